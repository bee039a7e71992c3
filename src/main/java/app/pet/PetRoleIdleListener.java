/*
 * Clears pet E's reacting flag when the reaction track entry it listens to completes, so
 * PetRoleClickListener accepts the next tap.
 */
package app.pet;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

public final class PetRoleIdleListener extends AnimationStateAdapter {
    public final PetRoleE role;

    public PetRoleIdleListener(PetRoleE pet) {
        role = pet;
    }

    @Override
    public final void complete(TrackEntry entry) {
        role.reacting = false;
    }
}
