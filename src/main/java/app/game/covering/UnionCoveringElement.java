/*
 * Covering over an element in variants A to E, chosen by a letter that picks both its image and
 * its explode particle. Explode plays a sound and the particle, then clears the owner's overlay
 * 0.2 s later on the board stage.
 */
package app.game.covering;

import app.board2.LevelBoard;
import app.services.AppServices;
import app.util.SoundPlayer;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class UnionCoveringElement {
    public Element owner;
    public LevelBoard stage;
    public final String type;
    public final TextureRegion region;

    public UnionCoveringElement(String str) {
        this.type = str;
        // Any string other than B, C, D or E, including null, uses the A image.
        this.region = AppServices.getPixmapLoader().getRegion("B".equals(str) ? "element/unionCoveringB" : "C".equals(str) ? "element/unionCoveringC" : "D".equals(str) ? "element/unionCoveringD" : "E".equals(str) ? "element/unionCoveringE" : "element/unionCoveringA");
    }

    public void explode() {
        SoundPlayer.play("game/sound.covering.explode");
        // The particle name follows the same letter mapping as the image, with A as the fallback.
        this.owner.showParticle("B".equals(this.type) ? "uCoveringExplodeB" : "C".equals(this.type) ? "uCoveringExplodeC" : "D".equals(this.type) ? "uCoveringExplodeD" : "E".equals(this.type) ? "uCoveringExplodeE" : "uCoveringExplodeA");
        // The overlay is cleared only after a 0.2 s delay on the board stage, so it is still set
        // for a short time after explode returns.
        this.stage.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
            @Override
            public void run() {
                UnionCoveringElement.this.owner.overlay = null;
            }
        })));
    }
}
