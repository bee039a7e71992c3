package app.di;

import provision.ValueProvider;

/**
 * Delegate type accepted by DoubleCheck.provider and its constructor.
 */
public interface Provider2<T> extends ValueProvider<T> {

}
