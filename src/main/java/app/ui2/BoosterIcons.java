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

    /** Case 2, a PK player's head ("playerHeadGroup"): the booster shown on it with its time left, the frame, the pointer, the face, the finished and failed marks. */
    public Actor root;
    public Actor icon;
    public Actor timeLabel;
    public Actor background;
    public Actor directIcon;
    public Actor avatar;
    public Actor winImage;
    public Actor loseImage;

    public final int activeCase;

    public BoosterIcons(int activeCase) {
        this.activeCase = activeCase;
    }

    public void bindActors(Group g) {
        if (activeCase == 2) {
            root = g.findActor("boosterGroup");
            icon = g.findActor("boosterImg");
            timeLabel = g.findActor("timeLabel");
            background = g.findActor("headBg");
            directIcon = g.findActor("headDirect");
            avatar = g.findActor("headImg");
            winImage = g.findActor("win");
            loseImage = g.findActor("lose");
            return;
        }
        iconButton = g.findActor("iconButton");
        countLabel = g.findActor("countLabel");
        levelGroup = g.findActor("levelGroup");
        lockButton = g.findActor("lockButton");
        unlockedImage = g.findActor("unlockedImage");
        countGroup = g.findActor("countGroup");
        buyButton = g.findActor("buyButton");
    }
}
