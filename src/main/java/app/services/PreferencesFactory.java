package app.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Opens a named preferences file of the running app. The backend keeps one instance per name,
 * so every caller with the same name shares it.
 */
public class PreferencesFactory {
    public static Preferences getPreferences(String name) {
        return Gdx.app.getPreferences(name);
    }
}
