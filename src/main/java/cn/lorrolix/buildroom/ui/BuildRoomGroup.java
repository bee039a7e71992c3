package cn.lorrolix.buildroom.ui;

import cn.lorrolix.alrobex.enums.PetType;
import cn.lorrolix.buildroom.entities.BuildRoleDefine;
import cn.lorrolix.buildroom.entities.BuildRoomDefine;
import cn.lorrolix.buildroom.entities.BuildStatus;
import cn.lorrolix.buildroom.entities.BuildStep;
import cn.lorrolix.buildroom.entities.BuildStepDefine;
import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.screens.BuildScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.framework.scene2d.ui.actors.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.alrobex.store.AlroBexStore;
import app.buildroom.actions.BuildInfoReminder;
import app.buildroom.actions.BuildReminder;
import app.buildroom.actions.BuildRoomPanListener;
import app.buildroom.actions.BuildSelectItemsDialog;
import app.buildroom.actions.BuildStepSelectDialog;
import app.buildroom.actions.BuildStepSelectRunnable;
import app.buildroom.actions.BuildStepZComparator;
import app.buildroom.actions.CloseCallbackRunnable;
import app.buildroom.actions.EditReminder;
import app.buildroom.actions.LockTouchRunnable;
import app.buildroom.actions.PetHappyAnimationTwo;
import app.buildroom.actions.RefreshBagRunnable;
import app.buildroom.actions.RemoveBuildStepRunnable;
import app.buildroom.actions.RoleDialogue;
import app.buildroom.actions.SaveRolePositionRunnable;
import app.buildroom.actions.ShowSelectedStepRunnable;
import app.buildroom.actions.ShowStepRunnable;
import app.buildroom.actions.ShowStepTaskRunnable;
import app.common.ActionFactory;
import app.hud.CoinItem;
import app.hud.StarItem;
import app.hud.TopBagItem;
import app.i18n.LocaleStrings;
import app.pet.role.RoleActor;
import app.rewards.GameDataStore;
import app.services.AppServices;
import app.time.TimeUtil;
import app.tips.TipDialog;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;

import kotlin.jvm.internal.f_2;

/**
 * The room the player builds, shown on BuildScreen: the built steps (layout ui/room/&lt;room&gt;.xml,
 * one layer per step in z order) and the room's pets. The room pans; a long press on a built step
 * offers its variants for coins. In edit mode the next step's reminder builds it for stars.
 */
public class BuildRoomGroup extends Group {
	/** Length of the long press that opens a step's options, in ms. */
	public static final long PRESS_TIME = 600L;
	/** Length of an automatic move to a step, in ms. */
	public static final int AUTO_MOVE_TIME = 500;

	public final BuildScreen parentScreen;
	public final String roomName;
	public final BuildRoomDefine roomDefine;

	/** Built steps of the room, in z order. */
	public final List<BuildStep> steps = new ArrayList<BuildStep>();
	/** Edit reminders over the built steps; BuildScreen fills and clears it. */
	public final List<EditReminder> reminders = new ArrayList<EditReminder>();
	/** RoomOverlay actors over the room, hidden in edit mode. */
	public final ArrayList overlays = new ArrayList();

	public Group contentGroup;
	/** Holds the step actors, named by step id. */
	public Group roomItems;
	public Group roleLayer;
	public Group reminderLayer;
	/** Fixed on the screen over the room: panels, bubbles, the step popup. */
	public Group coverLayer;

	public final PressProgress pressProgress = new PressProgress();
	public TopBagItem primaryBagItem;
	public TopBagItem secondaryBagItem;
	/** Coins and stars, shown in edit mode. */
	public Panel topPanel;
	/** Build progress of the room, shown in edit mode. */
	public Panel bottomPanel;
	public Label progressLabel;
	public BuildReminder nextReminder;
	public BuildStepDefine nextStepDefine;

	/** 0 shows the room, 1 edits it (set by BuildScreen). */
	public int mode;
	/** 1 while the next step is being built. */
	public int buildState;
	/** 1 while built steps can be chosen by a long press. */
	public int chooseState;
	/** Variant shown for the step being edited. */
	public int selectedIndex;
	/** The open variant dialog. */
	public Object selection;
	public boolean selecting;
	public boolean editingStep;
	/** What the open step popup or dialog will do; another step waits until it is done. */
	public Runnable pendingAction;

