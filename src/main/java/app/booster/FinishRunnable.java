/*
 * Sets needsRefresh on the owner's level and then runs the callback if it is not null.
 * ForwardRunnable takes this type as the step it passes on.
 */
package app.booster;

public final class FinishRunnable implements Runnable
{

    public FinishRunnable(BoosterApplier boosterapplier1, Runnable callback)
    {
        owner = boosterapplier1;
        callback1 = callback;
    }

    public void run()
    {
        owner.level.needsRefresh = true;
        if(callback1 != null)
            callback1.run();
    }

    public final Runnable callback1;
    public final BoosterApplier owner;
}
