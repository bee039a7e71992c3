/*
 * Contract for encoding a single transport event and for sending a batched request to a backend.
 */
package app.backend;

import app.transport.EncodedEvent;
import app.transport.TransportEvent;

public interface BackendService {
    EncodedEvent encode(TransportEvent event);

    com.google.android.datatransport.runtime.backends.a_2 send(BackendRequestImpl request);
}
