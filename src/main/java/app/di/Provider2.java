/*
 * Marker subtype of javax.inject.Provider that adds no members and serves as DoubleCheck's
 * delegate type.
 */
package app.di;

import javax.inject.Provider;

public interface Provider2<T> extends Provider<T> {

}
