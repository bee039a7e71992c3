package app.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * Actor that draws one Spine skeleton and plays its animations on track 0. Its bounds are the
 * skeleton's setup-pose bounds, so layouts can place it like any other actor.
 */
public class SpineActor extends Actor {

    public final SkeletonRenderer renderer;
    public final Skeleton skeleton;
    public final AnimationState animationState;
    public final float scale;

    private final Color batchColor = new Color();

    public SpineActor(SkeletonData data, float scale, SkeletonRenderer renderer) {
        this.renderer = renderer;
        this.scale = scale;
        this.skeleton = new Skeleton(data);
        this.animationState = new AnimationState(new AnimationStateData(data));
        setSize(data.getWidth() * scale, data.getHeight() * scale);
    }

    /**
     * Replaces what plays now.
     */
    public TrackEntry setAnimation(String name, boolean loop) {
        return animationState.setAnimation(0, name, loop);
    }

    /**
     * Plays after the current animation completes (a looping one at the end of its current loop).
     */
    public TrackEntry addAnimation(String name, boolean loop) {
        return animationState.addAnimation(0, name, loop, 0);
    }

    public TrackEntry playAnimation(String name, boolean loop) {
        return playAnimation(name, loop, null);
    }

    /**
     * Like setAnimation; onComplete, when given, runs once when the animation first completes.
     */
    public TrackEntry playAnimation(String name, boolean loop, Runnable onComplete) {
        return whenComplete(setAnimation(name, loop), onComplete);
    }

    /**
     * Like addAnimation; onComplete, when given, runs once when the animation first completes.
     */
    public TrackEntry queueAnimation(String name, boolean loop, Runnable onComplete) {
        return whenComplete(addAnimation(name, loop), onComplete);
    }

    /**
     * The name of the animation playing now, or null when none plays.
     */
    public String getCurrentAnimation() {
        TrackEntry entry = animationState.getCurrent(0);
        return entry == null ? null : entry.getAnimation().getName();
    }

    public void setSkin(String name) {
        skeleton.setSkin(name);
    }

    private static TrackEntry whenComplete(TrackEntry entry, final Runnable onComplete) {
        if (onComplete != null) {
            entry.setListener(new AnimationState.AnimationStateAdapter() {
                boolean done;

                @Override
                public void complete(TrackEntry e) {
                    if (!done) {
                        done = true;
                        onComplete.run();
                    }
                }
            });
        }
        return entry;
    }

    @Override
    public void act(float delta) {
        animationState.update(delta);
        animationState.apply(skeleton);
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        SkeletonData data = skeleton.getData();
        float sx = scale * getScaleX(), sy = scale * getScaleY();
        // The skeleton origin sits where the setup-pose bounds put it inside the actor.
        skeleton.setScale(sx, sy);
        skeleton.setPosition(getX() - data.getX() * sx, getY() - data.getY() * sy);
        skeleton.getColor().set(getColor()).a *= parentAlpha;
        skeleton.updateWorldTransform();
        // The renderer may change the batch's blending and colour; both are put back after.
        int src = batch.getBlendSrcFunc(), dst = batch.getBlendDstFunc();
        batchColor.set(batch.getColor());
        renderer.draw(batch, skeleton);
        batch.setBlendFunction(src, dst);
        batch.setColor(batchColor);
    }
}
