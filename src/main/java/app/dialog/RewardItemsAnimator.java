/*
 * Spawns the reward dialog's items once the enter animation hands over. Each reward in
 * dialog.items gets an item actor of the type-matching class and the next slot position. The item
 * starts hidden over the delivery actor and flies to its slot with a staggered delay. It is then
 * recorded in itemActors for the close animation.
 */
package app.dialog;

import app.widget.SpineActor;
import app.reward.data.Reward;
import app.reward.item.HintLifeRewardItem;
import app.reward.item.RefreshLifeRewardItem;
import app.reward.item.RewardItem;
import app.reward.item.UndoCoinRewardItem;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Iterator;

/**
 * 开场动画结束后创建奖励物品并播放飞出动画。
 */
public final class RewardItemsAnimator implements Runnable
{
    public final RewardDialog dialog;

    public RewardItemsAnimator(final RewardDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        // Index of the item being spawned, used only to stagger start times.
        int index = 0;
        Iterator iterator = dialog.items.iterator();

        while (iterator.hasNext())
        {
            Reward reward = (Reward) iterator.next();
            // Consumes slots from the front, so the first reward lands at the first slot of the
            // layout that layoutItems chose.
            Vector2 vector = new Vector2((Vector2) dialog.slots.remove(0));
            RewardItem rewardItem = null;

            // The cases match the six types layoutItems keeps: boosters use variant 0, coin and
            // timed lives use variant 1.
            switch (reward.type)
            {
                default:
                    break;

                case boosterA:
                    rewardItem = new UndoCoinRewardItem(reward, 0);
                    break;

                case boosterB:
                    rewardItem = new HintLifeRewardItem(reward, 0);
                    break;

                case boosterC:
                    rewardItem = new RefreshLifeRewardItem(reward, 0);
                    break;

                case coin:
                    rewardItem = new UndoCoinRewardItem(reward, 1);
                    break;

                case unlimitedLife30Min:
                    rewardItem = new HintLifeRewardItem(reward, 1);
                    break;

                case unlimitedLife60Min:
                    rewardItem = new RefreshLifeRewardItem(reward, 1);
                    break;
            }

            rewardItem.bindUI();
            rewardItem.initUI();
            // Origin and position use center alignment (1), so the item grows and turns around its
            // middle.
            rewardItem.setOrigin(1);
            // Starts 20 px above the delivery actor's position, invisible, scaled to zero and
            // turned 60 degrees.
            rewardItem.setPosition(((SpineActor) dialog.ui.delivery).getX(), 20.f + ((SpineActor) dialog.ui.delivery).getY(), 1);
            rewardItem.setScale(0);
            rewardItem.setRotation(60);
            rewardItem.getColor().a = 0;

            // Item k starts after 0.5 + 0.2k s; with three items the last begins at 0.9 s and
            // lands about 0.7 s later.
            rewardItem.addAction(Actions.sequence(Actions.delay(0.5f + 0.2f * index++),
                    Actions.parallel(Actions.alpha(1, 0.4f, Interpolation.pow2Out), Actions.scaleTo(1.3f, 1.3f, 0.4f, Interpolation.pow2Out),
                            Actions.rotateBy(-60, 0.4f, Interpolation.pow2In), Actions.moveToAligned(vector.x, vector.y, 1, 0.4f, Interpolation.pow2In)),
                    Actions.scaleTo(0.9f, 0.9f, 0.2f), Actions.scaleTo(1.f, 1.f, 0.1f), Actions.run(new RewardItemLandedTask(rewardItem))));

            dialog.addActor(rewardItem);
            // Recorded here so the close click can animate every spawned item away.
            dialog.itemActors.add(rewardItem);
        }
    }
}
