/*
 * When run, asks the holder's level to hide its layers and passes the stored FinishRunnable to
 * hideLayers as its callback.
 */
package app.booster;

public final class ForwardRunnable implements Runnable
{

    public ForwardRunnable(BoardHolder boardholder, FinishRunnable finishrunnable)
    {
        owner = boardholder;
        callback = finishrunnable;
    }

    public void run()
    {
        owner.level.hideLayers(callback);
    }

    public final Runnable callback;
    public final BoardHolder owner;
}
