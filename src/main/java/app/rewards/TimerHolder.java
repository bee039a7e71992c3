/*
 * Creating an instance starts a daemon-thread Timer that is not kept anywhere.
 */
package app.rewards;

import java.util.Timer;

public final class TimerHolder {
    public static TimerHolder instance;
    public TimerHolder() {
        new Timer(true);
    }
}
