package j2;

/**
 * Interface of the platform SDK slot LorroLix.cacheSdk holds; no build here fills it.
 */
public interface CacheSdk {
}
