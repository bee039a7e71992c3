package animation;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

/**
 * Spine listener that runs the task when the animation completes.
 */
public final class AnimationListener extends AnimationState.AnimationStateAdapter {

    public final Runnable task;

    public AnimationListener(Runnable task) {
        this.task = task;
    }

    @Override
    public void complete(TrackEntry entry) {
        task.run();
    }
}
