/*
 * Holds two watch-ad buttons, each followed by two images; all fields are null until set.
 */
package app.ui2;

import app.widget.ActionButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ImagePairViews {
  public ActionButton watchAdButton1;
  public Image image1;
  public Image image2;
  public ActionButton watchAdButton2;
  public Image image3;
  public Image image4;
}
