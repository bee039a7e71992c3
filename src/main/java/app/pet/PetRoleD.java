/*
 * Spine-animated actor for pet D, built from the "roleD" layout. Feeding, washing and dressing
 * each start an animation sequence and immediately report to AlroBexStore, which consumes the
 * item, records the action or adds happiness. refresh works the other way: it reads the store's
 * wash, feed and clothing state and redraws outfit, skin, animation and prompt from it.
 */
package app.pet;

import app.util.UiLoader;
import app.alrobex.store.PetDressing;
import app.alrobex.store.AlroBexStore;
import app.ui2.PetAppearance;
import cn.lorrolix.alrobex.enums.ClothingType;
import cn.lorrolix.alrobex.enums.FoodType;
import cn.lorrolix.alrobex.enums.PetType;
import cn.lorrolix.alrobex.enums.SoapType;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Pet D on screen. refresh() redraws its skin, outfit and animation from what AlroBexStore
 * reports.
 */
public final class PetRoleD extends PetActorBase {

    public app.widget.SpineActor role;
    public boolean busy;
    public final ArrayList idleAnimations = new ArrayList();

    public PetRoleD() {
        idleAnimations.add("boring");
        idleAnimations.add("boring2");
        idleAnimations.add("touch");
        idleAnimations.add("happy");
        idleAnimations.add("walk");
        UiLoader.load(this, "roleD");
        // findActor only finds "role" because UiLoader.load has already built the layout's
        // children.
        role = findActor("role");
        role.setSkin("Clean");
        // Construction uses 0.3, but refresh sets 0.2, so animations slow down after the first
        // refresh.
        role.animationState.setTimeScale(0.3F);
        addListener(new PetDClickListener(this));
        setName(PetType.petD.code);
    }

    @Override
    public void feed(FoodType foodType) {
        // setAnimation replaces the current track and each addAnimation queues behind it, giving
        // feed, then eat, then looping idle.
        role.setAnimation("feed", false);
        role.addAnimation("eat", false);
        role.addAnimation("idle", true);
        // Store updates happen now, not when the animation finishes.
        AlroBexStore.getInstance().consumeFood(foodType);
        AlroBexStore.getInstance().recordFeed(getPetType());
        AlroBexStore.getInstance().addHappyValue(foodType.happyValue);
        showSpeech(PetActorBase.pickRandom(eatClips));
    }

    @Override
    public void applySoap(SoapType soapType) {
        // Switching to the Clean skin first removes the dirty look as soon as washing starts.
        role.setSkin("Clean");
        role.setAnimation("washUp", true);
        role.addAnimation("idle", true);
        AlroBexStore.getInstance().consumeSoap(soapType);
        AlroBexStore.getInstance().recordWash(getPetType());
        AlroBexStore.getInstance().addHappyValue(soapType.happyValue);
        showSpeech(PetActorBase.pickRandom(batheClips));
    }

    @Override
    public void wearClothing(ClothingType clothingType) {
        playHappyAnimation();
        // Of the clothing methods, only equipClothing records a dress and shows speech;
        // takeOffClothing never reads the store.
        PetAppearance appearance = AlroBexStore.getInstance().getPetRecord(getPetType());
        PetDressing.wearClothing(clothingType, role, appearance);
    }

    @Override
    public void swapClothing(ClothingType clothingType) {
        playHappyAnimation();
        // The stored appearance is reapplied after the swap.
        PetDressing.swapClothing(clothingType, role);
        PetAppearance appearance = AlroBexStore.getInstance().getPetRecord(getPetType());
        PetDressing.applyAppearance(role, appearance);
    }

    @Override
    public void takeOffClothing(ClothingType clothingType) {
        playHappyAnimation();
        PetDressing.takeOffClothing(clothingType, role);
    }

    @Override
    public void equipClothing(ClothingType clothingType) {
        playHappyAnimation();
        PetAppearance appearance = AlroBexStore.getInstance().getPetRecord(getPetType());
        PetDressing.equipClothing(clothingType, role, appearance);
        AlroBexStore.getInstance().recordDress(getPetType());
        showSpeech(PetActorBase.pickRandom(dressClips));
    }

    @Override
    public PetType getPetType() {
        return PetType.petD;
    }

    @Override
    public void refresh() {
        AlroBexStore store = AlroBexStore.getInstance();
        PetType petType = getPetType();
        PetAppearance appearance = store.getPetRecord(petType);
        PetDressing.applyAppearance(role, appearance);
        boolean dirty = store.canWashPet(petType);
        boolean hungry = store.canFeedPet(petType);
        boolean hasNewClothing = store.hasNewClothing();
        // Worked case: dirty and hungry gives the Dirty skin with the looping "hungry" animation,
        // and only the hungry prompt shows because of the if/else priority.
        String skinName = "Clean";
        if(dirty) {
            skinName = "Dirty";
        }

        String animationName = "idle";
        if(hungry) {
            animationName = "hungry";
        }

        role.setAnimation(animationName, true);
        role.setSkin(skinName);
        role.animationState.setTimeScale(0.2F);
        // The prompt priority here is hungry, dirty, then new clothing.
        if(hungry) {
            showHungry();
        } else if(dirty) {
            showDirty();
        } else if(hasNewClothing) {
            showDressing();
        }

    }

    @Override
    public Vector2 getSpeechPosition() {
        // The fixed local offset (190, 320) is converted to stage coordinates, so the speech
        // bubble follows wherever the actor is placed.
        return localToStageCoordinates(new Vector2(190F, 320F));
    }

    /**
     * The happy animation loops on the track, and idle is queued behind it.
     */
    public void playHappyAnimation() {
        role.setAnimation("happy", true);
        role.addAnimation("idle", true);
    }
}
