package app.ui2;

import com.lorrolix.framework.scene2d.ui.actors.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Pairs a label with an ProgressBar. Both fields start null.
 */
public final class LabelHolder {
  public Label label;
  public ProgressBar actor;
}
