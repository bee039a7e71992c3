/*
 * A pause popup for a level. bindUI loads its layout from XML and stores six named actors in the
 * shared views holder; initUI and bindListeners both read those fields, so bindUI has to run
 * first. The music and sound controls are each a pair of images, and only one image of each pair
 * is visible at a time. Clicking the visible image swaps the pair, updates SoundPlayer's flag and
 * saves it in preferences. For a daily challenge, quit and retry switch screens directly;
 * otherwise they open a QuitLevelDialog on the same stage, hand it the matching callback and
 * remove this dialog.
 */
package app.dialog

class PauseDialog(public val level: app.game.covering.LevelState2) : cn.lorrolix.frame.PopDialog() {

    /**
     * Passed as the hideAction of the QuitLevelDialog that the retry button opens outside daily
     * challenges; the daily challenge path never uses it.
     */
    @JvmField public var retryCallback: Runnable? = null
    /**
     * Passed as the hideAction of the QuitLevelDialog that the quit button opens outside daily
     * challenges.
     */
    @JvmField public var quitCallback: Runnable? = null

    /**
     * Filled by bindUI: image1/image2 are the "musicOff"/"musicOn" actors, image3/image4 are
     * "soundOff"/"soundOn", and watchAdButton1/watchAdButton2 are the "quit"/"retry" buttons.
     */
    public val views: app.ui2.ImagePairViews = app.ui2.ImagePairViews()

    override fun bindListeners() {
        views.apply {
            // image2 is the visible "musicOn" image, so clicking it turns music off. It stops
            // playback and shows image1 in its place, which lets the next click turn music back
            // on.
            image2.addListener(object : com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                override fun clicked(event: com.badlogic.gdx.scenes.scene2d.InputEvent, x: Float, y: Float) {
                    app.util.SoundPlayer.play("common/sound.button.click")
                    app.util.SoundPlayer.musicOn=false
                    this@PauseDialog.views.image2.isVisible=false
                    this@PauseDialog.views.image1.isVisible=true
                    app.util.SoundPlayer.stopMusic()
                    // Stores the new music state under "musicOn" in SoundPlayer.prefs, so initUI
                    // shows the matching image the next time the dialog opens.
                    app.util.PrefsUtil.putBoolean(app.util.SoundPlayer.prefs, "musicOn", false, true)
                    app.util.SoundPlayer.musicOn=false
                    super.clicked(event, x, y)
                }
            })

            // image1 is the "musicOff" image. Clicking it turns music on again and restarts the
            // "music.level.bg" track.
            image1.addListener(object : com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                override fun clicked(event: com.badlogic.gdx.scenes.scene2d.InputEvent, x: Float, y: Float) {
                    app.util.SoundPlayer.play("common/sound.button.click")
                    app.util.SoundPlayer.musicOn=true
                    this@PauseDialog.views.image2.isVisible=true
                    this@PauseDialog.views.image1.isVisible=false
                    app.util.SoundPlayer.playMusic("music.level.bg", true)
                    app.util.PrefsUtil.putBoolean(app.util.SoundPlayer.prefs, "musicOn", true, true)
                    app.util.SoundPlayer.musicOn=true
                    super.clicked(event, x, y)
                }
            })

