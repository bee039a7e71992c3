/*
 * Mutable holder for a Spine skeleton's JSON file, texture atlas and parsed skeleton; the public
 * fields stay null until assigned.
 */
package app.texture;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.spine.SpineSkeleton;

public class SpineData {

    public FileHandle jsonFile;
    public TextureAtlas atlas;
    public SpineSkeleton skeletonData;

    @Override
    public final String toString() {
        return "SpineData [atlas=" + this.atlas + ", jsonFile=" + this.jsonFile + "]";
    }
}
