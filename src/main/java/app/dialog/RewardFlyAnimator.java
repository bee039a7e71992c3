/*
 * After the gift box animation, creates one reward item actor per entry in the level-up dialog's
 * rewards, in order. Each item starts hidden at the gift box and flies to the next entry taken
 * from the dialog's positions list, with a staggered start. Each item is added to the dialog and
 * to its actors list. The positions list must hold at least as many entries as there are rewards,
 * because one is removed per reward.
 */
package app.dialog;

import app.widget.SpineActor;
import app.reward.data.Reward;
import app.reward.item.ClothingRewardItem;
import app.reward.item.HintLifeRewardItem;
import app.reward.item.RefreshLifeRewardItem;
import app.reward.item.RewardItem;
import app.reward.item.UndoCoinRewardItem;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Iterator;

/**
 * 礼物盒动画完成后的奖励飞出动画。
 * 创建奖励物品 Actor 并执行飞入飞出动画。
 */
public final class RewardFlyAnimator implements Runnable
{
    public final PetLevelUpDialog dialog;

    public RewardFlyAnimator(final PetLevelUpDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        // Counts spawned items to stagger their start times.
        int index = 0;
        Iterator iterator = dialog.rewards.iterator();

        while (iterator.hasNext())
        {
            Reward reward = (Reward) iterator.next();
            // Taking the head of the list pairs rewards and positions in order; the position is
            // copied into a new vector for the move action.
            Vector2 vector = new Vector2((Vector2) dialog.positions.remove(0));
            RewardItem rewardItem = null;

            // Boosters use variant 0 and coin or timed-life rewards use variant 1 of the same
            // three item classes; clothing has its own item class.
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

                case clothing:
                    rewardItem = new ClothingRewardItem(reward);
                    break;
            }

            rewardItem.bindUI();
            rewardItem.initUI();
            // Align value 1 is center, so scaling and rotation pivot on the item's middle.
            rewardItem.setOrigin(1);
            // The item starts centred 20 px above the gift box's position, at zero scale, turned
            // 60 degrees and fully transparent.
            rewardItem.setPosition(((SpineActor) dialog.builder.giftBox).getX(), 20.f + ((SpineActor) dialog.builder.giftBox).getY(), 1);
            rewardItem.setScale(0);
            rewardItem.setRotation(60);
            rewardItem.getColor().a = 0;

            // Item k waits 0.5 + 0.2k s (the third starts at 0.9 s). It then fades in, grows to
            // 1.3, turns back to 0 degrees and moves to its slot over 0.4 s, settles to 0.9 and
            // then 1.0, and finally runs RewardItemLandedTask.
            rewardItem.addAction(Actions.sequence(Actions.delay(0.5f + 0.2f * index++),
                    Actions.parallel(Actions.alpha(1, 0.4f, Interpolation.pow2Out), Actions.scaleTo(1.3f, 1.3f, 0.4f, Interpolation.pow2Out),
                            Actions.rotateBy(-60, 0.4f, Interpolation.pow2In), Actions.moveToAligned(vector.x, vector.y, 1, 0.4f, Interpolation.pow2In)),
                    Actions.scaleTo(0.9f, 0.9f, 0.2f), Actions.scaleTo(1.f, 1.f, 0.1f), Actions.run(new RewardItemLandedTask(rewardItem))));

            dialog.addActor(rewardItem);
            // The dialog keeps its own list of the spawned items in addition to its children.
            dialog.actors.add(rewardItem);
        }
    }
}
