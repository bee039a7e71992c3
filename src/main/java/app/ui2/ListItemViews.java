package app.ui2;

import com.lorrolix.framework.scene2d.ui.actors.ProgressBar;
import app.widget.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder for a label, group, ProgressBar and spine actor. All start null.
 */
public final class ListItemViews {
  public Label label;
  public Group group;
  public ProgressBar actor;
  public SpineActor moneyBox;
}
