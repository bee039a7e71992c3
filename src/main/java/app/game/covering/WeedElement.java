/*
 * Weed covering over an element, with an optional Spine animation. setActive(true) creates that
 * animation, which plays enter once and then loops idle. Explode plays a sound and a particle,
 * plays the explode animation when active, and clears the element's sparkle field after a delay.
 */
package app.game.covering;

import app.board2.LevelBoard;
import app.services.AppServices;
import app.widget.SpineActor;
import app.util.SoundPlayer;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import game.autoplay.AutoplayFlags;

public final class WeedElement {
    public boolean active;
    public SpineActor animation;
    public boolean enabled;
    public LevelBoard stage;
    public Element level;
    public final TextureRegion region;

    public WeedElement(boolean enabled) {
        this.enabled = enabled;
        this.region = AppServices.getPixmapLoader().getRegion("element/weed");
    }

    public void explode() {
        SoundPlayer.play("game/sound.covering.explode");
        this.level.showParticle("weedExplode");
        // The explode animation is played only when the weed is active and its Spine actor exists.
        if (this.active && this.animation != null) {
            this.animation.setAnimation("explode", false);
        }
        // Active weeds wait 0.5 s so the explode animation can play, except in autoplay. Inactive
        // weeds, or any weed in autoplay, wait 0.1 s.
        this.stage.addAction(Actions.delay(this.active && !AutoplayFlags.enabled ? 0.5f : 0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                WeedElement.this.level.sparkle = null;
            }
        })));
    }

    public void setActive(boolean active) {
        this.active = active;
        // setActive(false) only clears the flag and keeps any animation object that already
        // exists.
        if (active) {
            this.animation = AppServices.getSettingsStore().createSpineActor("game/weed");
            this.animation.setAnimation("enter", false);
            this.animation.addAnimation("idle", true);
        }
    }
}
