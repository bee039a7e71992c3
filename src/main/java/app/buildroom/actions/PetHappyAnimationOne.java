/*
 * Plays the pet's happy animation once, queues a looping idle after it, and shows a random
 * happyVoices line for 2.5.
 */
package app.buildroom.actions;

import app.pet.role.RoleActor;

public final class PetHappyAnimationOne implements Runnable {
    public final RoleActor pet;

    public PetHappyAnimationOne(RoleActor pet) {
        this.pet = pet;
    }

    @Override
    public void run() {
        this.pet.animation.setAnimation("happy", false);
        this.pet.animation.addAnimation("idle", true);
        this.pet.speak(RoleActor.pickRandom(RoleActor.happyVoices), 2.5f);
    }
}
