package kotlin.jvm.internal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.google.gson.Gson;
import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.framework.entity.ActionDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.AdStandIn;
import app.reward.data.Reward;
import app.rewards.GameDataStore;
import app.rewards.VipManager;
import app.services.AppServices;
import app.util.PrefsUtil;
import app.util.Logger;
import app.util.UiLoader;
import app.widget.SpineActor;
import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.reward.RewardType;

/**
 * The game's global helper (not Kotlin's): world size and insets, debug flags, ads, the way home
 * and small UI helpers.
 */
public final class f_2 {

	/** Debug flags, all off; SettingDialog turns them on for the game's makers. */
	public static boolean A;
	public static boolean B;
	public static boolean C;

	/** World (stage) width and height, portrait. */
	public static float s = 720f;
	public static float t = 1280f;

	/** Top inset (notch) and bottom inset; none on the desktop. */
	public static float x = 0f;
	public static float y = 0f;

	private static final LayoutLoader layoutLoader = new LayoutLoader();

	private f_2() {
	}

	/** Distance between two points. */
	public static float y(float x1, float y1, float x2, float y2) {
		return Vector2.dst(x1, y1, x2, y2);
	}

	/** Builds screen layouts. */
	public static LayoutLoader M() {
		return layoutLoader;
	}

	public static final class LayoutLoader {
		/** A world-sized group holding the layout at the path. */
		public Group a(String path) {
			Group group = new Group();
			group.setSize(s, t);
			UiLoader.load(group, path);
			return group;
		}
	}

	/** A group of the given class holding the named layout template. */
	public static <T extends Group> T H(Class<T> cls, String name) {
		try {
			T group = cls.getDeclaredConstructor().newInstance();
			UiLoader.load(group, name);
			return group;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("can't build " + name, e);
		}
	}

	/** An image of the named region, e.g. "coin". */
	public static Image G(String region) {
		return AppServices.getPixmapLoader().createImage(region);
	}

	/** A key drawn at random, each with the chance of its weight. */
	public static Object W(Map<String, Integer> weights) {
		int total = 0;
		for (Integer w : weights.values()) {
			total += w;
		}
		int r = MathUtils.random(total - 1);
		String last = null;
		for (Map.Entry<String, Integer> e : weights.entrySet()) {
			last = e.getKey();
			r -= e.getValue();
			if (r < 0) {
				return last;
			}
		}
		return last;
	}

	/** Splits an amount into the pieces that fly one by one: at most 10, summing to the amount. */
	public static ArrayList<Integer> T(int amount) {
		ArrayList<Integer> pieces = new ArrayList<Integer>();
		if (amount <= 0) {
			return pieces;
		}
		int count = Math.min(amount, 10);
		for (int i = 0; i < count; i++) {
			pieces.add(amount / count + (i < amount % count ? 1 : 0));
		}
		return pieces;
	}

	/** The store's price text for a product; the store here gives none, so the fallback. */
	public static String U(String productId, String fallback) {
		return fallback;
	}

	/** Text of an internal file. */
	public static String C0(String path) {
		return Gdx.files.internal(path).readString("UTF-8");
	}

	/** Is a rewarded video ready to show? */
	public static boolean q() {
		return AdStandIn.isRewardedVideoReady();
	}

	/** Shows a rewarded video; the callback's result tells whether it was watched to the end. */
	public static void L0(LorroLixCallback callback) {
		AdStandIn.showRewardedVideo(callback);
	}

	/** Leaving a level or a PK game: an interstitial may show. */
	public static void J0() {
		AdStandIn.showInterstitial(null);
	}

	/** After a level: an interstitial may show, then the runnable goes on. */
	public static void K0(int level, Runnable after) {
		AdStandIn.showInterstitial(after);
	}

	/** Banner on or off; the desktop has no banner ad, only its background strip. */
	public static void I0(boolean show) {
		GameHolder.get().setShowBannerBg(show);
	}

	/** Are ads removed for the player (a VIP subscription, or the remove-ads purchase)? */
	public static boolean b0() {
		return VipManager.getOnlineVip2() == 1 || PrefsUtil.getInt(GameDataStore.getInstance().settingsPrefs, "removeAd") == 1;
	}

	/** The first-login gift the home screen shows once after the first sign-in. */
	public static List<Reward> N() {
		List<Reward> rewards = new ArrayList<Reward>();
		rewards.add(new Reward(RewardType.coin, 200));
		rewards.add(new Reward(RewardType.boosterA, 1));
		rewards.add(new Reward(RewardType.boosterB, 1));
		rewards.add(new Reward(RewardType.boosterC, 1));
		return rewards;
	}

	/** The VIP's daily gift. */
	public static List<Reward> Z() {
		List<Reward> rewards = new ArrayList<Reward>();
		rewards.add(new Reward(RewardType.coin, 100));
		rewards.add(new Reward(RewardType.unlimitedLife60Min, 1));
		return rewards;
	}

