/*
 * Binds named actors of a scene2d Group into seven fields for one of two layouts, selected by
 * activeCase being 0 or anything else. The field names follow layout 0. In the other layout,
 * timeLabel holds the watchAd ActionButton, origPriceLabel and tagLabel hold ImageButtons, and
 * timeGroup holds a SpineActor. Those fields are typed Actor so both layouts fit, and callers must
 * cast according to the layout.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.widget.ActionButton;
import app.widget.ButtonActor;
import app.widget.SpineActor;

public final class ShopDialogBinder {
    public final int activeCase;
    public Image img;
    public Group tagGroup;
    /**
     * Holds a ButtonActor in both layouts: the one named buy for 0, and the one named free
     * otherwise.
     */
    public ButtonActor buyButton;
    public Actor timeLabel;
    public Actor origPriceLabel;
    public Actor tagLabel;
    public Actor timeGroup;

    public ShopDialogBinder(int activeCase) {
        this.activeCase = activeCase;
    }

    /**
     * Call after the group's children are added, because findActor returns null for names it
     * cannot find.
     */
    public void bindActors(Group g) {
        if (activeCase == 0) {
            Label coinsLabel = (Label) g.findActor("coinsLabel");
            timeLabel = (Label) g.findActor("timeLabel");
            buyButton = (ButtonActor) g.findActor("buy");
            origPriceLabel = (Label) g.findActor("origPriceLabel");
            tagLabel = (Label) g.findActor("tagLabel");
            tagGroup = (Group) g.findActor("tagGroup");
            timeGroup = (Group) g.findActor("timeGroup");
            img = (Image) g.findActor("img");
            Image tagBg = (Image) g.findActor("tagBg");
        } else {
            Label rewardInfoLabel = (Label) g.findActor("rewardInfoLabel");
            tagGroup = (Group) g.findActor("infoGroup");
            timeLabel = (ActionButton) g.findActor("watchAd");
            img = (Image) g.findActor("bg");
            Image direct = (Image) g.findActor("direct");
            origPriceLabel = (ImageButton) g.findActor("close");
            tagLabel = (ImageButton) g.findActor("info");
            buyButton = (ButtonActor) g.findActor("free");
            timeGroup = (SpineActor) g.findActor("spin");
        }
    }
}
