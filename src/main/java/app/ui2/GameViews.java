/*
 * Holds references to scene2d actors in public mutable fields and has no behaviour of its own.
 * Every field is null until outside code assigns it, so readers must expect null.
 */
package app.ui2;

import app.widget.ButtonActor;
import com.lorrolix.framework.scene2d.ui.actors.ProgressBar;
import app.widget.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class GameViews {
    public Group topGroup;
    public Label scoreLabel;
    public Label timeLabel;
    public Label levelLabel;
    public ButtonActor pauseButton;
    public Label coinLabel;
    public Label titleLabel;
    public Image coinIcon;
    public Image starIcon;
    public ProgressBar progressBar;
    public SpineActor spine;
    public Group bottomGroup;
    public Label hintLabel;
}
