package m2;

/**
 * Interface of the platform SDK slot LorroLix.adSdk holds; no build here fills it.
 */
public interface AdSdk {
}
