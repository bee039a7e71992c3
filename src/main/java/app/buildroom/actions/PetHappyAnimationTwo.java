/*
 * Plays the pet's happy animation once, queues a looping idle after it, and shows a random
 * hiVoices line for 2.5.
 */
package app.buildroom.actions;

import app.pet.role.RoleActor;

public final class PetHappyAnimationTwo implements Runnable {
    public final RoleActor pet;

    public PetHappyAnimationTwo(RoleActor pet) {
        this.pet = pet;
    }

    @Override
    public void run() {
        this.pet.animation.setAnimation("happy", false);
        this.pet.animation.addAnimation("idle", true);
        this.pet.speak(RoleActor.pickRandom(RoleActor.hiVoices), 2.5f);
    }
}