	/** The gift for every tenth level passed. */
	public static List<Reward> R() {
		List<Reward> rewards = new ArrayList<Reward>();
		rewards.add(new Reward(RewardType.coin, 50));
		rewards.add(new Reward(RewardType.boosterA, 1));
		return rewards;
	}

	/** The home screen class: the screen of the room being built (BuildStepHelper's room mapping). */
	public static Class<?> J() {
		return BuildStepHelper.allRoomMapping.get(BuildStepHelper.getInstance().getCurrentBuildRoomName());
	}

	/** Goes to the home screen with the given context (null for none). */
	public static void a0(Map<String, ?> contextMap) {
		GameHolder.get().goScreen(J(), contextMap);
	}

	/** Shows the named attachment in the slot of the spine actor's skeleton. */
	public static void G0(SpineActor spine, String slot, String attachment) {
		spine.skeleton.setAttachment(slot, attachment);
	}

	/** Plays a spine animation once at a stage point, then removes it. */
	public static void A0(String skeleton, String animation, float px, float py, Stage stage) {
		z0(skeleton, 1f, animation, px, py, stage.getRoot(), null);
	}

	/**
	 * Plays a spine animation once, scaled, centred on a point of the group; removes it and runs
	 * the callback (may be null) when it ends.
	 */
	public static void z0(String skeleton, float scale, String animation, float px, float py, Group group, final Runnable after) {
		final SpineActor spine = AppServices.getSettingsStore().createSpineActor(skeleton, scale);
		spine.setTouchable(Touchable.disabled);
		spine.setPosition(px, py, Align.center);
		group.addActor(spine);
		spine.playAnimation(animation, false, new Runnable() {
			@Override
			public void run() {
				spine.addAction(Actions.removeActor());
				if (after != null) {
					after.run();
				}
			}
		});
	}

	/**
	 * Runs a named action script on the actor. The script is the file <name>.json, an ActionDefine
	 * tree: {"actionType":"sequence","actions":[{"actionType":"scaleTo","props":{"x":1.2,"y":1.2,
	 * "duration":0.1,"interpolation":"pow2Out"}},...]}. Props: x, y, duration, interpolation (an
	 * Interpolation field name), rotation, alpha, count (repeat), visible, touchable. A value
	 * "min,max" is drawn at random.
	 */
	public static void k(Actor actor, String name) {
		ActionDefine define = new Gson().fromJson(Gdx.files.internal(name + ".json").readString("UTF-8"), ActionDefine.class);
		Action action = action(define);
		if (action != null) {
			actor.addAction(action);
		}
	}

	private static Action action(ActionDefine d) {
		float duration = f(d, "duration", 0f);
		Interpolation interpolation = interpolation(d.getString("interpolation"));
		switch (d.actionType) {
			case sequence: {
				SequenceAction a = Actions.sequence();
				for (ActionDefine c : d.actions) {
					Action ca = action(c);
					if (ca != null) a.addAction(ca);
				}
				return a;
			}
			case parallel: {
				ParallelAction a = Actions.parallel();
				for (ActionDefine c : d.actions) {
					Action ca = action(c);
					if (ca != null) a.addAction(ca);
				}
				return a;
			}
			case repeat:
				return Actions.repeat((int) f(d, "count", 1f), action(d.actions.get(0)));
			case forever:
				return Actions.forever(action(d.actions.get(0)));
			case scaleBy:
				return Actions.scaleBy(f(d, "x", 0f), f(d, "y", 0f), duration, interpolation);
			case scaleTo:
				return Actions.scaleTo(f(d, "x", 1f), f(d, "y", 1f), duration, interpolation);
			case moveTo:
				return Actions.moveTo(f(d, "x", 0f), f(d, "y", 0f), duration, interpolation);
			case moveBy:
				return Actions.moveBy(f(d, "x", 0f), f(d, "y", 0f), duration, interpolation);
			case rotateTo:
				return Actions.rotateTo(f(d, "rotation", 0f), duration, interpolation);
			case rotateBy:
				return Actions.rotateBy(f(d, "rotation", 0f), duration, interpolation);
			case alpha:
				return Actions.alpha(f(d, "alpha", 1f), duration, interpolation);
			case delay:
				return Actions.delay(duration);
			case visible:
				return Actions.visible(!"false".equals(d.getString("visible")));
			case touchable:
				return Actions.touchable(Touchable.valueOf(d.getString("touchable")));
			case removeActor:
				return Actions.removeActor();
			default:
				Logger.error("f_2 - action " + d.actionType + " is not supported");
				return null;
		}
	}

	private static float f(ActionDefine d, String key, float defaultValue) {
		Float value = d.getFloat(key);
		return value != null ? value : defaultValue;
	}

	private static Interpolation interpolation(String name) {
		if (name == null) {
			return Interpolation.linear;
		}
		try {
			return (Interpolation) Interpolation.class.getField(name).get(null);
		} catch (ReflectiveOperationException e) {
			Logger.error("f_2 - no interpolation " + name);
			return Interpolation.linear;
		}
	}
}
