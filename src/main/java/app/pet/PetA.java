/*
 * Drives one pet as a scene2d group built from the "roleA" layout, whose Spine child "role" shows
 * every animation and skin. Care methods queue animations on that actor and read or update the
 * store singleton, and some then request a speech bubble from the base class. refresh rebuilds the
 * look and at most one status image from store flags. busy and idleAnimations are shared with the
 * click and animation-end listeners, which set and clear busy.
 */
package app.pet;

import cn.lorrolix.alrobex.enums.ClothingType;
import cn.lorrolix.alrobex.enums.FoodType;
import cn.lorrolix.alrobex.enums.PetType;
import cn.lorrolix.alrobex.enums.SoapType;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import app.alrobex.store.PetDressing;
import app.alrobex.store.AlroBexStore;
import app.ui2.PetAppearance;
import app.widget.SpineActor;
import app.util.UiLoader;

public final class PetA extends PetActorBase {
    /**
     * Set by the click listener when it starts a random clip; while true, further plain taps are
     * ignored until the end listener clears it.
     */
    public boolean busy;
    /**
     * Pool for that random clip; it holds five names, so a pick draws an index from 0 to 4.
     */
    public final ArrayList idleAnimations = new ArrayList<>();
    public SpineActor roleActor;

    public PetA() {
        idleAnimations.add("boring");
        idleAnimations.add("boring2");
        idleAnimations.add("touch");
        idleAnimations.add("happy");
        idleAnimations.add("walk");
        // Must run before findActor, which looks up the "role" child this layout supplies.
        UiLoader.load(this, "roleA");
        roleActor = findActor("role");
        roleActor.setSkin("Clean");
        roleActor.animationState.setTimeScale(0.3f);
        this.addListener(new PetAClickListener(this));
        setName(PetType.petA.code);
    }

    @Override
    public final void feed(FoodType foodType) {
        roleActor.playAnimation("feed", false);
        roleActor.addAnimation("eat", false);
        roleActor.addAnimation("idle", true);
        // Store updates come after the animation calls: the food is consumed, the feed is recorded
        // for petA, and foodType.happyValue is added.
        AlroBexStore.getInstance().consumeFood(foodType);
        AlroBexStore.getInstance().recordFeed(PetType.petA);
        AlroBexStore.getInstance().addHappyValue(foodType.happyValue);
        showSpeech(PetActorBase.pickRandom(PetActorBase.eatClips));
    }

    @Override
    public final void applySoap(SoapType soapType) {
        roleActor.setSkin("Clean");
        roleActor.playAnimation("washUp", true);
        roleActor.addAnimation("idle", true);
        AlroBexStore.getInstance().consumeSoap(soapType);
        AlroBexStore.getInstance().recordWash(PetType.petA);
        AlroBexStore.getInstance().addHappyValue(soapType.happyValue);
        showSpeech(PetActorBase.pickRandom(PetActorBase.batheClips));
    }

    @Override
    public final void wearClothing(ClothingType clothingType) {
        playHappyIdle();
        PetAppearance appearance = AlroBexStore.getInstance().getPetRecord(PetType.petA);
        PetDressing.wearClothing(clothingType, roleActor, appearance);
    }

    /**
     * Shared opener for the clothing methods: a looping happy animation, then idle queued behind
     * it.
     */
    public final void playHappyIdle() {
        roleActor.playAnimation("happy", true);
        roleActor.addAnimation("idle", true);
    }

    @Override
    public final void swapClothing(ClothingType clothingType) {
        playHappyIdle();
        PetDressing.swapClothing(clothingType, roleActor);
        PetAppearance appearance = AlroBexStore.getInstance().getPetRecord(PetType.petA);
        // Reapplies the stored record after the swap so the actor matches the store.
        PetDressing.applyAppearance(roleActor, appearance);
    }

    @Override
    public final void takeOffClothing(ClothingType clothingType) {
        playHappyIdle();
        PetDressing.takeOffClothing(clothingType, roleActor);
    }
    @Override
    public final void equipClothing(ClothingType clothingType) {
        playHappyIdle();
        PetAppearance appearance = AlroBexStore.getInstance().getPetRecord(PetType.petA);
        PetDressing.equipClothing(clothingType, roleActor, appearance);
        // Among the clothing methods, only this one records a dress and asks for a speech.
        AlroBexStore.getInstance().recordDress(PetType.petA);
        showSpeech(PetActorBase.pickRandom(PetActorBase.dressClips));
    }

    @Override
    public final void refresh() {
        PetAppearance appearance = AlroBexStore.getInstance().getPetRecord(PetType.petA);
        PetDressing.applyAppearance(roleActor, appearance);
        boolean needWash = AlroBexStore.getInstance().canWashPet(PetType.petA);
        boolean needFeed = AlroBexStore.getInstance().canFeedPet(PetType.petA);
        boolean hasNewClothing = AlroBexStore.getInstance().hasNewClothing();
        // Skin and loop follow their own flags, while the status image below takes one branch in
        // the order hunger, dirt, new clothing: with needFeed and needWash both true, the actor
        // loops hungry in the Dirty skin but shows only the hungry image.
        String currentSkin = needWash ? "Dirty" : "Clean";
        String animation = needFeed ? "hungry" : "idle";
        roleActor.playAnimation(animation, true);
        roleActor.setSkin(currentSkin);
        roleActor.animationState.setTimeScale(0.2f);
        if (needFeed) {
            showHungry();
        } else if (needWash) {
            showDirty();
        } else if (hasNewClothing) {
            showDressing();
        }
    }

    @Override
    public final PetType getPetType() { return PetType.petA; }

    @Override
    public final Vector2 getSpeechPosition() { return localToStageCoordinates(new Vector2(190, 320)); }

}
