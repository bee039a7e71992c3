/*
 * Timed step that reveals a player head's booster icon and starts its countdown.
 */
package app.pk.ui;

import cn.lorrolix.pk.core.entity.BoosterType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.services.AppServices;

import app.ui2.BoosterIcons;

import app.time.TimeUtil;

public final class BoosterShowRunnable implements Runnable {

    public final PkPlayerHead head;

    public final float seconds;

    public final BoosterType booster;

    public BoosterShowRunnable(PkPlayerHead head, float seconds, BoosterType booster) {
        this.head = head;
        this.seconds = seconds;
        this.booster = booster;
    }

    @Override
    public void run() {
        // Durations of one second or less show nothing, though the later hide step still runs.
        // Example: 2.5 seconds sets endTime to now plus 2500.
        if (seconds > 1f) {
            head.counting = true;
            head.endTime = TimeUtil.now() + (long) (seconds * 1000);
            BoosterIcons layout = head.headLayout;
            ((Group) layout.root).setVisible(true);
            ((Image) layout.icon).setDrawable(AppServices.getPixmapLoader().getDrawable(booster.image));
        }
    }

}
