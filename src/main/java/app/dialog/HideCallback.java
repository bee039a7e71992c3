/*
 * Wraps an optional Runnable so a hide animation can run it as one action step; a null callback is
 * skipped.
 */
package app.dialog;

public final class HideCallback implements Runnable
{
    public final Runnable callback;

    public HideCallback(final Runnable callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        if (this.callback != null)
        {
            this.callback.run();
        }
    }
}
