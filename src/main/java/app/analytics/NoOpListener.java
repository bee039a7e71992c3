/*
 * Handler that does nothing with an event beyond dereferencing it, so a null event throws.
 */
package app.analytics;

import events.Event;
import events.EventHandler;

public final class NoOpListener implements EventHandler {
    public static final NoOpListener instance = new NoOpListener();
    @Override
    public final void handle(Event event) {
        event.getClass();
    }
}
