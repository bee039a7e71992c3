/*
 * When run, calls select(true) on the stored element as a deferred step.
 */
package app.booster;

import app.game.covering.Element;

public final class SetLockedRunnable implements Runnable
{

    public SetLockedRunnable(Element target)
    {
        element = target;
    }

    public void run()
    {
        element.select(true);
    }

    public final Element element;
}
