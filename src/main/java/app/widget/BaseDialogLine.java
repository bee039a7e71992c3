package app.widget;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A row or item group inside a dialog. Subclasses load their own layout into it.
 */
public class BaseDialogLine extends Group {
}
