package z4;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import app.services.AppServices;
import app.util.Logger;

/**
 * Loads the files a screen needs through the shared asset manager while a screen shows progress.
 * The files of a screen are listed in screens/<SimpleClassName>.txt, one path a line (a directory
 * path ending in "/" loads all its files); a screen without a list needs nothing beyond what is
 * already queued.
 */
public final class ScreenLoader {

	/** Paths queued for each screen, by class name, so they can be unloaded when it is left. */
	private static final ObjectMap<String, Array<String>> loaded = new ObjectMap<String, Array<String>>();

	/** The screen entered last, and the one before it. */
	private static String current;
	private static String previous;

	private ScreenLoader() {
	}

	private static AssetManager manager() {
		return AppServices.getAssetManager().assetManager;
	}

	/** Queues the screen's files; isLoaded() then reports when they are in. */
	public static void startLoading(String screenName) {
		load(screenName);
	}

	/** Loads a step more; true once everything queued is loaded. */
	public static boolean isLoaded() {
		return manager().update();
	}

	/** Blocks until the queue is empty and takes the screen as the current one. */
	public static void finishLoading(String screenName) {
		manager().finishLoading();
		setCurrent(screenName);
	}

	/** Queues the files of a screen that will be opened soon. */
	public static void load(String screenName) {
		if (loaded.containsKey(screenName)) {
			return;
		}
		Array<String> paths = new Array<String>();
		String simpleName = screenName.substring(screenName.lastIndexOf('.') + 1);
		FileHandle list = Gdx.files.internal("screens/" + simpleName + ".txt");
		if (list.exists()) {
			for (String line : list.readString("UTF-8").split("\n")) {
				String path = line.trim();
				if (path.length() > 0 && !path.startsWith("#")) {
					AppServices.getAssetManager().load(path);
					paths.add(path);
				}
			}
		}
		loaded.put(screenName, paths);
	}

	/** Loads a step more; true once everything queued is loaded. */
	public static boolean isReady() {
		return manager().update();
	}

	/** The screen's files are in: it becomes the current one. */
	public static void enter(String screenName) {
		manager().finishLoading();
		setCurrent(screenName);
	}

	private static void setCurrent(String screenName) {
		if (!screenName.equals(current)) {
			previous = current;
			current = screenName;
		}
	}

	/** Unloads the files of the screen entered before the current one. */
	public static void unloadPrevious() {
		if (previous == null) {
			return;
		}
		Array<String> paths = loaded.remove(previous);
		if (paths != null) {
			for (String path : paths) {
				FileHandle file = Gdx.files.internal(path);
				if (file.isDirectory()) {
					for (FileHandle child : file.list()) {
						unload(child.path());
					}
				} else {
					unload(path);
				}
			}
		}
		Logger.debug("ScreenLoader.unloadPrevious() - " + previous);
		previous = null;
	}

	private static void unload(String path) {
		if (manager().isLoaded(path)) {
			manager().unload(path);
		}
	}
}