	public boolean canPan = true;
	public boolean autoMoving;
	public int autoMoveTime;
	public final Vector2 autoMoveFrom = new Vector2();
	public final Vector2 autoMoveTo = new Vector2();

	public boolean touchEnabled = true;
	public boolean pressing;
	public long pressStartTime;

	public BuildRoomGroup(BuildScreen parentScreen) {
		this.parentScreen = parentScreen;
		BuildStepHelper helper = BuildStepHelper.getInstance();
		this.roomName = parentScreen.roomName != null ? parentScreen.roomName : helper.getCurrentBuildRoomName();
		this.roomDefine = helper.getBuildRoomDefine(roomName);

		UiLoader.load(this, "ui/room/" + roomName + ".xml");
		contentGroup = findActor("contentGroup");
		roleLayer = findActor("roleGroup");
		reminderLayer = findActor("reminderGroup");
		roomItems = new Group();
		roomItems.setSize(contentGroup.getWidth(), contentGroup.getHeight());
		roomItems.setTouchable(Touchable.childrenOnly);
		contentGroup.addActor(roomItems);

		// One layer per placed step in z order, so a step drawn later keeps its place.
		List<BuildStepDefine> defines = new ArrayList<BuildStepDefine>(roomDefine.getStepDefines());
		Collections.sort(defines, new BuildStepZComparator());
		for (BuildStepDefine define : defines) {
			if (BuildStepHelper.TYPE_REMOVE.equals(define.getResourceType())) continue;
			Group layer = new Group();
			layer.setSize(roomItems.getWidth(), roomItems.getHeight());
			layer.setTouchable(Touchable.childrenOnly);
			layer.setName("__layer" + define.getId());
			roomItems.addActor(layer);
		}

		for (BuildStep step : helper.getBuildStatus(roomName).getHistorySteps()) {
			if (step.getStepDefine() != null) {
				showBuiltStep(step);
			}
		}

		pressProgress.setVisible(false);
		addActor(pressProgress);
		addListener(new BuildRoomPanListener(this));

		coverLayer = parentScreen.getUi().coverLayer;
		// The layer spans the screen over the room; only what it holds takes touches.
		coverLayer.setTouchable(Touchable.childrenOnly);
		initPanels();
		initRoles();
	}

	private void initPanels() {
		primaryBagItem = new CoinItem(true);
		secondaryBagItem = new StarItem(0);
		topPanel = new Panel(coverLayer.getHeight());
		topPanel.setTouchable(Touchable.childrenOnly);
		ActionFactory.arrangeRow(topPanel, 15f, 50f, primaryBagItem, secondaryBagItem);
		topPanel.place(coverLayer.getWidth() / 2 - topPanel.getWidth() / 2, coverLayer.getHeight() - topPanel.getHeight());
		coverLayer.addActor(topPanel);

		bottomPanel = new Panel(-coverLayer.getHeight());
		UiLoader.load(bottomPanel, "buildRoomProgress");
		progressLabel = bottomPanel.findActor("progressLabel");
		bottomPanel.place(coverLayer.getWidth() / 2 - bottomPanel.getWidth() / 2, 40f);
		coverLayer.addActor(bottomPanel);
		updateProgress();
	}

