/*
 * Plays the click sound and switches to LeaderboardScreen, passing a "type" parameter of 2 in a
 * VMap.
 */
package app.dialog;

import app.util.SoundPlayer;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VMap;
import cn.lorrolix.screens.LeaderboardScreen;

public final class OpenLeaderboardRunnable implements Runnable
{
    @Override
    public void run()
    {
        SoundPlayer.play("common/sound.button.click");
        final VMap params = new VMap();
        params.set("type", Integer.valueOf(2));
        GameHolder.get().goScreen(LeaderboardScreen.class, params);
    }
}
