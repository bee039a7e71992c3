/*
 * Passive holder of scene2d actor references; public fields, no methods, null until set elsewhere.
 */
package app.ui2;

import app.widget.ButtonActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ResultViews {
    public Group topGroup;
    public Label levelLabel;
    public Group starGroup;
    /**
     * The three stars are separate fields, one per star, rather than an array.
     */
    public Image starOne;
    public Image starTwo;
    public Image starThree;
    public Label scoreLabel;
    public Group rewardGroup;
    public Label coinLabel;
    public Label timeLabel;
    public Group bottomGroup;
    public Label titleLabel;
    public Label messageLabel;
    public Group buttonGroup;
    public ButtonActor nextButton;
    public ButtonActor retryButton;
    public Group infoGroup;
    public Label bestLabel;
}
