/*
 * Adapts a Runnable to the LorroLixCallback interface: callback ignores its data and runs the
 * Runnable when one was given.
 */
package app.rewards;

import com.lorrolix.common.LorroLixCallback;

public final class RunnableCallback implements LorroLixCallback {
    public final Runnable r;

    public RunnableCallback(Runnable r) {
        this.r = r;
    }

    @Override
    public void callback(CallbackData data) {
        if(r != null) {
            r.run();
        }
    }
}
