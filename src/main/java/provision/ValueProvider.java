package provision;

/**
 * Supplies one value of type T.
 */
public interface ValueProvider<T> {
    T get();
}
