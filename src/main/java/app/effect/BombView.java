package app.effect;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.services.AppServices;
import app.widget.SpineActor;

/**
 * The blast over one tile a bomb takes: the spine "game/eleBomb".
 */
public final class BombView extends Group {
    public final SpineActor spine;

    public BombView() {
        spine = AppServices.getSettingsStore().createSpineActor("game/eleBomb");
        addActor(spine);
    }
}
