package settings;

/**
 * Game-wide settings held in memory for the session.
 */
public final class GameConfig {
    /** VIP level of the player; a VIP purchase sets it to 3. */
    public static int vipLevel;
}
