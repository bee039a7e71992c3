package m2;

/**
 * Interface of the platform SDK slot LorroLix.platformSdk holds; no build here fills it.
 */
public interface PlatformSdk {
}
