/*
 * Player avatar widget that can show a timed booster badge with a countdown. showBooster queues a
 * pulse animation beside a sequence that, after a delay, runs BoosterShowRunnable to set counting
 * and endTime, then HideHeadRunnable to clear them. act reads those two fields each frame to
 * update the time label.
 */
package app.pk.ui;

import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import assets.AssetLoader;

import app.services.AppServices;

import app.ui2.BoosterIcons;

import game.booster.BoosterCallback;

import app.time.TimeUtil;

import app.path.EventKeys;

import app.util.UiLoader;

/**
 * 玩家头像
 */
public final class PkPlayerHead extends Group {

    public final PKInfoUser user;

    public final BoosterIcons headLayout = new BoosterIcons(2);

    public boolean counting;

    public long endTime;

    public PkPlayerHead(PKInfoUser pkInfoUser) {
        this.user = pkInfoUser;
        UiLoader.load(this, "playerHeadGroup");
        headLayout.bindActors(this);

        // Opponents get other background and direction images; the player's own head keeps the
        // layout defaults.
        if (!pkInfoUser.isSelf()) {
            AssetLoader.loadInto("gamePK/headPkBg2", (Image) headLayout.background);
            AssetLoader.loadInto("gamePK/headPkDirect2", (Image) headLayout.directIcon);
        }

        // 头像
        SocializeUser user = pkInfoUser.getUser();
        Image imgShow = (Image) headLayout.avatar;
        String headFile = EventKeys.pathOf("common/", user.getHeadPicFileName());
        if (AppServices.getPixmapLoader().exists(headFile)) {
            AssetLoader.loadInto(headFile, imgShow);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (counting) {
            if (TimeUtil.now() < endTime) {
                long time = endTime - TimeUtil.now();
                // The cast applies before the division, so whole seconds are truncated: 4700
                // remaining shows 4. After the end time the label keeps its last value until the
                // layout is hidden.
                time = (int) time / 1000;
                ((Label) headLayout.timeLabel).setText((int) time);
            }
        }
    }

    public Vector2 getCenterInStage() {
        BoosterIcons layout = headLayout;
        // Converts the middle of the root group to stage coordinates.
        return ((Group) layout.root).localToStageCoordinates(new Vector2(((Group) layout.root).getWidth() / 2, ((Group) layout.root).getHeight() / 2));
    }

    public void showBooster(BoosterType booster, float seconds, float delaySeconds, BoosterCallback callback) {
        // The pulse (scale 1.3, 0.8, then 1 over 0.35 s) runs alongside the show/hide sequence;
        // with delay 0.5 and 3 seconds the badge appears at 0.5 s and hides at 3.5 s.
        addAction(Actions.parallel(
                Actions.sequence(
                        Actions.scaleTo(1.3f, 1.3f, 0.15f),
                        Actions.scaleTo(0.8f, 0.8f, 0.1f),
                        Actions.scaleTo(1f, 1f, 0.1f)
                ),
                Actions.sequence(
                        Actions.delay(delaySeconds),
                        Actions.run(new BoosterShowRunnable(this, seconds, booster)),
                        Actions.delay(seconds),
                        Actions.run(new HideHeadRunnable(this, callback))
                )
        ));
    }

}
