/*
 * Base for the pet actors, holding the two overlays they share: a speech bubble and a status
 * image, each of whose animations hides the other. showHungry, showDirty and showDressing set the
 * image state, stamp lastActionTime and run playTransition; showSpeech resolves a localized line
 * and animates the bubble. Because every show method stamps lastActionTime, the speech cooldown
 * also counts from the last status image. Subclasses supply the pet type, care actions, refresh
 * and the bubble anchor.
 */
package app.pet;

import cn.lorrolix.buildroom.ui.RoleImageDialogue;
import cn.lorrolix.alrobex.enums.ClothingType;
import cn.lorrolix.alrobex.enums.FoodType;
import cn.lorrolix.alrobex.enums.PetType;
import cn.lorrolix.alrobex.enums.SoapType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.buildroom.actions.RoleDialogue;
import app.common.ActionFactory;
import app.i18n.LocaleStrings;
import app.time.TimeUtil;

public abstract class PetActorBase extends Group {

    public RoleDialogue speechBubble;
    public RoleImageDialogue roleImage;
    /**
     * Stamped by each show method as well as by showSpeech.
     */
    public long lastActionTime;

    /**
     * MathUtils.random(int, int) includes both ends, so an index in 0..length-1 is chosen; the
     * one-element batheClips always yields its only entry.
     */
    public static String pickRandom(String[] clips) {
        return clips[MathUtils.random(0, clips.length - 1)];
    }

    /**
     * Keys handed to showSpeech, which resolves them through LocaleStrings.get before display.
     */
    public static final String[] happyClips = {
            "vstory/happy_01", "vstory/happy_02", "vstory/happy_03",
            "vstory/happy_04", "vstory/happy_05", "vstory/happy_06"
    };
    public static final String[] eatClips = {
            "vstory/eat_01", "vstory/eat_02", "vstory/eat_03", "vstory/eat_04"
    };
    public static final String[] batheClips = {
            "vstory/bathe_01"
    };
    public static final String[] dressClips = {
            "vstory/dress_wear_1", "vstory/dress_wear_2", "vstory/dress_wear_3"
    };

    public abstract PetType getPetType();

    public abstract void feed(FoodType foodType);

    public abstract void applySoap(SoapType soapType);

    public abstract void wearClothing(ClothingType clothingType);

    public abstract void swapClothing(ClothingType clothingType);

    public abstract void takeOffClothing(ClothingType clothingType);

    public abstract void equipClothing(ClothingType clothingType);

    public abstract void refresh();

    public abstract Vector2 getSpeechPosition();

    public final void showDirty() {
        roleImage.setState(RoleImageDialogue.State.dirty);
        lastActionTime = TimeUtil.now();
        playTransition();
    }

    public final void showHungry() {
        roleImage.setState(RoleImageDialogue.State.hungry);
        lastActionTime = TimeUtil.now();
        playTransition();
    }

    /**
     * Pops the status image in and holds it: shrink over 0.1 s, jump to transparent, become
     * visible, grow and fade in over 0.2 s, hold 10 s, then shrink and fade out over 0.3 s, about
     * 10.6 s in all, before ImageEndAction runs. clearActions first cancels any transition still
     * running, so a new call restarts it from the top.
     */
    public final void playTransition() {
        if (roleImage == null) return;
        // Hiding the bubble leaves only the status image on screen.
        if (speechBubble != null) speechBubble.setVisible(false);
        roleImage.clearActions();
        roleImage.addAction(Actions.sequence(
                Actions.scaleTo(0, 0, 0.1f, Interpolation.pow3In),
                Actions.alpha(0, 0),
                Actions.visible(true),
                Actions.parallel(
                        Actions.scaleTo(1, 1, 0.2f, Interpolation.pow3Out),
                        Actions.alpha(1, 0.2f, Interpolation.pow3Out)
                ),
                Actions.delay(10f),
                Actions.parallel(
                        Actions.scaleTo(0, 0, 0.3f, Interpolation.pow3In),
                        Actions.alpha(0, 0.3f, Interpolation.pow3In)
                ),
                Actions.run(new ImageEndAction(this))
        ));
    }

    public final void showDressing() {
        roleImage.setState(RoleImageDialogue.State.dress);
        lastActionTime = TimeUtil.now();
        playTransition();
    }

    public final void showSpeech(String text) {
        // A key that fails ActionFactory.isPresent, or that resolves to text failing it, is
        // dropped silently.
        if (!ActionFactory.isPresent(text)) return;
        String resolved = LocaleStrings.get(text);
        if (!ActionFactory.isPresent(resolved)) return;
        // Cooldown: at least 1000 ms between speeches
        if ((TimeUtil.now() - lastActionTime) < 1000f) return;
        speechBubble.setText(resolved);
        // Because the show methods also restamp this time, a feed within 1000 of refresh's
        // showHungry, for example, gets no eat speech.
        lastActionTime = TimeUtil.now();
        if (speechBubble != null) {
            if (roleImage != null) roleImage.setVisible(false);
            speechBubble.clearActions();
            // Same pop-in curve as playTransition but held 2.5 s, so the bubble lasts about 3.1 s
            // and ends at zero scale and alpha while still flagged visible.
            speechBubble.addAction(Actions.sequence(
                    Actions.scaleTo(0, 0, 0.1f, Interpolation.pow3In),
                    Actions.alpha(0, 0),
                    Actions.visible(true),
                    Actions.parallel(
                            Actions.scaleTo(1, 1, 0.2f, Interpolation.pow3Out),
                            Actions.alpha(1, 0.2f, Interpolation.pow3Out)
                    ),
                    Actions.delay(2.5f),
                    Actions.parallel(
                            Actions.scaleTo(0, 0, 0.3f, Interpolation.pow3In),
                            Actions.alpha(0, 0.3f, Interpolation.pow3In)
                    ),
                    Actions.run(new BubbleEndAction(this))
            ));
        }
    }

}
