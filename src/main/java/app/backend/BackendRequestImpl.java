/*
 * Holds a request's events and extras array in public final fields, and the accessors return them
 * directly. Equality and hashing compare extras by array contents rather than by identity, so two
 * requests with equal events and byte-for-byte equal extras are equal and hash alike.
 */
package app.backend;

import app.transport.TransportEvent;

import java.util.Arrays;

public final class BackendRequestImpl extends BackendRequest {

    public final Iterable<TransportEvent> events;
    public final byte[] extras;

    /**
     * Takes a raw Iterable, so element types are not checked here; the constructor copies and
     * null-checks neither argument.
     */
    public BackendRequestImpl(Iterable events, byte[] extras) {
        this.events = events;
        this.extras = extras;
    }

    @Override
    public final Iterable<TransportEvent> events() {
        return events;
    }

    @Override
    public final byte[] extras() {
        return extras;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BackendRequest) {
            BackendRequest other = (BackendRequest) o;
            Iterable<TransportEvent> otherEvents = other.events();
            if (events.equals(otherEvents)) {
                // Read the array directly when possible to avoid the accessor
                byte[] otherExtras = other instanceof BackendRequestImpl
                        ? ((BackendRequestImpl) other).extras
                        : other.extras();
                if (Arrays.equals(extras, otherExtras)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the events hash and the extras content hash, which keeps hashCode consistent with
        // equals.
        return (events.hashCode() ^ 0xf4243) * 1000003 ^ Arrays.hashCode(extras);
    }

    @Override
    public final String toString() {
        return "BackendRequest{events=" + events + ", extras=" + Arrays.toString(extras) + "}";
    }
}
