/*
 * Builds frame animations from numbered PNG files and hands out actors that play them.
 * getAnimation reads a path's frames once and caches the Animation by path, so later calls and
 * every actor built by load share the same frames. Each Texture is also kept in one list. dispose
 * frees those textures and empties the cache, so animations and actors obtained earlier must not
 * be drawn afterwards; a later getAnimation reads the files again.
 */
package stores;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Frame animations. An animation "animation_element/switchOpen" is the numbered frames
 * animation_element/switchOpen/0.png, 1.png, ... played at FRAME_DURATION each.
 */
public final class PreferenceStore implements Disposable {

    /**
     * At 1/15 s a frame, a 30-frame animation lasts 2 seconds.
     */
    public static final float FRAME_DURATION = 1f / 15f;

    public final FileHandleResolver resolver;
    private final ObjectMap<String, Animation<TextureRegion>> animations = new ObjectMap<>();
    private final Array<Texture> textures = new Array<>();

    public PreferenceStore(FileHandleResolver resolver) {
        this.resolver = resolver;
    }

    public Animation<TextureRegion> getAnimation(String path) {
        Animation<TextureRegion> animation = animations.get(path);
        if (animation == null) {
            // The typed Array gets a TextureRegion[] backing store, and Animation builds its own
            // frame array from that component type.
            Array<TextureRegion> frames = new Array<>(TextureRegion.class);
            // Each step looks for the index equal to the number of frames read so far (after 0.png
            // the size is 1, so 1.png comes next). The loop stops at the first missing file, so
            // frames must be numbered from 0 without gaps.
            for (FileHandle frame = resolver.resolve(path + "/0.png"); frame.exists();
                 frame = resolver.resolve(path + "/" + frames.size + ".png")) {
                Texture texture = new Texture(frame);
                textures.add(texture);
                frames.add(new TextureRegion(texture));
            }
            animation = new Animation<>(FRAME_DURATION, frames);
            animations.put(path, animation);
        }
        return animation;
    }

    /**
     * An actor playing the animation from its first frame. A loop plays until the actor is
     * removed; otherwise the actor removes itself after the last frame.
     */
    public Actor load(String path, boolean loop) {
        return new AnimationActor(getAnimation(path), loop);
    }

    @Override
    public void dispose() {
        for (Texture texture : textures) {
            texture.dispose();
        }
        textures.clear();
        animations.clear();
    }

    public static final class AnimationActor extends Actor {
        public final Animation<TextureRegion> animation;
        public final boolean loop;
        public float stateTime;

        public AnimationActor(Animation<TextureRegion> animation, boolean loop) {
            this.animation = animation;
            this.loop = loop;
            TextureRegion first = animation.getKeyFrame(0);
            // The size is taken from frame 0 once; later frames of another size are drawn scaled
            // to it.
            setSize(first.getRegionWidth(), first.getRegionHeight());
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            stateTime += delta;
            // A one-shot actor leaves its parent once stateTime reaches the frame count times
            // FRAME_DURATION, so 15 frames end after 1 second.
            if (!loop && animation.isAnimationFinished(stateTime)) {
                remove();
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // The tint's alpha is multiplied by the parent's, so the frame fades with its group.
            batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
            batch.draw(animation.getKeyFrame(stateTime, loop), getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
}
