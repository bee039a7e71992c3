/*
 * Pairs a panel group with its close button; both start null.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class PanelWithCloseButton {
  public Group panel;
  public ImageButton closeButton;
}
