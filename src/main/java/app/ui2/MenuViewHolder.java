/*
 * Fills eight untyped slots from named children of a scene2d Group. The variant set at
 * construction chooses one of two name sets, and each set gives the same slot a different kind of
 * actor. Both branches assign all eight slots, so after bind every slot is either an actor or
 * null. Readers must cast each slot according to the variant.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

// Fields are shared between variants and hold different kinds of objects per variant
public final class MenuViewHolder {
    /**
     * 0 selects the button-and-label layout, and any other value selects the timer-and-baskets
     * layout.
     */
    public final int variant;
    public Object closeButton;
    public Object leaderboardButton;
    public Object nextButton;
    public Object prevButton;
    public Object buyButton;
    public Object playButton;
    public Object helpLabel;
    public Object spine;

    public MenuViewHolder(int i) {
        this.variant = i;
    }

    /**
     * findActor returns null for a name that is absent, and that null is stored. A child of an
     * unexpected type throws ClassCastException partway through the branch.
     */
    public final void bind(Group group) {
        switch (variant) {
            case 0:
                Actor close = group.findActor("close");
                this.closeButton = (ImageButton) close;
                Actor leaderboard = group.findActor("leaderboard");
                this.leaderboardButton = (ImageButton) leaderboard;
                Actor next = group.findActor("next");
                this.nextButton = (ImageButton) next;
                Actor prev = group.findActor("prev");
                this.prevButton = (ImageButton) prev;
                Actor buy = group.findActor("buy");
                this.buyButton = (app.widget.ButtonActor) buy;
                Actor play = group.findActor("play");
                this.playButton = (app.widget.ButtonActor) play;
                Actor helpInfo = group.findActor("label_help_info");
                this.helpLabel = (Label) helpInfo;
                Actor spineActor = group.findActor("spine");
                this.spine = (app.widget.SpineActor) spineActor;
                return;
            // Here the slot names no longer describe their contents: helpLabel holds "timeLabel",
            // leaderboardButton and nextButton hold Groups, and buyButton holds "play".
            default:
                Actor label = group.findActor("timeLabel");
                this.helpLabel = (Label) label;
                Actor notOpen = group.findActor("notOpenGroup");
                this.leaderboardButton = (Group) notOpen;
                Actor timer = group.findActor("timeGroup");
                this.nextButton = (Group) timer;
                Actor closeActor = group.findActor("close");
                this.closeButton = (ImageButton) closeActor;
                Actor playActor = group.findActor("play");
                this.buyButton = (app.widget.ButtonActor) playActor;
                // The three basket spine actors go into spine, prevButton and playButton in that
                // order, so code reading those slots must cast them to SpineActor.
                Actor basket1 = group.findActor("basket1");
                this.spine = (app.widget.SpineActor) basket1;
                Actor basket2 = group.findActor("basket2");
                this.prevButton = (app.widget.SpineActor) basket2;
                Actor basket3 = group.findActor("basket3");
                this.playButton = (app.widget.SpineActor) basket3;
                return;
        }
    }
}
