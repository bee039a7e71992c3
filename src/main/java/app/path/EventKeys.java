package app.path;

/**
 * Builds keys and resource paths from parts.
 */
public class EventKeys {

    /** The parts joined without separator, e.g. ("booster_", 3) gives "booster_3". */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** A resource name in a folder, e.g. ("common/", "head5") gives "common/head5". */
    public static String pathOf(String folder, String name) {
        return folder + name;
    }
}