	private void initRoles() {
		List<BuildRoleDefine> roleDefines = roomDefine.getRoleDefines();
		if (roleDefines == null) return;
		for (BuildRoleDefine define : roleDefines) {
			// A room shows its pet once that pet is unlocked.
			PetType petType = PetType.getPetType(define.getPetType());
			if (petType != null && !AlroBexStore.isPetUnlocked(petType)) continue;
			RoleActor role = new RoleActor(define);
			RoleImageDialogue dialogue = new RoleImageDialogue("roleImageDialogue");
			dialogue.stateImages.put(RoleImageDialogue.State.hungry, "roomCommon/stateHungry");
			dialogue.stateImages.put(RoleImageDialogue.State.dirty, "roomCommon/stateDirty");
			dialogue.stateImages.put(RoleImageDialogue.State.dress, "roomCommon/stateDress");
			dialogue.target = role;
			dialogue.setVisible(false);
			role.dialogue = dialogue;
			RoleDialogue speechBubble = new RoleDialogue();
			speechBubble.target = role;
			speechBubble.setVisible(false);
			role.speechBubble = speechBubble;
			coverLayer.addActor(dialogue);
			coverLayer.addActor(speechBubble);

			// A pet stays where the player last dragged it, otherwise in the middle of the room.
			Vector2 position = BuildStepHelper.getInstance().getRolePosition(define.getId());
			if (position == null) {
				position = new Vector2(roleLayer.getWidth() / 2 - role.getWidth() / 2, roleLayer.getHeight() / 2 - role.getHeight() / 2);
			}
			role.setPosition(position.x, position.y);
			role.touchDownAction = new LockTouchRunnable(this);
			role.touchUpAction = new SaveRolePositionRunnable(this, define, role);
			roleLayer.addActor(role);
			role.refresh();
			role.addAction(Actions.delay(1f, Actions.run(new PetHappyAnimationTwo(role))));
		}
	}

	/** Shows a step of the history as built, without effects. */
	private void showBuiltStep(BuildStep step) {
		BuildStepDefine define = step.getStepDefine();
		if (BuildStepHelper.TYPE_REMOVE.equals(define.getResourceType())) {
			Actor removed = findActor(define.getResourceIds()[0]);
			if (removed != null) removed.remove();
		} else {
			if (BuildStepHelper.TYPE_REPLACE.equals(define.getResourceType())) {
				Actor replaced = findActor(define.getReplaceId());
				if (replaced != null) replaced.setVisible(false);
			}
			new ShowSelectedStepRunnable(this, step).run();
		}
		steps.add(step);
	}

	/** Puts a step's actor into the step's layer. */
	public void addStepActor(BuildStepDefine stepDefine, Actor actor) {
		Group layer = roomItems.findActor("__layer" + stepDefine.getId());
		(layer != null ? layer : roomItems).addActor(actor);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (autoMoving) {
			autoMoveTime += (int) (delta * 1000);
			float a = Math.min(1f, autoMoveTime / (float) AUTO_MOVE_TIME);
			setPosition(Interpolation.pow2Out.apply(autoMoveFrom.x, autoMoveTo.x, a), Interpolation.pow2Out.apply(autoMoveFrom.y, autoMoveTo.y, a));
			if (a >= 1f) autoMoving = false;
		}
		if (pressing && touchEnabled && !selecting) {
			pressProgress.value = Math.min(1f, (TimeUtil.now() - pressStartTime) / (float) PRESS_TIME);
			// A short tap shows nothing; the bar shows once the press lasts.
			pressProgress.setVisible(pressProgress.value > 0.15f);
		}
	}

