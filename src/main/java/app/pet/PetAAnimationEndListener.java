/*
 * Clears PetA's busy flag when the clip it is attached to completes, is interrupted by another
 * animation, or ends, so the next plain tap can start a new clip.
 */
package app.pet;

import com.esotericsoftware.spine.AnimationState;

public final class PetAAnimationEndListener extends AnimationState.AnimationStateAdapter {
    public final PetA pet;
    public PetAAnimationEndListener(PetA pet) { super(); this.pet = pet; }
    @Override
    public final void complete(AnimationState.TrackEntry entry) { pet.busy = false; }
    @Override
    public final void interrupt(AnimationState.TrackEntry entry) { pet.busy = false; }
    @Override
    public final void end(AnimationState.TrackEntry entry) { pet.busy = false; }
}
