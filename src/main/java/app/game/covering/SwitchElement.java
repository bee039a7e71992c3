/*
 * Board switch drawn over its owner element in either the open or the closed state. Toggling flips
 * the state and starts the matching open or close animation. While that plays, draw advances it by
 * the frame time and falls back to the static image when it ends. The owner's position, origin,
 * scale, rotation and colour, with alpha forced to 1, are applied to whatever is drawn.
 */
package app.game.covering;

import app.services.AppServices;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class SwitchElement extends Actor {
    public Element owner;
    public boolean open;
    public float stateTime = 0.0f;
    public float duration = 0.0f;
    public boolean playing;
    public final TextureRegion openRegion;
    public final TextureRegion closeRegion;
    public final Animation openAnimation;
    public final Animation closeAnimation;

    public SwitchElement(boolean open) {
        this.open = open;
        this.openRegion = AppServices.getPixmapLoader().getRegion("element/switchOpen");
        this.closeRegion = AppServices.getPixmapLoader().getRegion("element/switchClose");
        this.openAnimation = AppServices.getInstance().preferenceStore.getAnimation("animation_element/switchOpen");
        this.closeAnimation = AppServices.getInstance().preferenceStore.getAnimation("animation_element/switchClose");
        // Only the open animation's length is stored, and toggle uses it for both directions.
        this.duration = this.openAnimation.getAnimationDuration();
    }

    public void toggle() {
        this.open = !this.open;
        if (this.playing) {
            // Toggling mid-animation mirrors the progress so the opposite animation starts at the
            // matching point. With a duration of 0.5 s and 0.2 s already played, the new animation
            // starts at 0.3 s. The clamp stops stateTime from going below zero.
            this.stateTime = this.duration - this.stateTime;
            if (this.stateTime < 0.0f) {
                this.stateTime = 0.0f;
            }
        }
        this.playing = true;
    }

    public TextureRegion currentFrame(Animation animation) {
        // stateTime advances inside this getter, so each call during a frame moves the animation
        // forward again.
        this.stateTime += Gdx.graphics.getDeltaTime();
        TextureRegion textureRegion = (TextureRegion) animation.getKeyFrame(this.stateTime, false);
        // On the finishing frame the last key frame is still returned; from the next draw the
        // static region is shown.
        if (animation.isAnimationFinished(this.stateTime)) {
            this.playing = false;
            this.stateTime = 0.0f;
        }
        return textureRegion;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = this.owner.getColor();
        batch.setColor(color.r, color.g, color.b, 1.0f);
        // The open flag picks the open or close pair, and playing picks the animated frame over
        // the static image.
        TextureRegion textureRegion = this.open ? this.playing ? currentFrame(this.openAnimation) : this.openRegion : this.playing ? currentFrame(this.closeAnimation) : this.closeRegion;
        if (textureRegion != null) {
            batch.draw(textureRegion, this.owner.getX(), this.owner.getY(), this.owner.getOriginX(), this.owner.getOriginY(), Element.ELEMENT_SIZE, Element.ELEMENT_SIZE_Y, this.owner.getScaleX(), this.owner.getScaleY(), this.owner.getRotation());
        }
    }
}
