package app.dialog

import app.rewards.GameDataStore
import app.util.ConfigStore
import app.util.SoundPlayer
import app.util.UiLoader
import cn.lorrolix.frame.PopDialog
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Actor

/**
 * Shows the maker's other game (Triple Wings); its "download" button opens the page named by the
 * setting more_games_url. Opening the dialog clears the home button's new mark
 * ("newGame_TripleWings").
 */
class MoreGamesDialog : PopDialog() {

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/more_games_dialog.xml")
    }

    override fun initProperties() {
        GameDataStore.getInstance().putFlag("newGame_TripleWings", false)
    }

    override fun bindListeners() {
        val download = findActor<Actor>("download") ?: return
        bindClickListener(download, Runnable {
            SoundPlayer.play("common/sound.button.click")
            val url = ConfigStore.getInstance().getString("more_games_url")
            if (url != null) {
                Gdx.net.openURI(url)
            }
        })
    }
}
