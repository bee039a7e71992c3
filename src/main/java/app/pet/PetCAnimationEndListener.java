/*
 * Clears PetC's busy flag when the clip it is attached to completes or is interrupted, so the next
 * plain tap can start a new random clip.
 */
package app.pet;

import com.esotericsoftware.spine.AnimationState;

/**
 * Spine animation completion listener for PetC.
 */
public final class PetCAnimationEndListener extends AnimationState.AnimationStateAdapter {
    public final PetC pet;
    public PetCAnimationEndListener(PetC pet) { super(); this.pet = pet; }
    @Override
    public final void complete(AnimationState.TrackEntry entry) { pet.busy = false; }
    @Override
    public final void interrupt(AnimationState.TrackEntry entry) { pet.busy = false; }
}
