package app.ui2;

import app.widget.IconButton;
import app.widget.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder for a label, group, IconButton and spine actor. All start null.
 */
public final class ListItemViews {
  public Label label;
  public Group group;
  public IconButton actor;
  public SpineActor moneyBox;
}
