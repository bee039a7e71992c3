/*
 * Handles a supply request's reply on the render thread: it clears the dialog's loading flag, then
 * hides the dialog on success or shows the localized error message on failure.
 */
package app.dialog;

import app.i18n.LocaleStrings;
import assets.AssetLoader;
import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLixCallback;

/**
 * 请求结果回调。
 * 成功时关闭对话框，失败时显示错误提示。
 */
public final class LuckyPackResultCallback implements LorroLixCallback
{
    public final SupplyDialog owner;

    public LuckyPackResultCallback(final SupplyDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void callback(final LorroLixCallback.CallbackData callbackData)
    {
        // The reply can arrive on another thread, so all dialog changes are posted to the libGDX
        // application thread.
        Gdx.app.postRunnable(new Runnable()
        {
            @Override
            public final void run()
            {
                // Cleared before the branch so both outcomes end the loading state.
                owner.loading = false;
                if (callbackData.result)
                {
                    owner.hide(owner.onClosed);
                }
                else
                {
                    AssetLoader.create(LocaleStrings.get(callbackData.msg)).show(owner.getStage());
                }
            }
        });
    }
}
