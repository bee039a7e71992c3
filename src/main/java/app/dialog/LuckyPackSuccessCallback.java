/*
 * Handles a Lucky Pack request reply on the render thread. It resets the status label, then on
 * success doubles the coin reward and pulses the coin group. Once five successful watches are
 * reached it hides the doubling controls; otherwise it re-enables the help button. It then
 * advances the progress display. On failure it shows the localized error message.
 */
package app.dialog;

import app.i18n.LocaleStrings;
import assets.AssetLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLixCallback;

/**
 * Lucky Pack 请求回调 —— 成功时倍增金币并刷新按钮状态，失败时显示错误提示。
 */
public final class LuckyPackSuccessCallback implements LorroLixCallback
{
    public final LuckyPackDialog owner;

    public LuckyPackSuccessCallback(final LuckyPackDialog owner)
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
                // The label is reset before the branch, so it changes on both success and failure.
                owner.views.label3.setText(LocaleStrings.get("vstring/label_loading"));

                if (callbackData.result)
                {
                    owner.watchCount += 1;
                    // Each success doubles the reward; starting from 10, five successes give 320.
                    owner.coinReward *= 2;

                    owner.views.group1.addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new LuckyPackDoubledTask(owner))));

                    // With watchCount going from 4 to 5 the doubling controls disappear, and the
                    // help button is left untouchable, so no further doubling request starts from
                    // it.
                    if (owner.watchCount >= 5)
                    {
                        owner.views.group2.setVisible(false);
                        owner.views.label4.setVisible(false);
                    }
                    else
                    {
                        owner.views.helpButton.setTouchable(Touchable.enabled);
                    }

                    // Progress runs one step ahead of watchCount; after the fifth success it shows
                    // 6.
                    owner.views.statusWidget.progress = owner.watchCount + 1;
                    owner.showBackground(owner.watchCount + 1);
                }
                else
                {
                    // The error text is looked up by the message key from the reply.
                    AssetLoader.create(LocaleStrings.get(callbackData.msg)).show(owner.getStage());
                }
            }
        });
    }
}
