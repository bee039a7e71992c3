package app.di;

import javax.inject.Provider;

/**
 * A {@link Provider} implementation which lazily initializes and
 * infinitely caches the result of the delegate's {@link Provider#get()}.
 */
public final class DoubleCheck<T> implements Provider<T> {

  /**
   * Lazily initializes and infinitely caches the result from the
   * given provider.
   */
  public static Provider provider(Provider2 delegate) {
    // An existing DoubleCheck is returned as is, so wrapping twice never adds a second cache
    // layer.
    if ((Object) delegate instanceof DoubleCheck) {
      return delegate;
    }
    return new DoubleCheck(delegate);
  }

  public volatile Provider<T> provider;
  public volatile Object instance = UNINITIALIZED;
  public static final Object UNINITIALIZED = new Object();

  public DoubleCheck(Provider2 provider) {
    this.provider = provider;
  }

  @Override
  @SuppressWarnings("unchecked")
  public T get() {
    // Fast path: once a value is cached, this volatile read skips locking.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          // provider.get() may re-enter get() on this thread and store a value. The same result is
          // accepted; a different one fails.
          Object current = instance;
          if (current != UNINITIALIZED && current != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                + current + " & " + result + ". This is likely due to a circular dependency.");
          }
          instance = result;
          /* Null out field (but leave instance) to allow the provider & returned dependencies to be
           * garbage collected.
           */
          provider = null;
        }
      }
    }
    return (T) result;
  }

}
