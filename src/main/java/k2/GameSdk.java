package k2;

/**
 * Interface of the platform SDK slot LorroLix.gameSdk holds; no build here fills it.
 */
public interface GameSdk {
}
