/*
 * A scene2d group for one pet character, built from a role definition. It loads its layout, drives
 * the Spine actor named "role", and shows a status dialogue and a speech bubble. refresh resolves
 * the pet type, applies the stored appearance, picks the Dirty or Clean skin and the hungry or
 * idle loop, then opens the hungry, dirty or new-clothes prompt in that order of priority.
 * playIdleMood keeps the same order and otherwise plays a random mood with a voice line. Every
 * prompt and every spoken line updates lastSpeakTime, which speak uses as a 3-second cooldown.
 */
package app.pet.role;

import cn.lorrolix.buildroom.entities.BuildRoleDefine;
import cn.lorrolix.buildroom.ui.RoleImageDialogue;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VMap;
import cn.lorrolix.alrobex.enums.PetType;
import cn.lorrolix.screens.DressScreen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

import app.buildroom.actions.RoleDialogue;

import app.ui2.PetAppearance;

import app.widget.SpineActor;

import app.util.SoundPlayer;
import app.util.UiLoader;

import app.common.ActionFactory;

import app.i18n.LocaleStrings;

import app.time.TimeUtil;

import app.alrobex.store.PetDressing;
import app.alrobex.store.AlroBexStore;

public final class RoleActor extends Group {
    /**
     * Voice keys that pickRandom chooses from; speak turns them into text through LocaleStrings.
     */
    public static final String[] hiVoices = new String[]{"vstory/hi_01", "vstory/hi_02", "vstory/hi_03", "vstory/hi_04", "vstory/hi_05", "vstory/hi_06"};
    public static final String[] idleVoices = new String[]{"vstory/idle_01", "vstory/idle_02", "vstory/idle_03", "vstory/idle_04", "vstory/idle_05", "vstory/idle_06"};
    public static final String[] successVoices = new String[]{"vstory/succ_01", "vstory/succ_02", "vstory/succ_03", "vstory/succ_04", "vstory/succ_05", "vstory/succ_05", "vstory/succ_07", "vstory/succ_08", "vstory/succ_09", "vstory/succ_10", "vstory/succ_11", "vstory/succ_12", "vstory/succ_12", "vstory/succ_13", "vstory/succ_14"};
    public static final String[] happyVoices = new String[]{"vstory/happy_01", "vstory/happy_02", "vstory/happy_03", "vstory/happy_04", "vstory/happy_05", "vstory/happy_06"};
    public static final String[] boringVoices = new String[]{"vstory/boring_01", "vstory/boring_02", "vstory/boring_03", "vstory/boring_04", "vstory/boring_05", "vstory/boring_06"};
    public final BuildRoleDefine definition;

    /**
     * The prompt methods call setState on dialogue first, so it must be assigned before refresh or
     * playIdleMood runs.
     */
    public RoleImageDialogue dialogue;
    /**
     * True while a tap mood plays; ResetBusyTask or a drag clears it, and taps are ignored while
     * it is set.
     */
    public boolean busy;
    /**
     * Set by each pan event and cleared on touch up, which then returns the pet to the idle loop.
     */
    public boolean panned;
    public long lastSpeakTime;
    /**
     * Null until refresh runs; the prompt click handlers read its code only when clicked.
     */
    public PetType petType;
    public Runnable touchDownAction;
    public Runnable touchUpAction;
    public RoleDialogue speechBubble;
    public Vector2 tmpPosition = new Vector2();

    public final ArrayList moodNames = new ArrayList();
    public SpineActor animation;

    public RoleActor(BuildRoleDefine definition) {
        this.definition = definition;
        this.setName(definition.getId());

        this.moodNames.add("boring");
        this.moodNames.add("boring2");
        this.moodNames.add("cry");
        this.moodNames.add("fail");
        this.moodNames.add("happy");
        this.moodNames.add("hungry");
        this.moodNames.add("touch");
        UiLoader.load(this, definition.getResourceId());

        this.animation = this.findActor("role");
        // A default mix of 0.2 s blends each switch between animations instead of cutting.
        this.animation.animationState.getData().setDefaultMix(0.2f);

        this.addListener(new RoleGestureListener(this));
    }

    /**
     * MathUtils.random(int, int) includes both ends, so the index spans 0 to length - 1.
     */
    public static String pickRandom(String[] array) {
        return array[MathUtils.random(0, array.length - 1)];
    }

    public final void playIdleMood() {
        // A random mood plays only when the pet is neither hungry nor dirty and there is no new
        // clothing.
        boolean dirty = AlroBexStore.getInstance().canWashPet(this.petType);
        boolean hungry = AlroBexStore.getInstance().canFeedPet(this.petType);
        boolean newCloth = AlroBexStore.getInstance().hasNewClothing();
        if (hungry) {
            this.showHungryState();
        } else if (dirty) {
            this.showDirtyState();
        } else if (newCloth) {
            this.showDressState();
        } else {
            // Values 1 to 4 are equally likely: cases 1 to 3 play a one-shot mood and queue the
            // idle loop, while 4 loops idle directly. The voice line is dropped if a prompt or
            // line came less than 3 s earlier.
            switch (MathUtils.random(1, 4)) {
                case 1:
                    this.animation.setAnimation("happy", false);
                    this.animation.addAnimation("idle", true);
                    this.speak(pickRandom(hiVoices), 2.5F);
                    break;
                case 2:
                    this.animation.setAnimation("happy", false);
                    this.animation.addAnimation("idle", true);
                    this.speak(pickRandom(happyVoices), 2.5F);
                    break;
                case 3:
                    this.animation.setAnimation("boring", false);
                    this.animation.addAnimation("idle", true);
                    this.speak(pickRandom(boringVoices), 2.5F);
                    break;
                default:
                    this.animation.setAnimation("idle", true);
                    this.speak(pickRandom(idleVoices), 2.5F);
                    break;
            }
        }
    }

