/*
 * Runs the Lucky Pack claim in three timed stages on the dialog's action queue. run waits 0.5 s,
 * then ClaimRewardTask claims the reward, syncs the user and switches the panel to its success
 * view. After another 1.5 s LuckyPackTimesUpdater increments the stored showLuckyPackTimes counter
 * and hides the dialog. Each stage reaches the dialog through the previous stage's object, so the
 * chain must be started from run.
 */
package app.dialog;

import app.i18n.LocaleStrings;
import app.rewards.GameDataStore;
import app.rewards.UserSync;
import app.util.PrefsUtil;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**
 * Lucky Pack 奖励领取启动器 —— 延迟后领取奖励并切换为领取成功状态。
 */
public final class LuckyPackStarter implements Runnable
{
    public final LuckyPackDialog owner;

    public LuckyPackStarter(final LuckyPackDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        SequenceAction sequenceAction = Actions.sequence();
        // The half-second pause comes before the claim, so the claim runs on a later frame than
        // the one that called run.
        sequenceAction.addAction(Actions.delay(0.5f));
        sequenceAction.addAction(Actions.run(new ClaimRewardTask(this)));
        owner.addAction(sequenceAction);
    }

    // ==================== 内部类 ====================

    /**
     * 领取奖励，切换面板状态，然后延迟关闭对话框。
     */
    public static final class ClaimRewardTask implements Runnable
    {
        public final LuckyPackStarter starter;

        public ClaimRewardTask(final LuckyPackStarter starter)
        {
            this.starter = starter;
        }

        @Override
        public final void run()
        {
            // The reward is claimed before the user sync so the sync sees the claim.
            starter.owner.claimReward();
            UserSync.syncUser();

            starter.owner.views.playButton.setVisible(false);
            starter.owner.views.group2.setVisible(false);
            starter.owner.views.group3.setVisible(true);
            // The success text shows coinReward as it stands now, including any doublings already
            // applied.
            starter.owner.views.label2.setText(LocaleStrings.format("vstring/label_receive_success", Integer.valueOf(starter.owner.coinReward)));

            // The dialog stays on the success view for 1.5 s before the counter update and hide.
            starter.owner.addAction(Actions.delay(1.5f, Actions.run(new LuckyPackTimesUpdater(this))));
        }
    }

    /**
     * 更新 Lucky Pack 次数计数并隐藏对话框。
     */
    public static final class LuckyPackTimesUpdater implements Runnable
    {
        public final ClaimRewardTask claimTask;

        public LuckyPackTimesUpdater(final ClaimRewardTask claimTask)
        {
            this.claimTask = claimTask;
        }

        @Override
        public final void run()
        {
            GameDataStore store = GameDataStore.getInstance();
            // Read-increment-write of the persisted counter; a stored 3 becomes 4.
            int times = PrefsUtil.getInt(store.settingsPrefs, "showLuckyPackTimes") + 1;
            PrefsUtil.putInt(store.settingsPrefs, "showLuckyPackTimes", times, true);

            // Which close callback is used depends on whether a doubling request succeeded
            // earlier.
            if (claimTask.starter.owner.receivedReward)
            {
                claimTask.starter.owner.hide(claimTask.starter.owner.onRewardClosed);
            }
            else
            {
                claimTask.starter.owner.hide(LuckyPackDialog.getDismissCallback(claimTask.starter.owner));
            }
        }
    }
}