            // image4 is the "soundOn" image, so clicking it turns sound effects off. The click
            // sound is requested before soundOn becomes false. Unlike the music toggle, this one
            // starts or stops no music.
            image4.addListener(object : com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                override fun clicked(event: com.badlogic.gdx.scenes.scene2d.InputEvent, x: Float, y: Float) {
                    app.util.SoundPlayer.play("common/sound.button.click")
                    app.util.SoundPlayer.soundOn=false
                    this@PauseDialog.views.image4.isVisible=false
                    this@PauseDialog.views.image3.isVisible=true
                    app.util.PrefsUtil.putBoolean(app.util.SoundPlayer.prefs, "soundOn", false, true)
                    app.util.SoundPlayer.soundOn=false
                    super.clicked(event, x, y)
                }
            })

            // image3 is the "soundOff" image. Clicking it turns sound effects back on and saves
            // "soundOn" as true.
            image3.addListener(object : com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                override fun clicked(event: com.badlogic.gdx.scenes.scene2d.InputEvent, x: Float, y: Float) {
                    app.util.SoundPlayer.play("common/sound.button.click")
                    app.util.SoundPlayer.soundOn=true
                    this@PauseDialog.views.image4.isVisible=true
                    this@PauseDialog.views.image3.isVisible=false
                    app.util.PrefsUtil.putBoolean(app.util.SoundPlayer.prefs, "soundOn", true, true)
                    app.util.SoundPlayer.soundOn=true
                    super.clicked(event, x, y)
                }
            })

            // The "quit" button. In a daily challenge it stops any current music and returns to
            // DailyChallengeScreen with autoMoveToNextChallenge set to false. Otherwise it opens a
            // QuitLevelDialog.
            watchAdButton1.addListener(object : com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                override fun clicked(event: com.badlogic.gdx.scenes.scene2d.InputEvent, x: Float, y: Float) {
                    app.util.SoundPlayer.play("common/sound.button.click")
                    with(this@PauseDialog){
                        if(level.levelData.isDailyChallenge) {
                            app.util.SoundPlayer.currentMusic?.also { app.util.SoundPlayer.stopMusic(it) }
                            kotlin.jvm.internal.f_2.J0()

                            val params=hashMapOf<String, Any>("autoMoveToNextChallenge" to false)
                            cn.lorrolix.frame.GameHolder.get().goScreen(
                                cn.lorrolix.screens.DailyChallengeScreen::class.java,
                                params)
                        } else {
                            // With no stage, no QuitLevelDialog is shown, but the dialog still
                            // removes itself below.
                            stage?.also{
                                (QuitLevelDialog(level).build(it) as QuitLevelDialog).apply {
                                    hideAction = this@PauseDialog.quitCallback
                                    app.util.LayoutUtil.showDialog(this, it)
                                }
                            }
                            // Removes the pause dialog so the QuitLevelDialog is left on its own.
                            remove()
                        }
                    }
                }
            })

            // The "retry" button. In a daily challenge it restarts by opening GameScreen with the
            // same levelData. Otherwise it opens a QuitLevelDialog that runs retryCallback when
            // hidden.
            watchAdButton2.addListener(object : com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                override fun clicked(event: com.badlogic.gdx.scenes.scene2d.InputEvent, x: Float, y: Float) {
                    app.util.SoundPlayer.play("common/sound.button.click")
                    with(this@PauseDialog){
                        if(level.levelData.isDailyChallenge) {
                            app.util.SoundPlayer.currentMusic?.also { app.util.SoundPlayer.stopMusic(it) }

                            cn.lorrolix.frame.GameHolder.get()
                                .goScreen(
                                    cn.lorrolix.screens.GameScreen::class.java,
                                    hashMapOf<String, Any>("levelData" to level.levelData))
                        } else {
                            stage?.also {
                                (QuitLevelDialog(level).build(it) as QuitLevelDialog).apply {
                                    hideAction = this@PauseDialog.retryCallback
                                    app.util.LayoutUtil.showDialog(this, it)
                                }
                            }
                            remove()
                        }
                    }
                }
            })
        }
    }

    override fun bindUI() {
        // The layout must define "quit", "retry", "musicOff", "musicOn", "soundOff" and "soundOn".
        // A missing "quit" or "retry" makes the cast to ActionButton throw.
        app.util.UiLoader.load(this, "ui/dialog/pause_dialog.xml")

        views.apply {
            watchAdButton1=findActor("quit")as app.widget.ActionButton
            watchAdButton2=findActor("retry")as app.widget.ActionButton
            image1=findActor("musicOff")
            image2=findActor("musicOn")
            image3=findActor("soundOff")
            image4=findActor("soundOn")
            findActor<com.badlogic.gdx.scenes.scene2d.ui.ImageButton>("close")

        }
    }

    override fun initUI() {
        views.apply {
            // Shows one image of each pair to match the current flags. For example, with musicOn
            // false only image1 ("musicOff") is visible, so the first tap turns music on.
            if(app.util.SoundPlayer.musicOn) {
                image2.isVisible=true
                image1.isVisible=false
            } else {
                image2.isVisible=false
                image1.isVisible=true
            }

            if(app.util.SoundPlayer.soundOn) {
                image4.isVisible=true
                image3.isVisible=false
            } else {
                image4.isVisible=false
                image3.isVisible=true
            }
        }
    }
}
