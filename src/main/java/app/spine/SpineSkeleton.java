package app.spine;

import com.esotericsoftware.spine.SkeletonData;

/**
 * Spine skeleton data held by a SpineData beside its json file and atlas.
 */
public class SpineSkeleton extends SkeletonData {
}
