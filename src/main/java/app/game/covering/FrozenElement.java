/*
 * Ice lock over a board element with a hit counter. Each explode plays a sound and a particle and
 * decrements the counter. After 0.1 s it removes the lock from the element if the counter is then
 * exactly zero.
 */
package app.game.covering;

import app.board2.LevelBoard;
import app.services.AppServices;
import app.util.SoundPlayer;

import cn.lorrolix.match3.core.enums.FrozenType;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class FrozenElement {
    public Element level;
    public LevelBoard stage;
    public int remaining;
    public final TextureRegion region;

    public FrozenElement(FrozenType frozenType) {
        // Only the plain frozen type starts with one hit remaining; every other type keeps the
        // default of zero.
        if (frozenType == FrozenType.frozen) {
            this.remaining = 1;
        }
        // the image of the plain frozen type is used for every frozen type
        this.region = AppServices.getPixmapLoader().getRegion(FrozenType.frozen.imageName);
    }

    public void explode() {
        SoundPlayer.play("game/sound.frozen.crush");
        this.level.showParticle("frozenExplode");
        this.remaining--;
        this.stage.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                // The check happens inside the delayed action, so a second explode within 0.1 s is
                // already counted before this test runs.
                if (FrozenElement.this.remaining == 0) {
                    FrozenElement.this.level.lock = null;
                }
            }
        })));
    }
}
