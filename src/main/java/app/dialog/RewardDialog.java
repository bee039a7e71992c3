/*
 * Reward popup. layoutItems keeps only the coin, booster and unlimited-life rewards and picks a
 * slot layout from their count. show fades the dialog in and hands RewardItemsAnimator to the
 * enter animation; that animator spawns the item actors and flies them into the slots. The queued
 * open animation then gets ShowButtonTask, which reveals the button. Clicking the button disables
 * it, shrinks and fades each item with a stagger, and then runs CloseRewardDialogTask after a
 * delay. layoutItems has to run before show, because the animator reads items and consumes slots.
 */
package app.dialog;

import cn.lorrolix.frame.BaseDialog;

import app.widget.ButtonActor;
import app.widget.SpineActor;
import app.reward.data.Reward;
import app.ui2.ViewBinder;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class RewardDialog extends BaseDialog
{
    /** 1个奖励项的槽位 */
    public static final Vector2[] SLOT_POS_1 = new Vector2[]
    {
            new Vector2(360, 770),
    };

    /** 2个奖励项的槽位 */
    public static final Vector2[] SLOT_POS_2 = new Vector2[]
    {
            new Vector2(240, 770),
            new Vector2(480, 770),
    };

    /** 3个奖励项的槽位 */
    public static final Vector2[] SLOT_POS_3 = new Vector2[]
    {
            new Vector2(200, 770),
            new Vector2(360, 810),
            new Vector2(520, 770),
    };

    /** 4个奖励项的槽位 */
    public static final Vector2[] SLOT_POS_4 = new Vector2[]
    {
            new Vector2(140, 770),
            new Vector2(280, 860),
            new Vector2(440, 860),
            new Vector2(580, 770),
    };

    /** 5个奖励项的槽位 */
    public static final Vector2[] SLOT_POS_5 = new Vector2[]
    {
            new Vector2(140, 770),
            new Vector2(280, 890),
            new Vector2(440, 890),
            new Vector2(580, 770),
            new Vector2(360, 720),
    };

    /**
     * Binds the named actors loaded from the dialog's XML layout; the fields used here are cast to
     * the widget types the layout provides.
     */
    public final ViewBinder ui = new ViewBinder(1);

    /**
     * Filled by RewardItemsAnimator with one actor per shown reward; the close animation walks it
     * in that order.
     */
    public final ArrayList itemActors = new ArrayList();

    /**
     * Filtered rewards set by layoutItems; RewardItemsAnimator iterates this list.
     */
    public ArrayList items;
    /**
     * Mutable copy of one SLOT_POS array; RewardItemsAnimator removes one position per item, so
     * the copy keeps the static array intact.
     */
    public ArrayList slots;

    /**
     * Gives tasks outside the class access to the dialog's closeCallback.
     */
    public static Runnable getCloseCallback(final RewardDialog dialog)
    {
        return dialog.closeCallback;
    }

    @Override
    public final void bindListeners()
    {
        ((ButtonActor) ui.queue).addListener(new ClickListener()
        {
            @Override
            public final void clicked(final InputEvent event, final float x, final float y)
            {
                // The button is disabled right away so repeated clicks cannot start the close
                // sequence twice.
                SoundPlayer.play("common/sound.button.click");

                ((ButtonActor) ui.queue).setTouchable(Touchable.disabled);

                // Item i starts its exit 0.05 s after item i-1; it pops to 1.3 for 0.1 s, then
                // fades, shrinks to zero and turns 30 degrees over 0.2 s.
                for (int i = 0, size = itemActors.size(); i < size; ++i)
                {
                    Actor actor = (Actor) itemActors.get(i);
                    actor.addAction(Actions.sequence(Actions.delay(i * 0.05f), Actions.scaleTo(1.3f, 1.3f, 0.10f),
                            Actions.parallel(Actions.alpha(0, 0.20f, Interpolation.pow2In), Actions.scaleTo(0, 0, 0.20f, Interpolation.pow2In), Actions.rotateBy(30, 0.20f, Interpolation.pow2Out))));
                }

                // The close runs after 0.2 s per item; with 3 items it waits 0.6 s, while the last
                // item finishes at 0.1 + 0.1 + 0.2 = 0.4 s.
                addAction(Actions.delay(itemActors.size() * 0.2f, Actions.run(new CloseRewardDialogTask(RewardDialog.this))));
            }
        });
    }

    @Override
    public final void bindUI()
    {
        UiLoader.load(this, "ui/dialog/common_reward_dialog.xml");
    }

    /**
     * Builds items and slots for RewardItemsAnimator from the given rewards.
     */
    public final void layoutItems(final List<Reward> rewards)
    {
        ArrayList items = new ArrayList();
        for (Iterator i = rewards.iterator(); i.hasNext(); )
        {
            Reward reward = (Reward) i.next();
            // Only these six types are displayed; every other type is dropped, so the slot count
            // follows the filtered size, not rewards.size().
            switch (reward.type)
            {
                case coin:
                case boosterA:
                case boosterB:
                case boosterC:
                case unlimitedLife30Min:
                case unlimitedLife60Min:
                    items.add(reward);
                    break;

                default:
                    break;
            }
        }
        // Replaces any earlier item list.
        this.items = items;

        // One to four items get the matching layout; with zero kept items slots keeps its previous
        // value.
        if (this.items.size() == 1)
        {
            this.slots = new ArrayList(Arrays.asList(SLOT_POS_1));
        }
        else if (this.items.size() == 2)
        {
            this.slots = new ArrayList(Arrays.asList(SLOT_POS_2));
        }
        else if (this.items.size() == 3)
        {
            this.slots = new ArrayList(Arrays.asList(SLOT_POS_3));
        }
        else if (this.items.size() == 4)
        {
            this.slots = new ArrayList(Arrays.asList(SLOT_POS_4));
        }
        else if (this.items.size() >= 5)
        {
            // Five or more items all use the five-position layout.
            this.slots = new ArrayList(Arrays.asList(SLOT_POS_5));
        }
    }

    public final void setMessage(final String message)
    {
        ((Label) ui.waitingRequests).setText(message);
        ((Group) ui.listener).setVisible(true);
    }

    @Override
    public final void hide(final Runnable callback)
    {
        // Fades out over 0.15 s, runs the callback, then removes the dialog, so the callback runs
        // while the dialog is still on the stage.
        addAction(Actions.sequence(Actions.alpha(0, 0.15f), Actions.run(new HideCallback(callback)), Actions.removeActor()));
    }

    @Override
    public final void initUI()
    {
        ui.bindActors(this);
    }

    @Override
    public final void show()
    {
        // Starting fully transparent lets the alpha action fade the dialog in over 0.2 s.
        setColor(Color.CLEAR);
        addAction(Actions.alpha(1.f, 0.2f));

        // The sound starts together with the fade and the enter animation.
        SoundPlayer.play("common/sound.lottery.lucky");

        ((SpineActor) ui.delivery).playAnimation("enter", false, new RewardItemsAnimator(this));

        ((SpineActor) ui.delivery).queueAnimation("open", false, new ShowButtonTask(this));
        ((SpineActor) ui.delivery).addAnimation("opened", true);
    }

    // ==================== 内部类 ====================

    /**
     * 淡出完成后执行隐藏回调。
     */
    public static final class HideCallback implements Runnable
    {
        /**
         * May be null; run then does nothing.
         */
        public final Runnable callback;

        public HideCallback(final Runnable callback)
        {
            this.callback = callback;
        }

        @Override
        public final void run()
        {
            // Skipping null lets hide be called without a follow-up action.
            if (callback != null)
            {
                callback.run();
            }
        }
    }
}
