/*
 * Handles a Lucky Pack request reply on the render thread. It restores the play button and label
 * first, then on success doubles the coin reward, pulses the coin group, advances the progress
 * display and marks the reward as received. On failure it shows the localized error message.
 */
package app.dialog;

import app.i18n.LocaleStrings;
import assets.AssetLoader;
import app.util.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLixCallback;

/**
 * Lucky Pack 请求回调 —— 成功时倍增金币并播放金币音效，失败时显示错误提示。
 */
public final class LuckyPackRetryCallback implements LorroLixCallback
{
    public final LuckyPackDialog owner;

    public LuckyPackRetryCallback(final LuckyPackDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void callback(final LorroLixCallback.CallbackData callbackData)
    {
        Gdx.app.postRunnable(new Runnable()
        {
            @Override
            public final void run()
            {
                // Done before the branch so the button is usable again whatever the outcome.
                owner.views.playButton.setTouchable(Touchable.enabled);
                owner.views.label3.setText(LocaleStrings.get("vstring/label_loading"));

                if (callbackData.result)
                {
                    owner.watchCount += 1;
                    // Each success doubles the reward: 50 becomes 100, then 200 after another
                    // success.
                    owner.coinReward *= 2;

                    owner.views.group1.addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new LuckyPackRetryDoubledTask(owner))));
                    SoundPlayer.play("common/sound.coin");

                    // Progress is one step ahead of watchCount, so after the first success
                    // (watchCount 1) step 2 is shown.
                    owner.views.statusWidget.progress = owner.watchCount + 1;
                    owner.showBackground(owner.watchCount + 1);
                    // LuckyPackStarter.LuckyPackTimesUpdater reads this flag to hide the dialog
                    // with onRewardClosed instead of the dismiss callback.
                    owner.receivedReward = true;
                }
                else
                {
                    AssetLoader.create(LocaleStrings.get(callbackData.msg)).show(owner.getStage());
                }
            }
        });
    }
}