	/** Moves the room so the actor is in the middle of the screen, as far as the room reaches. */
	public void focusActor(Actor actor) {
		Vector2 center = actor.localToAscendantCoordinates(this, new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		float x = f_2.s / 2 - center.x * getScaleX();
		float y = f_2.t / 2 - center.y * getScaleY();
		autoMoveFrom.set(getX(), getY());
		autoMoveTo.set(MathUtils.clamp(x, Math.min(0, f_2.s - getWidth() * getScaleX()), 0), MathUtils.clamp(y, Math.min(0, f_2.t - getHeight() * getScaleY()), 0));
		autoMoveTime = 0;
		autoMoving = true;
	}

	public void setCanTouch(boolean canTouch) {
		touchEnabled = canTouch;
		canPan = canTouch;
	}

	public void setItemsTouchable(boolean touchable) {
		roomItems.setTouchable(touchable ? Touchable.childrenOnly : Touchable.disabled);
		roleLayer.setTouchable(touchable ? Touchable.childrenOnly : Touchable.disabled);
	}

	/** Edit mode shows the bags, the progress and the next step's reminder. */
	public void setEditMode(boolean edit) {
		setToolbarVisible(edit);
		setMenuVisible(edit);
		if (edit) {
			updateProgress();
		}
		refreshNextReminder();
	}

	public void setChooseMode(boolean choose) {
		chooseState = choose ? 1 : 0;
		if (mode == 0) {
			roomItems.setTouchable(choose ? Touchable.childrenOnly : Touchable.disabled);
		}
	}

	public void setSelecting(boolean selecting) {
		this.selecting = selecting;
	}

	/** While a step is edited the room stays still and the edit reminders hide. */
	public void setEditingStep(boolean editing) {
		editingStep = editing;
		canPan = !editing;
		reminderLayer.setVisible(!editing);
		if (!editing) {
			setSelecting(false);
			selection = null;
			parentScreen.refreshTopBag();
		}
	}

	public void setToolbarVisible(boolean visible) {
		if (visible && mode == 1) topPanel.show();
		else topPanel.hide();
	}

	public void setMenuVisible(boolean visible) {
		if (visible && mode == 1) bottomPanel.show();
		else bottomPanel.hide();
	}

	public void updateProgress() {
		BuildStatus status = BuildStepHelper.getInstance().getBuildStatus(roomName);
		nextStepDefine = status.getNextStepDefine();
		progressLabel.setText(status.getCurrProgress() + "/" + status.getTotalProgress());
	}

	/** In edit mode, puts the reminder of the next step over the place the step will take. */
	public void refreshNextReminder() {
		if (nextReminder != null) {
			nextReminder.remove();
			nextReminder = null;
		}
		nextStepDefine = BuildStepHelper.getInstance().getBuildStatus(roomName).getNextStepDefine();
		if (mode != 1 || buildState != 0 || nextStepDefine == null) return;

		final BuildStepDefine define = nextStepDefine;
		float centerX = roomItems.getWidth() / 2;
		float centerY = roomItems.getHeight() / 2;
		if (BuildStepHelper.TYPE_REMOVE.equals(define.getResourceType())) {
			Actor removed = findActor(define.getResourceIds()[0]);
			if (removed != null) {
				Vector2 center = removed.localToAscendantCoordinates(roomItems, new Vector2(removed.getWidth() / 2, removed.getHeight() / 2));
				centerX = center.x;
				centerY = center.y;
			}
		} else {
			TextureRegion region = AppServices.getPixmapLoader().getRegion(define.getResourceIds()[0]);
			centerX = region.getRegionWidth() / 2f;
			centerY = region.getRegionHeight() / 2f;
		}
		nextReminder = new BuildReminder(define);
		centerX = MathUtils.clamp(centerX, 50 + nextReminder.getWidth() / 2, reminderLayer.getWidth() - nextReminder.getWidth() / 2 - 50);
		centerY = MathUtils.clamp(centerY, 150 + nextReminder.getHeight() / 2, reminderLayer.getHeight() - nextReminder.getHeight() / 2 - 150);
		nextReminder.setPosition(centerX - nextReminder.getWidth() / 2, centerY);
		reminderLayer.addActor(nextReminder);
		nextReminder.show();
		nextReminder.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				buildNextStep(define);
			}
		});
	}

	/** Shows the next step in place and asks the player to pay for it. */
	public void buildNextStep(final BuildStepDefine define) {
		if (buildState != 0 || pendingAction != null) return;
		setStepActive(this, true);
		setMenuVisible(false);
		setEditingStep(true);
		selectedIndex = 0;
		if (BuildStepHelper.TYPE_REMOVE.equals(define.getResourceType())) {
			Actor removed = findActor(define.getResourceIds()[0]);
			if (removed != null) focusActor(removed);
		} else {
			if (BuildStepHelper.TYPE_REPLACE.equals(define.getResourceType())) {
				Actor replaced = findActor(define.getReplaceId());
				if (replaced != null) replaced.setVisible(false);
			}
			new ShowStepTaskRunnable(this, define, 0).run();
			focusActor(roomItems.findActor("" + define.getId()));
		}

		final BuildInfoReminder info = new BuildInfoReminder(define);
		info.cancelCallback = new Runnable() {
			@Override
			public void run() {
				info.remove();
				new RemoveBuildStepRunnable(BuildRoomGroup.this, define).run();
			}
		};
		info.confirmCallback = new Runnable() {
			@Override
			public void run() {
				payStep(info, define);
			}
		};
		pendingAction = info.cancelCallback;
		info.setPosition(coverLayer.getWidth() / 2 - info.getWidth() / 2, coverLayer.getHeight() / 2 - info.getHeight() / 2);
		coverLayer.addActor(info);
		info.setVisible(true);
		info.setScale(0.6f);
		info.addAction(Actions.parallel(Actions.alpha(1f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow2Out)));
	}

	/** Pays the step's stars, then lets the player pick its variant when it has several. */
	private void payStep(BuildInfoReminder info, BuildStepDefine define) {
		GameDataStore store = GameDataStore.getInstance();
		int stars = PrefsUtil.getInt(store.settingsPrefs, "stars");
		if (stars < define.getPrice()) {
			TipDialog tip = new TipDialog();
			tip.setText(LocaleStrings.get("vstring/msg_not_enough_stars"));
			tip.duration = 2f;
			tip.show(getStage());
			return;
		}
		PrefsUtil.putInt(store.settingsPrefs, "stars", stars - define.getPrice(), true);
		secondaryBagItem.refresh();
		info.remove();

		BuildStep step = new BuildStep();
		step.setStepId(define.getId());
		step.setSelectIndex(0);
		step.setStepDefine(define);
		Callbacks.CloseAction done = new Callbacks.CloseAction(this, step);
		pendingAction = done;
		String[] icons = define.getIconImages();
		if (BuildStepHelper.TYPE_REMOVE.equals(define.getResourceType()) || icons == null || icons.length < 2) {
			done.run();
			return;
		}
		BuildSelectItemsDialog dialog = new BuildSelectItemsDialog(define);
		List<Runnable> previews = new ArrayList<Runnable>();
		for (int i = 0; i < icons.length; i++) {
			previews.add(new ShowStepTaskRunnable(this, define, i));
		}
		dialog.itemClickCallbacks = previews;
		// The step is paid, so closing the dialog keeps the variant shown, like confirming it.
		dialog.onConfirm = done;
		dialog.setCloseCallback(new CloseCallbackRunnable(done));
		selection = dialog;
		setSelecting(true);
		dialog.build(getStage());
		dialog.selectItem((BuildSelectItemsDialog.BuildSelectItem) dialog.items.get(0), 0);
	}

	/** Saves the built step with the shown variant and puts the room back. */
	public void finishStep(BuildStep step) {
		BuildStepDefine define = step.getStepDefine();
		step.setSelectIndex(selectedIndex);
		step.setFinished(TimeUtil.now());
		if (BuildStepHelper.TYPE_REMOVE.equals(define.getResourceType())) {
			Actor removed = findActor(define.getResourceIds()[0]);
			if (removed != null) {
				removed.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0f, 0.6f), Actions.moveBy(0f, 100f, 0.6f)), Actions.removeActor()));
			}
		} else {
			new ShowSelectedStepRunnable(this, step).run();
		}
		BuildStepHelper.getInstance().finishBuildStep(step);
		steps.add(step);
		setStepActive(this, false);
		setEditingStep(false);
		setMenuVisible(true);
		pendingAction = null;
		new RefreshBagRunnable(this, new BuildRoomScreen.StepHandler.DoneCallback(this)).run();
	}

	/** Click: the step drops in from above and squashes. */
	public void playClickEffect(Actor actor) {
		SoundPlayer.play("common/sound.button.click");
		actor.setOrigin(Align.bottom);
		actor.clearActions();
		actor.setColor(Color.WHITE);
		actor.setScale(1f);
		actor.addAction(Actions.sequence(Actions.alpha(0f), Actions.parallel(Actions.alpha(1f, 0.15f), Actions.moveBy(0f, 100f, 0.15f)),
				Actions.moveBy(0f, -100f, 0.2f), Actions.scaleTo(1.05f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
	}

	/** Show: the step fades in. */
	public void playShowEffect(Actor actor) {
		SoundPlayer.play("common/sound.button.click");
		actor.clearActions();
		actor.setColor(Color.WHITE);
		actor.setScale(1f);
		actor.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 0.3f)));
	}

	/** A squash on a step that reacts to touches. */
	public static void playClickAction(Actor actor) {
		actor.setOrigin(Align.bottom);
		actor.addAction(Actions.sequence(Actions.scaleTo(1.05f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
	}

	/** A built step is picked (edit reminder): the room moves to it and its variants show. */
	public static void selectStep(BuildRoomGroup buildRoom, BuildStep step) {
		if (buildRoom.pendingAction != null) return;
		buildRoom.setToolbarVisible(false);
		buildRoom.setEditingStep(true);
		Actor actor = buildRoom.roomItems.findActor("" + step.getStepId());
		if (actor != null) buildRoom.focusActor(actor);
		showStepOptions(buildRoom, step);
	}

	/** Offers the variants of a built step; a changed variant costs its changePrice in coins. */
	public static void showStepOptions(final BuildRoomGroup buildRoom, final BuildStep step) {
		if (buildRoom.pendingAction != null) return;
		BuildStepDefine define = step.getStepDefine();
		buildRoom.selectedIndex = step.getSelectIndex();
		BuildStepSelectDialog dialog = new BuildStepSelectDialog(step);
		List<Runnable> previews = new ArrayList<Runnable>();
		for (int i = 0; i < define.getIconImages().length; i++) {
			previews.add(new ShowStepRunnable(buildRoom, define, i));
		}
		dialog.itemClickCallbacks = previews;
		BuildStepSelectRunnable confirm = new BuildStepSelectRunnable(buildRoom, step);
		dialog.onConfirm = confirm;
		// Closing puts the stored variant back.
		dialog.setCloseCallback(new Runnable() {
			@Override
			public void run() {
				new ShowSelectedStepRunnable(buildRoom, step).run();
				if (buildRoom.buildState == 0) buildRoom.setToolbarVisible(true);
				buildRoom.setEditingStep(false);
				buildRoom.pendingAction = null;
			}
		});
		buildRoom.pendingAction = confirm;
		buildRoom.selection = dialog;
		buildRoom.setSelecting(true);
		dialog.build(buildRoom.getStage());
	}

	/** A new step is being built (true) or done with (false); its reminder waits meanwhile. */
	public static void setStepActive(BuildRoomGroup buildRoom, boolean active) {
		buildRoom.buildState = active ? 1 : 0;
		if (active) {
			if (buildRoom.nextReminder != null) buildRoom.nextReminder.setVisible(false);
		} else {
			buildRoom.refreshNextReminder();
		}
	}

	public static final class Callbacks {
		/** Ends building a step, whichever way its variant dialog closes. */
		public static final class CloseAction implements Runnable {
			public final BuildRoomGroup buildRoom;
			public final BuildStep step;

			public CloseAction(BuildRoomGroup buildRoom, BuildStep step) {
				this.buildRoom = buildRoom;
				this.step = step;
			}

			@Override
			public void run() {
				buildRoom.finishStep(step);
			}
		}
	}

	/** A panel fixed over the room that slides in and out by offset. */
	public static class Panel extends Group {
		public final float offset;
		public float baseX;
		public float baseY;

		public Panel(float offset) {
			this.offset = offset;
		}

		/** Sets the shown place; the panel starts hidden. */
		public void place(float x, float y) {
			baseX = x;
			baseY = y;
			reset();
		}

		public void reset() {
			clearActions();
			setPosition(baseX, baseY + offset);
			getColor().a = 0f;
			setVisible(false);
		}

		public void show() {
			clearActions();
			setVisible(true);
			addAction(Actions.parallel(Actions.moveTo(baseX, baseY, 0.3f, Interpolation.pow2Out), Actions.alpha(1f, 0.3f)));
		}

		public void hide() {
			clearActions();
			addAction(Actions.sequence(Actions.parallel(Actions.moveTo(baseX, baseY + offset, 0.3f, Interpolation.pow2In), Actions.alpha(0f, 0.3f)), Actions.visible(false)));
		}
	}

	/** Bar over a pressed step showing how long the press has lasted. */
	public static class PressProgress extends Group {
		/** 0 at the start of a press, 1 when the press is long enough. */
		public float value;
		public final ProgressBar bar;

		public PressProgress() {
			bar = new ProgressBar(1f, AppServices.getPixmapLoader().getRegion("core/progressBg"), AppServices.getPixmapLoader().getRegion("core/progressBar"));
			bar.setSize(120f, 20f);
			setSize(120f, 20f);
			setTouchable(Touchable.disabled);
			addActor(bar);
		}

		public float getProgress() {
			return value;
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			bar.progress = value;
		}
	}
}
