/*
 * Holds a reward panel's group, three images, info label, and buy-later and buy-now buttons; each
 * field starts null.
 */
package app.ui2;

import app.widget.ButtonActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class RewardPanelViews {
  public Group group;
  public Image image1;
  public Image image2;
  public Label infoLabel;
  public Image image3;
  public ButtonActor buyLaterButton;
  public ButtonActor buyNowButton;
}
