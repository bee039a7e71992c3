/*
 * Binds a scene2d Group's named actors into five fields for one of three layouts picked by
 * activeCase: 0, 1, or any other value. The field names follow layout 0 and the other layouts
 * reuse them, so in the last layout coinsLabel holds numLabel and buyButton holds an Image.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.widget.ButtonActor;

public final class ItemDetailBinder {
    public final int activeCase;
    public Label coinsLabel;
    /**
     * Declared as Actor so it can hold a ButtonActor in layouts 0 and 1 and an Image in the last
     * layout; callers must check the type before casting.
     */
    public Actor buyButton;
    public Label tagLabel;
    public Actor tagGroup;
    public Image img;

    public ItemDetailBinder(int activeCase) {
        this.activeCase = activeCase;
    }

    public void bindActors(Group g) {
        if (activeCase == 0) {
            coinsLabel = (Label) g.findActor("coinsLabel");
            buyButton = (ButtonActor) g.findActor("buy");
            tagLabel = (Label) g.findActor("tagLabel");
            tagGroup = (Group) g.findActor("tagGroup");
            img = (Image) g.findActor("img");
            Image tagBg = (Image) g.findActor("tagBg");
        } else if (activeCase == 1) {
            coinsLabel = (Label) g.findActor("descLabel");
            tagLabel = (Label) g.findActor("titleLabel");
            tagGroup = (Group) g.findActor("helpGroup");
            img = (Image) g.findActor("img");
            ImageButton closeButton = (ImageButton) g.findActor("close");
            buyButton = (ButtonActor) g.findActor("confirm");
        } else {
            coinsLabel = (Label) g.findActor("numLabel");
            tagLabel = (Label) g.findActor("nameLabel");
            img = (Image) g.findActor("bg");
            Image cup = (Image) g.findActor("cup");
            buyButton = (Image) g.findActor("headFrame");
            tagGroup = (Image) g.findActor("headImg");
        }
    }
}
