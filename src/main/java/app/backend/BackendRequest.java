/*
 * Abstract value type pairing a batch of transport events with opaque extra bytes.
 */
package app.backend;

import app.transport.TransportEvent;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class BackendRequest {
    public abstract Iterable<TransportEvent> events();

    public abstract byte[] extras();
}
