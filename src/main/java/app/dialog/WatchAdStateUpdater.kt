/*
 * Sets up a SuccessDialog's ad-related widgets from its boxIndex and counts one more successful ad
 * view in preferences.
 */
package app.dialog

import app.rewards.GameDataStore
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import app.util.PrefsUtil

class WatchAdStateUpdater(val dialog: SuccessDialog) : Runnable {
	@Override
	override fun run() {
		val boxIndex: Int = dialog.boxIndex
		val ui = dialog.ui
		var delay = 0f
		// From index 3 on, adReady is cleared, both Spine actors are hidden and the confirm button
		// is raised by 100 and shown at once.
		if (boxIndex >= 3) {
			dialog.adReady = false
			ui.spineOne!!.setVisible(false)
			ui.confirmButton!!.moveBy(0f, 100f)
			ui.confirmButton!!.setVisible(true)
			ui.spineController!!.setVisible(false)
		} else {
			ui.spineController!!.setVisible(true)
			dialog.adReady = true
			// The confirm button appears after 1 s when f_2.q() holds, otherwise immediately.
			if (kotlin.jvm.internal.f_2.q()) {
				delay = 1f
			}
			ui.confirmButton!!.addAction(Actions.delay(delay, Actions.visible(true)))
		}
		val gameDataStore: GameDataStore = GameDataStore.getInstance()
		// Each run increments the stored count, e.g. 4 becomes 5.
		val succWatchAdTimes: Int = PrefsUtil.getInt(gameDataStore.settingsPrefs, "succWatchAdTimes") + 1
		PrefsUtil.putInt(gameDataStore.settingsPrefs, "succWatchAdTimes", succWatchAdTimes, true)
	}
}
