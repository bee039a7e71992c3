/*
 * Reads Spine skeletons and caches each one by path, so every SpineActor built from a path shares
 * one SkeletonData, and all actors share the single SkeletonRenderer. Every atlas is recorded so
 * dispose can free them all, including the empty one made when no atlas file exists. dispose also
 * empties the cache, so skeleton data read before it must not be used afterwards.
 */
package stores;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

import app.widget.SpineActor;

/**
 * Spine store: a skeleton "game/weed" is game/weed.json with its atlas game/weed.atlas. Each
 * skeleton is read once and shared by the actors built from it.
 */
public final class SettingsStore implements Disposable {

    public final SkeletonRenderer renderer = new SkeletonRenderer();
    private final ObjectMap<String, SkeletonData> skeletons = new ObjectMap<>();
    private final Array<TextureAtlas> atlases = new Array<>();

    public SkeletonData getSkeletonData(String path) {
        SkeletonData data = skeletons.get(path);
        if (data == null) {
            // A skeleton without attachments needs no atlas file.
            FileHandle atlasFile = Gdx.files.internal(path + ".atlas");
            TextureAtlas atlas = atlasFile.exists() ? new TextureAtlas(atlasFile) : new TextureAtlas();
            atlases.add(atlas);
            // The atlas must exist before the JSON is read, since SkeletonJson resolves
            // attachments through it.
            data = new SkeletonJson(atlas).readSkeletonData(Gdx.files.internal(path + ".json"));
            skeletons.put(path, data);
        }
        return data;
    }

    public SpineActor createSpineActor(String path) {
        return createSpineActor(path, 1.0f);
    }

    public SpineActor createSpineActor(String path, float scale) {
        return new SpineActor(getSkeletonData(path), scale, renderer);
    }

    @Override
    public void dispose() {
        for (TextureAtlas atlas : atlases) {
            atlas.dispose();
        }
        atlases.clear();
        skeletons.clear();
    }
}
