/*
 * Handles taps on PetB by checking three store flags and acting on the first that holds: hunger,
 * then dirt, then new clothing, each replaying its status image with a sound. Only when none holds
 * and busy is false does it start a random one-shot clip with a happy speech.
 */
package app.pet;

import cn.lorrolix.alrobex.enums.PetType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.spine.AnimationState;

import java.util.ArrayList;

import app.alrobex.store.AlroBexStore;
import app.util.SoundPlayer;

public final class PetBClickListener extends ClickListener {
    public final PetB pet;

    public PetBClickListener(PetB pet) {
        super();
        this.pet = pet;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        boolean needWash = AlroBexStore.getInstance().canWashPet(PetType.petB);
        boolean needFeed = AlroBexStore.getInstance().canFeedPet(PetType.petB);
        boolean hasNewClothing = AlroBexStore.getInstance().hasNewClothing();
        if (needFeed) {
            SoundPlayer.play("game/sound.hungry.role.A");
            pet.showHungry();
        } else if (needWash) {
            SoundPlayer.play("game/sound.hungry.role.A");
            pet.showDirty();
        } else if (hasNewClothing) {
            SoundPlayer.play("game/sound.hungry.role.A");
            pet.showDressing();
        } else if (!pet.busy) {
            SoundPlayer.play("game/sound.hungry.role.A");
            pet.busy = true;
            ArrayList idleAnimations = pet.idleAnimations;
            // MathUtils.random includes both bounds, so five names give an index from 0 to 4.
            String animation = (String) idleAnimations.get(MathUtils.random(0, idleAnimations.size() - 1));
            AnimationState.TrackEntry entry = pet.roleActor.playAnimation(animation, false, null);
            pet.roleActor.addAnimation("idle", true);
            // Attached after idle is queued; it clears busy when this clip completes or is
            // interrupted.
            entry.setListener(new PetBAnimationEndListener(pet));
            pet.showSpeech(PetActorBase.pickRandom(PetActorBase.happyClips));
        }
    }
}
