package app.ui2;

import app.widget.ButtonActor;
import com.lorrolix.framework.scene2d.ui.actors.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Field holder for the lucky pack dialog's actors. Nothing here assigns them, so each one is null until
 * LuckyPackDialog.initUI binds it.
 */
public final class LuckyPackViews {
  public Image image1;
  public Label label1;
  public Image image2;
  public Label label2;
  public Group group1;
  public Group group2;
  public Image image3;
  public Label label3;
  public Image image4;
  public Label label4;
  public Group group3;
  public Image image5;
  public Image image6;
  public ProgressBar statusWidget;
  public Image image7;
  public ButtonActor playButton;
  public Image image8;
  public ImageButton settingsButton;
  public ButtonActor helpButton;
}
