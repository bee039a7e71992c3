/*
 * Plain holder with public fields for ten row groups, two labels, an action button, five images,
 * close and confirm buttons and two spine actors. It has no constructor logic or methods, so every
 * field stays null until other code sets it.
 */
package app.ui2;

import app.widget.ActionButton;
import app.widget.ButtonActor;
import app.widget.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ScreenViews {
    public Group rowOne;
    public Group rowTwo;
    public Group rowThree;
    public Group rowFour;
    public Group rowFive;
    public Group rowSix;
    public Group rowSeven;
    public Group rowEight;
    public Group rowNine;
    public Group rowTen;
    public Label titleLabel;
    public Label valueLabel;
    public ActionButton spineController;
    public Image imageOne;
    public Image imageTwo;
    public Image imageThree;
    public Image imageFour;
    public Image imageFive;
    public ImageButton closeButton;
    public ButtonActor confirmButton;
    public SpineActor spineOne;
    public SpineActor spineTwo;
}
