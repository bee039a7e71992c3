package app.match3.animator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Align;

import app.game.covering.Element;
import app.game.render.ElementRenderer;
import app.services.AppServices;
import app.widget.SpineActor;

/**
 * Tile drawn with a Spine skeleton over its frame. The skeleton is not on the stage, so it is
 * advanced here, each time it is drawn.
 */
public abstract class MagicHatState extends ElementRenderer {

    public final SpineActor spine;

    public MagicHatState(Element owner, String skeleton, String idle) {
        super(owner);
        spine = AppServices.getSettingsStore().createSpineActor(skeleton);
        spine.setAnimation(idle, true);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        Element e = owner;
        spine.act(Gdx.graphics.getDeltaTime());
        // Centred on the image part of the tile, which sits 12 above the frame's bottom.
        spine.setPosition(e.getX() + Element.ELEMENT_SIZE / 2, e.getY() + 12 + Element.ELEMENT_SIZE / 2, Align.center);
        spine.setScale(e.getScaleX(), e.getScaleY());
        spine.setColor(e.getColor());
        spine.draw(batch, 1f);
    }
}