    public final void refresh() {
        this.petType = PetType.getPetType(this.definition.getPetType());
        // An unknown type code falls back to petA.
        if (this.petType == null) {
            this.petType = PetType.petA;
        }

        PetAppearance appearance = AlroBexStore.getInstance().getPetRecord(this.petType);
        PetDressing.applyAppearance(this.animation, appearance);
        boolean dirty = AlroBexStore.getInstance().canWashPet(this.petType);
        boolean hungry = AlroBexStore.getInstance().canFeedPet(this.petType);
        boolean newCloth = AlroBexStore.getInstance().hasNewClothing();
        // Skin follows dirt and the base loop follows hunger, independently of the prompt chosen
        // below; unlike playIdleMood, nothing random plays when no need is found.
        String dirtySkin = dirty ? "Dirty" : "Clean";
        String idleMood = hungry ? "hungry" : "idle";
        this.animation.setAnimation(idleMood, true);
        this.animation.setSkin(dirtySkin);
        if (hungry) {
            this.showHungryState();
        } else if (dirty) {
            this.showDirtyState();
        } else if (newCloth) {
            this.showDressState();
        }
    }

    public final void showDirtyState() {
        this.dialogue.setState(RoleImageDialogue.State.dirty);
        this.lastSpeakTime = TimeUtil.now();

        this.showDialogueAnimation();
        // Old listeners are removed first, so repeated prompts don't stack handlers that would
        // each open a screen on one click.
        this.dialogue.clearListeners();
        this.dialogue.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Type 1 comes from the dirty prompt; the hungry prompt sends 0 and new clothing
                // sends 2.
                GameHolder.get().goScreen(DressScreen.class, new VMap().set("petType", petType.code).set("type", 1));
            }
        });
    }

    public final void showHungryState() {
        this.dialogue.setState(RoleImageDialogue.State.hungry);
        this.lastSpeakTime = TimeUtil.now();

        this.showDialogueAnimation();
        this.dialogue.clearListeners();
        this.dialogue.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                GameHolder.get().goScreen(DressScreen.class, new VMap().set("petType", petType.code).set("type", 0));
            }
        });
    }

    public final void showDialogueAnimation() {
        if (this.dialogue == null) {
            return;
        }
        if (this.speechBubble != null) {
            this.speechBubble.setVisible(false);
        }
        // Cancels any show or hide still running, so the new sequence starts from its first step.
        this.dialogue.clearActions();
        // Shrinks over 0.1 s, zeroes alpha, turns visible, then grows and fades in over 0.2 s,
        // holds for 10 s, and shrinks and fades out over 0.3 s before RoleIdleEndTask runs; at the
        // end it stays visible but at scale and alpha 0.
        this.dialogue.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F, 0.1F, Interpolation.pow3In),
                Actions.alpha(0.0F, 0.0F),
                Actions.visible(true),
                Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.pow3Out),
                        Actions.alpha(1.0F, 0.2F, Interpolation.pow3Out)),
                Actions.delay(10.0F),
                Actions.parallel(Actions.scaleTo(0.0F, 0.0F, 0.3F, Interpolation.pow3In),
                        Actions.alpha(0.0F, 0.3F, Interpolation.pow3In)),
                Actions.run(new RoleIdleEndTask(this))));
    }

    public final void showDressState() {
        this.dialogue.setState(RoleImageDialogue.State.dress);
        this.lastSpeakTime = TimeUtil.now();

        this.showDialogueAnimation();
        this.dialogue.clearListeners();
        this.dialogue.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                GameHolder.get().goScreen(DressScreen.class, new VMap().set("petType", petType.code).set("type", 2));
            }
        });
    }

    /**
     * Shows a localized line only when the key and its text pass ActionFactory.isPresent and at
     * least 3000 ms have passed since lastSpeakTime; a prompt at time t blocks a call at t + 2500
     * but not one at t + 3000.
     */
    public final void speak(String voiceKey, float duration) {
        if (ActionFactory.isPresent(voiceKey)) {
            String voice = LocaleStrings.get(voiceKey);
            // speech cooldown check
            if (ActionFactory.isPresent(voice) && TimeUtil.now() - this.lastSpeakTime >= 3000.0F) {
                this.speechBubble.setText(voice);
                this.lastSpeakTime = TimeUtil.now();

                if (this.speechBubble != null) {
                    this.speechBubble.clearActions();
                    // Uses the same show and hide curve as the dialogue, but holds for duration
                    // seconds (2.5 s from playIdleMood) and ends with RoleHideTask.
                    this.speechBubble.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F, 0.1F, Interpolation.pow3In),
                            Actions.alpha(0.0F, 0.0F),
                            Actions.visible(true),
                            Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.pow3Out),
                                    Actions.alpha(1.0F, 0.2F, Interpolation.pow3Out)),
                            Actions.delay(duration),
                            Actions.parallel(Actions.scaleTo(0.0F, 0.0F, 0.3F, Interpolation.pow3In),
                                    Actions.alpha(0.0F, 0.3F, Interpolation.pow3In)),
                            Actions.run(new RoleHideTask(this))));
                }
            }
        }
    }
}
