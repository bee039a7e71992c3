package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * View holder of a booster button ("boosterItem" layout): the icon, the count and its group, the
 * level group shown once unlocked, the lock, the image shown on the unlock level, and the buy
 * button shown when none are left.
 */
public final class BoosterIcons {

    public Actor iconButton;
    public Actor countLabel;
    public Actor levelGroup;
    public Actor lockButton;
    public Actor unlockedImage;
    public Actor countGroup;
    public Actor buyButton;

    public final int activeCase;

    public BoosterIcons(int activeCase) {
        this.activeCase = activeCase;
    }

    public void bindActors(Group g) {
        iconButton = g.findActor("iconButton");
        countLabel = g.findActor("countLabel");
        levelGroup = g.findActor("levelGroup");
        lockButton = g.findActor("lockButton");
        unlockedImage = g.findActor("unlockedImage");
        countGroup = g.findActor("countGroup");
        buyButton = g.findActor("buyButton");
    }
}
