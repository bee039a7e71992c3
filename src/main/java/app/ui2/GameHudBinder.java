/*
 * Fills typed HUD fields with actors found by name in a scene2d Group, using one of two name sets
 * picked by activeCase. The field names follow the first layout. In the second layout the same
 * fields hold different actors; for example, comboNumGroup holds the help button and actor holds
 * the setting button. Every field stays null until bindActors runs.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.framework.scene2d.ui.actors.ProgressBar;

public final class GameHudBinder {

    public Group comboGroup;
    public Group comboNumGroup;
    public Label comboLabel;
    public Group roleGroup;
    public Label infoLabel;
    public Group queueGroup;
    public Actor actor;
    public Image star1;
    public Image star2;
    public Image star3;
    public ProgressBar progressBar;

    /**
     * Only 0 selects the first layout; every other value selects the second.
     */
    public final int activeCase;

    public GameHudBinder(int activeCase) {
        this.activeCase = activeCase;
    }

    public void bindActors(Group g) {
        if (activeCase == 0) {
            infoLabel = (Label) g.findActor("addCoinLabel");
            comboLabel = (Label) g.findActor("comboLabel");
            comboGroup = (Group) g.findActor("comboGroup");
            comboNumGroup = (Group) g.findActor("comboNumGroup");
            queueGroup = (Group) g.findActor("queueGroup");
            roleGroup = (Group) g.findActor("roleGroup");
            star1 = (Image) g.findActor("add1");
            star2 = (Image) g.findActor("add2");
            // In this layout star3 holds the actor named alertFrame, not a star image.
            star3 = (Image) g.findActor("alertFrame");
            actor = (Image) g.findActor("monoyBag");
            progressBar = (ProgressBar) g.findActor("timeProgressBar");
        } else {
            infoLabel = (Label) g.findActor("infoLabel");
            comboLabel = (Label) g.findActor("levelLabel");
            comboGroup = (Group) g.findActor("scoreGroup");
            star1 = (Image) g.findActor("star1");
            star2 = (Image) g.findActor("star2");
            star3 = (Image) g.findActor("star3");
            // These assignments compile because ImageButton extends Group in scene2d, so a caller
            // treating the field as a plain Group is still handed the button.
            comboNumGroup = (ImageButton) g.findActor("help");
            queueGroup = (ImageButton) g.findActor("next");
            roleGroup = (ImageButton) g.findActor("prev");
            actor = (ImageButton) g.findActor("setting");
            progressBar = (ProgressBar) g.findActor("scoreProgress");
        }
    }
}
