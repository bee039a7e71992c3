/*
 * Plain holder of scene2d actor references with no methods; every field is public, mutable and
 * null until assigned elsewhere.
 */
package app.ui2;

import app.widget.ActionButton;
import com.lorrolix.framework.scene2d.ui.actors.ProgressBar;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class MainMenuViews {
    public Group rootGroup;
    public Group topGroup;
    public Group headerGroup;
    public Image background;
    public Image cover;
    public ImageButton itemButton;
    public Group bottomGroup;
    public Group footerGroup;
    /**
     * Holds a ProgressBar, not an image, despite the field's name.
     */
    public ProgressBar preview;
    /**
     * Typed as ActionButton, unlike the ButtonActor buttons held by the other holders in this
     * package.
     */
    public ActionButton closeButton;
    public ImageButton helpButton;
    public Label infoLabel;

    public Group centerGroup;
    public Group leftGroup;
    public Group iconGroup;
    public Group rowGroup;
    public Group rightGroup;
    public Group listGroup;
    public Group cellGroup;
    public Group itemGroup;
    public Group extraGroup;
    public Group overlayGroup;
    public Label titleLabel;
}
