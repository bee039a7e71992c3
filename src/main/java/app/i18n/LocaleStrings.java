package app.i18n;

import app.util.Logger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.Reader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

/**
 * The game's texts, read once from the internal file values/strings.properties (UTF-8). Keys are
 * written in full, e.g. "vstring/label_loading=Loading...". Placeholders {0}, {1}... take the
 * arguments of format.
 */
public class LocaleStrings {
    public static final String FILE = "values/strings.properties";

    private static Properties strings;
    private static final Set<String> missing = new HashSet<String>();

    private static synchronized Properties strings() {
        if (strings == null) {
            strings = new Properties();
            FileHandle file = Gdx.files.internal(FILE);
            if (!file.exists()) {
                Logger.error("LocaleStrings - missing " + FILE);
                return strings;
            }
            Reader reader = file.reader("UTF-8");
            try {
                strings.load(reader);
            } catch (IOException e) {
                Logger.error("LocaleStrings - can't read " + FILE, e);
            } finally {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return strings;
    }

    /** The text for key; a key without text is shown as it is (and logged once). */
    public static String get(String key) {
        if (key == null) return null;
        String text = strings().getProperty(key);
        if (text == null) {
            if (missing.add(key)) {
                Logger.log("LocaleStrings - no text for " + key);
            }
            return key;
        }
        return text;
    }

    /** The text for key with {i} replaced by args[i]. */
    public static String format(String key, Object... args) {
        String text = get(key);
        if (text == null) return null;
        for (int i = 0; i < args.length; i++) {
            text = text.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return text;
    }

    public static Locale currentLocale() {
        return Locale.getDefault();
    }
}
