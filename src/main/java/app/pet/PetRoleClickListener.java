/*
 * Handles a tap on pet E by checking its store state in a fixed priority (hungry, then dirty, then
 * new clothing) and showing the matching prompt. Only when none applies does it play one randomly
 * picked reaction animation, with looping idle queued after it. The reacting flag blocks further
 * reactions until PetRoleIdleListener clears it on completion. Each branch plays the same sound,
 * and a tap while a reaction runs does nothing.
 */
package app.pet;

import app.util.SoundPlayer;
import app.alrobex.store.AlroBexStore;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

import java.util.ArrayList;

public final class PetRoleClickListener extends ClickListener {

    public final PetRoleE role;

    public PetRoleClickListener(PetRoleE pet) {
        role = pet;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        PetRoleE pet = role;
        boolean dirty = AlroBexStore.getInstance().canWashPet(pet.getPetType());
        boolean hungry = AlroBexStore.getInstance().canFeedPet(pet.getPetType());
        boolean hasNewClothing = AlroBexStore.getInstance().hasNewClothing();
        if(hungry) {
            SoundPlayer.play("game/sound.hungry.role.A");
            pet.showHungry();
        } else if(dirty) {
            SoundPlayer.play("game/sound.hungry.role.A");
            pet.showDirty();
        } else if(hasNewClothing) {
            SoundPlayer.play("game/sound.hungry.role.A");
            pet.showDressing();
        } else if(!pet.reacting) {
            // Play one random reaction; the flag is cleared when it completes.
            SoundPlayer.play("game/sound.hungry.role.A");
            pet.reacting = true;
            ArrayList animations = pet.idleAnimations;
            int lastIndex = animations.size() - 1;
            // MathUtils.random(int, int) includes both ends, so with the five names PetRoleE adds,
            // lastIndex is 4 and index is 0 to 4.
            int index = MathUtils.random(0, lastIndex);
            String animationName = (String)animations.get(index);
            TrackEntry entry = pet.role.playAnimation(animationName, false, null);
            pet.role.addAnimation("idle", true);
            PetRoleIdleListener listener = new PetRoleIdleListener(pet);
            // The listener sits on the reaction's own entry, so the flag clears when that
            // animation ends, not the queued idle.
            entry.setListener(listener);
            pet.showSpeech(PetActorBase.pickRandom(PetActorBase.happyClips));
        }

    }
}
