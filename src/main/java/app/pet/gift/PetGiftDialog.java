/*
 * Shows up to six pending pet gifts, each a FoodType or SoapType, in the image slots img1 to img6.
 * While fewer than six wait, it counts down to the next one. The receive button moves every
 * pending gift into the stored food and soap counts. bindUI must run before initUI, since
 * refreshGifts reads the ui fields it fills, and act needs the gifts that initUI loads. act
 * reloads through refreshGifts when a 4-hour period ends, and the click handler reloads one second
 * later through PetGiftRefreshTask.
 */
package app.pet.gift;

import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.alrobex.enums.FoodType;
import cn.lorrolix.alrobex.enums.SoapType;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.List;
import java.util.Map;

import app.widget.ButtonActor;

import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;

import app.ui2.DialogViewHolder;

import assets.AssetLoader;

import app.alrobex.store.AlroBexStore;

import app.time.TimeUtil;

import app.alrobex.model.GiftData;
import app.alrobex.model.GiftCounts;

public final class PetGiftDialog extends PopDialog {
    /**
     * Filled by bindUI: titleLabel holds the countdown, group the next-gift info, label the
     * full-info text and button the receive button; each is null until then.
     */
    public final DialogViewHolder ui = new DialogViewHolder();
    /**
     * Snapshot of pending gifts, replaced on each refreshGifts; act dereferences it every frame.
     */
    public GiftData gifts;
    public long lastGiftTime;

    @Override
    public final void act(float delta) {
        super.act(delta);
        if (((List) this.gifts.gifts).size() < 6) {
            // a new gift becomes available every four hours
            long msLeft = 14400000L - (TimeUtil.now() - this.lastGiftTime);
            // Once the period has run out, the dialog reloads and recomputes the time so the
            // countdown shows the new period; 4 h 5 s after lastGiftTime, msLeft is -5000 and a
            // refresh follows.
            if (msLeft <= 0L) {
                this.refreshGifts();
                msLeft = 14400000L - (TimeUtil.now() - this.lastGiftTime);
            }

            // The reload may have filled all six slots; then the countdown is left alone and the
            // full-info label is already showing.
            if (((List) this.gifts.gifts).size() < 6) {
                // Example: msLeft 3,723,500 gives totalSec 3723, minutes 62, hours 1 and seconds
                // 3, then minutes becomes 2, shown as "01:02:03"; integer division drops the
                // leftover 500 ms.
                int totalSec = (int) (msLeft / 1000L);
                int minutes = totalSec / 60;
                int hours = minutes / 60;
                int seconds = totalSec % 60;
                minutes %= 60;
                String h = hours < 10 ? "0" + hours : "" + hours;
                String m = minutes < 10 ? "0" + minutes : "" + minutes;
                String s = seconds < 10 ? "0" + seconds : "" + seconds;
                this.ui.titleLabel.setText(h + ":" + m + ":" + s);
            }
        }
    }

    @Override
    public final void initUI() {
        this.refreshGifts();
    }

