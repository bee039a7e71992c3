/*
 * Spine-animated converter marker that loops its idle animation, is drawn only while active, and
 * follows its target element's position every frame.
 */
package app.game.covering;

import app.services.AppServices;
import app.widget.SpineActor;
import app.util.LayoutUtil;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Align;

public final class ConverterElement extends SpineActor {
    /**
     * Setting this to false hides the marker without taking it off the stage; act still runs and
     * keeps tracking the target.
     */
    public boolean active = true;
    public final int index;
    public Element target;
    public ElementType type;

    public ConverterElement(int index) {
        super(AppServices.getSettingsStore().getSkeletonData("game/converter"), 1.0f, AppServices.getSettingsStore().renderer);
        this.index = index;
        setAnimation("idle", true);
        LayoutUtil.centerOrigin(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (this.active) {
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (this.target != null) {
            // The offsets 39 and 45 are added to the target's position, and the result is used as
            // this actor's centre.
            setPosition(this.target.getX() + 39.0f, this.target.getY() + 45.0f, Align.center);
        }
    }
}
