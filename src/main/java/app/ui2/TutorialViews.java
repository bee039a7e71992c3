/*
 * Passive holder of scene2d actor references, null until assigned elsewhere.
 */
package app.ui2;

import app.widget.ButtonActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class TutorialViews {
    public Group centerGroup;
    public Group topGroup;
    public Group bottomGroup;
    public Group leftGroup;
    public Group rightGroup;
    public Group handGroup;
    /**
     * A bare Image; only nextButton is a ButtonActor.
     */
    public Image arrow;
    public ButtonActor nextButton;
    public ImageButton skipButton;
}
