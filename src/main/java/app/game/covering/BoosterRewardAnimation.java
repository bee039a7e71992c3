/*
 * Flies a reward booster icon from the stage centre to that booster's button in the panel's bottom
 * bar, then grants the booster and hands control to the next step. When no button carries the
 * booster's code, it skips the flight and the grant and only runs the follow-up.
 */
package app.game.covering;

import cn.lorrolix.entities.BoosterType;

import app.services.AppServices;
import app.util.LayoutUtil;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class BoosterRewardAnimation implements Runnable {
    public final BoosterType booster;
    public final Runnable onDone;
    public final LevelResultPanel panel;

    public BoosterRewardAnimation(LevelResultPanel levelResultPanel, BoosterType boosterType, RewardFlowStep rewardFlowStep) {
        this.panel = levelResultPanel;
        this.booster = boosterType;
        this.onDone = rewardFlowStep;
    }

    @Override
    public void run() {
        // The bottom panel's buttons are looked up by the booster code, so the flight target is
        // the button that matches this booster.
        Actor findActor = this.panel.bottomPanel.findActor(this.booster.code);
        if (findActor != null) {
            Actor icon = AppServices.getPixmapLoader().createImage(this.booster.image);
            LayoutUtil.centerOrigin(icon);
            icon.setScale(2.0f);
            icon.setPosition(this.panel.stage.getWidth() / 2.0f, this.panel.stage.getHeight() / 2.0f, 1);
            this.panel.stage.addActor(icon);
            // The target is the button's centre in stage coordinates, because the icon is added
            // directly to the stage.
            Vector2 vector2 = findActor.localToStageCoordinates(new Vector2(findActor.getWidth() / 2.0f, findActor.getHeight() / 2.0f));
            // After a 0.2 s pause the icon moves and shrinks from scale 2 to 1 at the same time
            // over 0.3 s. The grant runs before onDone so the counts are refreshed first, and the
            // icon is removed last.
            icon.addAction(Actions.sequence(Actions.delay(0.2f), Actions.parallel(Actions.moveToAligned(vector2.x, vector2.y, 1, 0.3f, Interpolation.pow2), Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.pow2)), Actions.run(new BoosterRewardGrant(this.panel, this.booster)), Actions.run(this.onDone), Actions.removeActor()));
        } else if (this.onDone != null) {
            this.onDone.run();
        }
    }
}
