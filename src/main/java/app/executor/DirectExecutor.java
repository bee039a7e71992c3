/*
 * Runs each submitted task synchronously on the calling thread, inside execute itself.
 */
package app.executor;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
	public final int index;
	public DirectExecutor(int index) { this.index = index; }
	@Override public final void execute(Runnable r) { r.run(); }
}
