package e.a;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * View parts of a role's state bubble (RoleImageDialogue): a is the arrow ("direct"), b the state
 * image ("img").
 */
public class i2 {
	public Image a;
	public Image b;
}
