/*
 * Loads the key=value settings from the internal file config.properties into one shared Properties
 * on the first getInstance call, then answers lookups by key. A missing file is only logged, so
 * every lookup then returns null.
 */
package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * The game's settings, read once from the internal file config.properties (key=value, UTF-8).
 */
public class ConfigStore {
    public static final String FILE = "config.properties";

    private static ConfigStore instance;

    private final Properties props = new Properties();

    /**
     * Synchronized, so callers racing on first use build one instance and read the file once.
     */
    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    private ConfigStore() {
        FileHandle file = Gdx.files.internal(FILE);
        if (!file.exists()) {
            Logger.error("ConfigStore - missing " + FILE);
            return;
        }
        Reader reader = file.reader("UTF-8");
        try {
            props.load(reader);
        } catch (IOException e) {
            Logger.error("ConfigStore - can't read " + FILE, e);
        } finally {
            try {
                // Closing in finally releases the reader even when load throws.
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The value, or null when the key is absent. */
    public String getString(String key) {
        return props.getProperty(key);
    }
}
