package guide;

import app.rewards.GameDataStore;
import app.util.UiLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Shows each named guide once. A guide is the layout ui/guide/<name>.xml laid over the root; a tap
 * closes it and runs the callback. Guides already shown, or with no layout, are skipped and the
 * callback runs at once.
 */
public final class GuideManager {
    public static GuideManager instance;

    public static synchronized GuideManager getInstance() {
        if (instance == null) {
            instance = new GuideManager();
        }
        return instance;
    }

    /**
     * True while the tutorial is not over: some guide under ui/guide/ that can still show has not
     * been shown yet. A level's guide (passcondition_<level>) shows only in that level's dialog, so
     * once the level is passed it can no longer show.
     */
    public boolean isGuiding() {
        Preferences prefs = GameDataStore.getInstance().settingsPrefs;
        for (FileHandle file : Gdx.files.internal("ui/guide").list(".xml")) {
            String name = file.nameWithoutExtension();
            if (name.startsWith("passcondition_")
                    && Integer.parseInt(name.substring("passcondition_".length())) < GameDataStore.getInstance().getNextLevel()) {
                continue;
            }
            if (!prefs.getBoolean("guide_" + name, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the guide was shown now.
     */
    public boolean showGuide(String name, Group root, final Runnable onDone) {
        Preferences prefs = GameDataStore.getInstance().settingsPrefs;
        String key = "guide_" + name;
        String path = "ui/guide/" + name + ".xml";
        if (prefs.getBoolean(key, false) || !Gdx.files.internal(path).exists()) {
            if (onDone != null) {
                onDone.run();
            }
            return false;
        }
        prefs.putBoolean(key, true);
        prefs.flush();
        final Group guide = new Group();
        guide.setSize(root.getStage().getWidth(), root.getStage().getHeight());
        UiLoader.load(guide, path);
        guide.setTouchable(Touchable.enabled);
        guide.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                guide.remove();
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
        root.addActor(guide);
        return true;
    }
}
