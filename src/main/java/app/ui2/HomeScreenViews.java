/*
 * Holds home screen actors: four image, label and group sets, the watch-ad, receive and next
 * buttons, a fifth label and a spine actor. Nothing here assigns them, so each is null until a
 * caller sets it.
 */
package app.ui2;

import app.widget.ActionButton;
import app.widget.ButtonActor;
import app.widget.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class HomeScreenViews {
  public Image image1;
  public Label label1;
  public Group group1;
  public Image image2;
  public Label label2;
  public Group group2;
  public Image image3;
  public Label label3;
  public Group group3;
  public Image image4;
  public Label label4;
  public Group group4;
  public ActionButton watchAdButton;
  public ButtonActor receiveButton;
  public ButtonActor nextButton;
  public Label label5;
  public SpineActor moneyBox;
}
