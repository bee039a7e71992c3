package config;

/**
 * Switches read by the game code.
 */
public final class Flags {
	/** When true the weekend win-streak event never runs. */
	public static boolean weekendEventDisabled = false;
}