    public final void refreshGifts() {
        this.gifts = AlroBexStore.getInstance().getPendingGifts();
        // idx is the time elapsed inside the current 4-hour period since lastReceiveTime. Nine hours
        // after start, idx is 1 h and lastGiftTime is now minus 1 h.
        long idx = (TimeUtil.now() - this.gifts.lastReceiveTime) % 14400000L;
        this.lastGiftTime = TimeUtil.now() - idx;

        List giftList = (List) this.gifts.gifts;
        // Slot names are 1-based, so list entry i-1 fills img i; an entry of neither type, or a
        // name absent from the layout, leaves that slot unchanged.
        for (int i = 1; i <= giftList.size(); ++i){
            String img = null;
            Object gift = giftList.get(i - 1);
            if (gift instanceof FoodType) {
                img = ((FoodType) gift).imageName;
            } else if (gift instanceof SoapType) {
                img = ((SoapType) gift).imageName;
            }

            if (img != null) {
                Image image = this.findActor("img" + i);
                if (image != null) {
                    image.setDrawable(AssetLoader.getInstance().getDrawable(img));
                    image.setVisible(true);
                    // The pop ends at scale 1, which also restores images that the receive
                    // animation shrank to 0.
                    image.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.2F)));
                }
            }
        }

        // Hides slots past the list so images from an earlier, longer list don't linger; with two
        // gifts, img3 to img6 are hidden.
        if (giftList.size() < 6) {
            for (int i = giftList.size() + 1; i <= 6; ++i) {
                Actor giftImage = this.findActor("img" + i);
                if (giftImage != null) {
                    giftImage.setVisible(false);
                }
            }
        }

        DialogViewHolder ui = this.ui;
        // Re-enables the button that the click handler disabled, and shows it only when at least
        // one gift waits.
        ui.button.setTouchable(Touchable.enabled);
        ui.button.setVisible(giftList.size() > 0);
        // Below six gifts the countdown group shows; at six the full-info label replaces it, and
        // act stops updating the timer.
        if (giftList.size() < 6) {
            ui.group.setVisible(true);
            ui.label.setVisible(false);
        } else {
            ui.group.setVisible(false);
            ui.label.setVisible(true);
        }
    }

    @Override
    public final void bindListeners() {
        this.ui.button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.receive.gifts");
                // The button stays disabled until the delayed refresh, so a second click can't add
                // the same gifts to the counts again.
                PetGiftDialog.this.ui.button.setTouchable(Touchable.disabled);

                int i;
                // Each visible slot grows to 1.5, holds for 0.2 s and shrinks to 0, which takes
                // 0.6 s, inside the 1 s before the refresh.
                for (i = 1; i <= 6; ++i) {
                    Actor giftImage = PetGiftDialog.this.findActor("img" + i);
                    if (giftImage != null && giftImage.isVisible()) {
                        giftImage.addAction(Actions.sequence(Actions.scaleTo(1.5F, 1.5F, 0.2F), Actions.delay(0.2F), Actions.scaleTo(0.0F, 0.0F, 0.2F)));
                    }
                }

                AlroBexStore store = AlroBexStore.getInstance();
                GiftData giftData = PetGiftDialog.this.gifts;
                GiftCounts gift = store.loadPetState();
                List gifts = (List) giftData.gifts;
                if (gifts.size() > 0) {
                    int j;
                    Object item;
                    // Each gift adds one to its code's count in foods or soaps, and a missing key
                    // counts as 0; two gifts of one food code on a stored 3 leave 5.
                    for (j = 0; j < gifts.size(); ++j){
                        item = gifts.get(j);
                        String code;
                        Integer count;
                        if (item instanceof FoodType) {
                            code = ((FoodType) item).code;
                            count = (Integer) ((Map) gift.foods).get(code);
                            if (count == null) {
                                count = 0;
                            }

                            count = count + 1;
                            ((Map) gift.foods).put(code, count);
                        } else if (item instanceof SoapType) {
                            code = ((SoapType) item).code;
                            count = (Integer) ((Map) gift.soaps).get(code);
                            if (count == null) {
                                count = 0;
                            }

                            count = count + 1;
                            ((Map) gift.soaps).put(code, count);
                        }
                    }

                    store.savePetState(gift);
                    long lastTime = TimeUtil.now();
                    final int n = gifts.size();
                    final Preferences kp = store.preferences;

                    // With fewer than six, the running period is kept by snapping back to its
                    // start: a stored time 9 h old gives ms of 1 h, so lastTime is now minus 1 h,
                    // and a stored 0 counts as now. With six, the period restarts now.
                    if (n < 6) {
                        long lt = PrefsUtil.getLong(0L, kp, "lastReceiveGiftTime");
                        if (lt == 0L) {
                            lt = TimeUtil.now();
                        }

                        long ms = (TimeUtil.now() - lt) % 14400000L;
                        lastTime = TimeUtil.now() - ms;
                    }

                    PrefsUtil.putString(kp, "needReceiveGifts", "", false);
                    PrefsUtil.putLong(kp, "lastReceiveGiftTime", lastTime, true);
                }

                PetGiftDialog dialog = PetGiftDialog.this;
                // Once the slot animations have ended, PetGiftRefreshTask reloads the gifts from
                // the store and re-enables the button.
                dialog.addAction(Actions.sequence(Actions.delay(1.0F), Actions.run(new PetGiftRefreshTask(dialog))));
            }
        });
    }

    @Override
    public final void bindUI() {
        // The names looked up below must exist in this layout, since findActor returns null
        // otherwise.
        UiLoader.load(this, "ui/dialog/receive_pet_gift_dialog.xml");
        DialogViewHolder ui = this.ui;

        ui.titleLabel = (Label) this.findActor("timeLabel");
        ui.group = (Group) this.findActor("nextInfoGroup");

        Image img1 = this.findActor("img1");
        Image img2 = this.findActor("img2");
        Image img3 = this.findActor("img3");
        Image img4 = this.findActor("img4");
        Image img5 = this.findActor("img5");
        Image img6 = this.findActor("img6");
        ImageButton close = this.findActor("close");
        ui.button = (ButtonActor) this.findActor("receive");

        ui.label = (Label) this.findActor("fullnfoLabel");
        Label infoLabel = (Label) this.findActor("infoLabel");
        Label closeLabel = (Label) this.findActor("titleLabel");
    }
}
