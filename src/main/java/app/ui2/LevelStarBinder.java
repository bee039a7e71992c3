/*
 * Binds a label and two images from a scene2d Group, choosing between two name sets by activeCase.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LevelStarBinder {
    public final int activeCase;
    public Label levelLabel;
    public Image light;
    public Image states;

    public LevelStarBinder(int activeCase) {
        this.activeCase = activeCase;
    }

    public void bindActors(Group g) {
        // Only 0 uses levelLabel, light and states; any other value maps numLabel, bg and img onto
        // the same fields.
        if (activeCase == 0) {
            levelLabel = (Label) g.findActor("levelLabel");
            light = (Image) g.findActor("light");
            states = (Image) g.findActor("states");
        } else {
            levelLabel = (Label) g.findActor("numLabel");
            light = (Image) g.findActor("bg");
            states = (Image) g.findActor("img");
        }
    }
}
