/*
 * Binds one label and two images found by name in a scene2d Group, using one of two name sets
 * chosen by activeCase.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class TextDirectBinder {
    public final int activeCase;
    public Label textLabel;
    public Image bg;
    public Image direct;

    public TextDirectBinder(int activeCase) {
        this.activeCase = activeCase;
    }

    public void bindActors(Group g) {
        // For any value other than 0, bg takes the actor named ok and direct takes targetImg.
        if (activeCase == 0) {
            textLabel = (Label) g.findActor("textLabel");
            bg = (Image) g.findActor("bg");
            direct = (Image) g.findActor("direct");
        } else {
            textLabel = (Label) g.findActor("numLabel");
            bg = (Image) g.findActor("ok");
            direct = (Image) g.findActor("targetImg");
        }
    }
}
