/*
 * Groups scene2d actor references in public fields with no logic; each stays null until assigned
 * outside.
 */
package app.ui2;

import app.widget.ButtonActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class PanelViews2 {
    public Group rewardGroup;
    public Image banner;
    public Label titleLabel;
    public Group iconGroup;
    public Label subtitleLabel;
    public Group buttonGroup;
    public ImageButton closeButton;
    /**
     * A ButtonActor widget, whereas closeButton is a scene2d ImageButton.
     */
    public ButtonActor confirmButton;
    public ButtonActor cancelButton;
    public Group footerGroup;
    public Label scoreLabel;
}
