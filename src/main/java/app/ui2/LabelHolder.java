package app.ui2;

import app.widget.IconButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Pairs a label with an IconButton. Both fields start null.
 */
public final class LabelHolder {
  public Label label;
  public IconButton actor;
}
