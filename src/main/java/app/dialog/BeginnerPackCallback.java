/*
 * Handles the outcome of a beginner-pack purchase for the owning BeginnerPackDialog. The work is
 * moved onto the libGDX render thread before any actor is touched. On success it hides the
 * purchase controls and marks the pack as bought in the local save data. If a login service is
 * present and reports a logged-in user, it also sends the flag to the server, then opens a
 * RewardDialog listing the dialog's rewards. On failure it restores the buy button, shows the
 * localized buy-failed message, hides an image and lets the dialog accept touches again.
 */
package app.dialog;

import app.net.ApiConfig;
import assets.AssetLoader;
import app.i18n.LocaleStrings;
import app.login.LoginService;
import app.user.GameUser;
import app.rewards.GameDataStore;
import app.ui2.DialogBuilder;
import app.widget.ButtonActor;
import cn.lorrolix.restful.entity.SocializeUser;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.framework.LorroLix;
import com.lorrolix.common.LorroLixCallback;

public final class BeginnerPackCallback implements LorroLixCallback
{
    public final BeginnerPackDialog owner;

    public BeginnerPackCallback(final BeginnerPackDialog dialog)
    {
        this.owner = dialog;
    }

    @Override
    public void callback(final LorroLixCallback.CallbackData cd)
    {
        // postRunnable queues the body for the render thread, so scene2d actors are changed on the
        // thread that draws them whichever thread delivers the purchase result.
        Gdx.app.postRunnable(
            new Runnable()
            {
                @Override
                public void run()
                {
                    final BeginnerPackDialog dialog = owner;
                    final int defaultValue = BeginnerPackDialog.defaultValue;

                    if (cd.result)
                    {
                        final DialogBuilder pl = dialog.purchaseLayout;
                        ((ButtonActor) pl.adapter).setVisible(false);
                        ((Group) pl.config).setVisible(false);
                        ((Label) pl.timer).setVisible(false);

                        final GameDataStore gd = GameDataStore.getInstance();
                        // The user is loaded, changed and saved in that order so the flag reaches
                        // the persisted save data and not only an in-memory copy.
                        final GameUser gu = gd.loadSaveData();
                        gu.user.setBeginnerPack(Integer.valueOf(1));
                        GameDataStore.getInstance().saveSaveData(gu);
                        // updateOnlineTime2 runs right after the save, on the success path only.
                        GameDataStore.getInstance().updateOnlineTime2();

                        final LoginService ls = LorroLix.loginService;
                        // Without a login service or a logged-in user the flag stays local and no
                        // server call is made.
                        if (ls != null && ((LoginService) ls).isLoggedIn())
                        {
                            final SocializeUser u = GameDataStore.getInstance().loadSaveData().user;
                            // A new SocializeUser is filled with only the saved id and the flag;
                            // no other field of the saved user is copied into it.
                            final SocializeUser user = new SocializeUser();
                            user.setId(u.getId());
                            user.setBeginnerPack(Integer.valueOf(1));
                            ApiConfig.userService.updateUser(user, null);
                        }

                        // build(stage) places the reward view on the purchase dialog's stage, and
                        // its close callback hands control back to the purchase dialog through
                        // RefreshCallback.
                        final RewardDialog rewardDialog = (RewardDialog)new RewardDialog().build(dialog.getStage());
                        rewardDialog.layoutItems(dialog.rewards);
                        rewardDialog.setCloseCallback(new RefreshCallback(dialog));
                    }
                    else
                    {
                        ((ButtonActor)dialog.purchaseLayout.adapter).face.setColor(Color.WHITE);
                        ((ButtonActor)dialog.purchaseLayout.adapter).setTouchable(Touchable.enabled);
                        AssetLoader.create(LocaleStrings.get("vstring/msg_buy_failed")).show(dialog.getStage());
                    }

                    // Runs only on failure, so after a success the purchasing flag and touch state
                    // are left as they are.
                    if (!cd.result)
                    {
                        final BeginnerPackDialog dialogRef = owner;
                        ((Image) dialogRef.purchaseLayout.resolver).setVisible(false);
                        dialogRef.purchasing = false;
                        dialogRef.setCanTouch(true);
                    }
                }
            }
        );
    }
}
