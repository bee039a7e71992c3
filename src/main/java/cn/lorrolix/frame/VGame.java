package cn.lorrolix.frame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.HashMap;
import java.util.Map;

import z4.ScreenLoader;

/**
 * The game root: opens screens by class, keeps data shared between screens and draws the banner
 * background under the current screen's UI.
 */
public class VGame extends Game {

	/** Drawn by the screen at the bottom while the banner is shown; set once loading is done. */
	public Sprite bannerBg;

	private boolean showBannerBg;

	/** Values kept for the whole run, e.g. "newStart". */
	private final Map<String, Object> data = new HashMap<String, Object>();

	/** The first screen, opened by create(). */
	private final Class<?> firstScreen;

	/** A screen kept on top of the current one after setScreen(screen, false), until hidePrevScreen. */
	private Screen prevScreen;

	public VGame(Class<?> firstScreen) {
		this.firstScreen = firstScreen;
		GameHolder.set(this);
	}

	@Override
	public void create() {
		setScreen(firstScreen);
	}

	/**
	 * Background jobs that start with the game, once the logo shows: the settings and the strings
	 * are read before any screen asks for them.
	 */
	public void initTasks() {
		app.util.ConfigStore.getInstance();
		app.i18n.LocaleStrings.get("vstring/label_loading");
	}

	/** Opens a new screen of the class; the old screen frees itself. */
	public void setScreen(Class<?> screenClass) {
		setScreen(newScreen(screenClass));
	}

	/**
	 * With hidePrev false the current screen stays on top of the new one (e.g. a loading screen
	 * playing its way out) until hidePrevScreen() is called.
	 */
	public void setScreen(Screen screen, Boolean hidePrev) {
		if (hidePrev || this.screen == null) {
			setScreen(screen);
			return;
		}
		prevScreen = this.screen;
		this.screen = screen;
		screen.show();
		screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	/** Hides and frees the screen kept by setScreen(screen, false). */
	public void hidePrevScreen() {
		if (prevScreen != null) {
			prevScreen.hide();
			prevScreen.dispose();
			prevScreen = null;
		}
	}

	/** Unloads the files of the screen left before the current one. */
	public void unloadPrevResources() {
		ScreenLoader.unloadPrevious();
	}

	public void goScreen(Class<?> screenClass) {
		goScreen(screenClass, null);
	}

	/** Opens a new screen of the class with the given context, and frees the old one. */
	public void goScreen(Class<?> screenClass, Map<String, ?> contextMap) {
		final Screen old = this.screen;
		VScreen screen = newScreen(screenClass);
		screen.setContextMap((Map) contextMap);
		setScreen(screen);
		if (old != null) {
			// freed on the next frame, as the old screen may still be handling the touch that led here
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					old.dispose();
				}
			});
		}
	}

	private VScreen newScreen(Class<?> screenClass) {
		try {
			return (VScreen) screenClass.getConstructor(VGame.class).newInstance(this);
		} catch (Exception e) {
			throw new RuntimeException("can't open screen " + screenClass.getName(), e);
		}
	}

	public void putData(String key, Object value) {
		data.put(key, value);
	}

	public boolean getBooleanValue(String key, Boolean defaultValue) {
		return VUtil.getBooleanValue(data, key, defaultValue);
	}

	public boolean isShowBannerBg() {
		return showBannerBg;
	}

	/** Also keeps the current screen's touches off the banner strip. */
	public void setShowBannerBg(boolean show) {
		showBannerBg = show;
		if (screen instanceof VScreen && ((VScreen) screen).getStage() != null) {
			((VScreen) screen).setShowBannerBg(show);
		}
	}

	@Override
	public void render() {
		super.render();
		if (showBannerBg && screen instanceof VScreen && ((VScreen) screen).getStage() != null) {
			((VScreen) screen).drawBannerBg();
		}
		if (prevScreen instanceof VScreen) {
			((VScreen) prevScreen).renderWithoutClear(Gdx.graphics.getDeltaTime());
		} else if (prevScreen != null) {
			prevScreen.render(Gdx.graphics.getDeltaTime());
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		if (screen != null) {
			screen.dispose();
		}
	}
}
