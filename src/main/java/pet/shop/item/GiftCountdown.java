/*
 * Shows a countdown to the next gift while fewer than six gifts wait, and swaps to an animation
 * once six or more are pending. Gift data and the cycle start come from resetCycle, which the
 * constructor calls so that act has data. While counting, act calls it again once the current
 * four-hour cycle has run out.
 */
package pet.shop.item;

import app.widget.SpineActor;
import app.alrobex.store.AlroBexStore;
import app.ui2.AdEventForwarder;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.alrobex.model.GiftData;
import app.time.TimeUtil;
import app.util.UiLoader;

public final class GiftCountdown extends Group {
    /**
     * Start of the current cycle, in the same milliseconds as TimeUtil.now; the cycle ends
     * 14400000 ms, four hours, later.
     */
    public long cycleStart;
    public GiftData data;

    public final AdEventForwarder widgets = new AdEventForwarder(4);

    public GiftCountdown () {
        UiLoader.load(this, "petGift");
        this.widgets.bindViews(this);
        this.resetCycle();
    }

    public void act (float delta) {
        super.act(delta);
        int size = this.data.gifts.size();
        // the countdown runs in four-hour cycles while fewer than six gifts are waiting
        if (size < 6) {
            long remaining = cycleStart + 14400000L - TimeUtil.now();
            if (remaining <= 0L) {
                resetCycle();
                remaining = cycleStart + 14400000L - TimeUtil.now();
            }

            // Checked again because resetCycle may have replaced data with a list that has reached
            // six.
            if (data.gifts.size() < 6) {
                // Example: 3725000 ms left gives 3725 s, 62 min and 1 h, then 5 s and 2 min, shown
                // as 01:02:05.
                int secs = (int)(remaining / 1000L);
                int min = secs / 60;
                int h = min / 60;
                secs %= 60;
                min %= 60;
                ((Label)widgets.adapter)
                        .setText(
                                (h < 10 ? "0" : "") + h + ":" + (min < 10 ? "0" : "") + min + ":" + (secs < 10 ? "0" : "") + secs);
            }

            ((Label)this.widgets.adapter).setVisible(true);
            ((ImageButton)this.widgets.listener).setVisible(true);
            ((SpineActor)this.widgets.target).setVisible(false);
        } else {
            ((Label)this.widgets.adapter).setVisible(false);
            ((ImageButton)this.widgets.listener).setVisible(false);
            ((SpineActor)this.widgets.target).setVisible(true);
        }
    }

    public void resetCycle () {
        this.data = AlroBexStore.getInstance().getPendingGifts();
        // Aligns cycles to data.lastReceiveTime: five hours after it, one hour has elapsed, so the cycle
        // began an hour ago.
        long elapsedInCycle = (TimeUtil.now() - this.data.lastReceiveTime) % 14400000L;
        this.cycleStart = TimeUtil.now() - elapsedInCycle;
    }
}
