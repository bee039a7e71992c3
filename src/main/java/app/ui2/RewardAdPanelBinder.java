/*
 * Looks up a count label, two ActionButtons and an icon image by name in a scene2d Group and keeps
 * them in typed fields for the panel's caller.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.widget.ActionButton;

public final class RewardAdPanelBinder {

    public final int activeCase;

    public Label numLabel;
    public ActionButton watchAdButton;
    public ActionButton buyButton;
    public Image icon;

    public RewardAdPanelBinder(int activeCase) {
        this.activeCase = activeCase;
    }

    public void bindActors(Group g) {
        // Both branches look up the same four names, so any activeCase gives the same bindings,
        // and a name absent from the group leaves its field null.
        if (activeCase == 0) {
            numLabel = (Label) g.findActor("numLabel");
            watchAdButton = (ActionButton) g.findActor("watchAd");
            buyButton = (ActionButton) g.findActor("buy");
            icon = (Image) g.findActor("img");
        } else {
            numLabel = (Label) g.findActor("numLabel");
            watchAdButton = (ActionButton) g.findActor("watchAd");
            buyButton = (ActionButton) g.findActor("buy");
            icon = (Image) g.findActor("img");
        }
    }
}
