/*
 * Plain holder of public actor references for a panel: a root group, labels, images and buttons.
 * It has no methods, so each field stays null until other code assigns it.
 */
package app.ui2;

import app.widget.ButtonActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class PanelViews {
    public Group root;
    public Label title;
    public Image frameImage;
    public Image iconImage;
    public Image coinImage;
    public Label countLabel;
    public Image badgeImage;
    public ButtonActor closeButton;
    public ButtonActor cancelButton;
    public ButtonActor confirmButton;
    public ButtonActor spineActor;
    public ButtonActor spineButton;
    public ButtonActor noButton;
    public ButtonActor yesButton;
}
