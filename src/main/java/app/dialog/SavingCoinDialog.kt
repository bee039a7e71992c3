/*
 * Shows the coin piggy-bank popup, adds a number of coins to the stored saving-coin total and
 * animates the result. The DailyRewardDialog binding holder supplies the actors, which are cast
 * here to labels, buttons and a Spine actor by role. Tapping the add button runs addSavedCoins. It
 * writes the total to preferences step by step, clamps it at BuyCoinType.savingCoin.count and
 * refreshes the label after each step. Every close path goes through the overridden hide, which
 * fades, runs the callback and removes the dialog.
 */
package app.dialog

import app.widget.ButtonActor
import app.widget.SpineActor
import app.rewards.GameDataStore
import app.ui2.DailyRewardDialog
import cn.lorrolix.entities.BuyCoinType
import cn.lorrolix.frame.BaseDialog
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import app.i18n.LocaleStrings
import app.util.PrefsUtil
import app.util.UiLoader

/**
 * 存币成功弹出页面
 */
class SavingCoinDialog(val coins: Int) : BaseDialog(false) {
	val ui: DailyRewardDialog = DailyRewardDialog(1)

	override fun bindListeners() {
		val ui = ui
		(ui.day6Group as ButtonActor).addListener(object : ClickListener() {
			override fun clicked(event: InputEvent?, x: Float, y: Float) {
				(BuySavingCoinsDialog().build(getStage()) as BaseDialog)
					.setCloseCallback(object : Runnable {
						@Override
						override fun run() {
							hide(closeCallback)
						}
					})
			}
		})
		ui.rewardButton!!.addListener(object : ClickListener() {
			override fun clicked(event: InputEvent?, x: Float, y: Float) {
				hide(closeCallback)
			}
		})
		(ui.day7Group as ButtonActor).addListener(object : ClickListener() {
			override fun clicked(event: InputEvent?, x: Float, y: Float) {
				// The add button hides itself right after the tap so the same coins cannot be
				// added twice.
				addSavedCoins(coins)
				(ui.day7Group as ButtonActor).setVisible(false)
			}
		})
	}

	@Override
	override fun bindUI() {
		UiLoader.load(this, "ui/dialog/success_show_saving_coin_dialog.xml")
	}

	fun refreshCoinLabel() {
		var coins: Int = GameDataStore.getInstance().savingCoins
		val savingCoinType: BuyCoinType = BuyCoinType.savingCoin
		val savingCoin: Int = savingCoinType.count
		// The shown count is capped at capacity. With a capacity of 1000 and 1200 stored, 1000 is
		// used and the full-state label replaces the count.
		if (coins > savingCoin) {
			coins = savingCoin
		}
		val ui = ui
		(ui.day4Group as Label).setText(coins)
		if (coins >= savingCoinType.count) {
			(ui.watchAdButton as Label).setVisible(true)
			(ui.day4Group as Label).setVisible(false)
		} else {
			(ui.watchAdButton as Label).setVisible(false)
			(ui.day4Group as Label).setVisible(true)
		}
	}

	fun addSavedCoins(count: Int) {
		// Zero or negative amounts close the dialog without animating.
		if (count <= 0) {
			hide(closeCallback)
			return
		}
		val gameDataStore: GameDataStore = GameDataStore.getInstance()
		val savingCoins: Int = gameDataStore.savingCoins
		val oldCount: Int = savingCoins + count
		val savingCoinType: BuyCoinType = BuyCoinType.savingCoin
		val savingCoin: Int = savingCoinType.count
		// showThanks means the new total reaches capacity, and beforeNotEnough means this add
		// crosses it. With capacity 1000, 900 saved plus 150 sets both, while 1000 saved plus 50
		// sets only showThanks.
		val showThanks: Boolean = oldCount >= savingCoin
		val beforeNotEnough: Boolean = savingCoins < savingCoin && oldCount >= savingCoin
		Actions.delay(2f)
		if (showThanks) {
			Actions.delay(
				2f, Actions.parallel(
					Actions.alpha(0f, 0.2f),
					Actions.scaleTo(0f, 0f, 0.2f)
				)
			)
		}
		val ui = ui
		ui.day2Group!!.addAction(
			Actions.sequence(
				Actions.delay(1f),
				Actions.parallel(Actions.scaleTo(0f, 0f, 0.2f), Actions.alpha(0f, 0.2f))
			)
		)
		// The Spine actor plays the fill animation. It then loops fullIdle when the bank just
		// became full, or plays an out animation otherwise.
		if (showThanks) {
			(ui.closeButton as SpineActor).setAnimation("fullAdd", false)
			if (beforeNotEnough) {
				(ui.closeButton as SpineActor).addAnimation("fullIdle", true)
			} else {
				(ui.closeButton as SpineActor).addAnimation("fullOut", false)
			}
		} else {
			(ui.closeButton as SpineActor).setAnimation("add", false)
			(ui.closeButton as SpineActor).addAnimation("out", false)
		}
		val splitDigits: List<Int> = kotlin.jvm.internal.f_2.T(count)
		val actions: SequenceAction = Actions.sequence()
		actions.addAction(Actions.delay(0.8f))
		// After 0.8 s, each value in the list is added 0.1 s apart, e.g. three values finish at
		// 1.1 s. Each step rereads the stored total, so the additions accumulate, and clamps at
		// capacity before saving.
		for (value in splitDigits) {
			actions.addAction(Actions.delay(0.1f, Actions.run(object : Runnable {
				@Override
				override fun run() {
					var coins: Int = gameDataStore.savingCoins + value
					val count: Int = BuyCoinType.savingCoin.count
					if (coins >= count) {
						coins = count
					}
					PrefsUtil.putInt(gameDataStore.settingsPrefs, "savingCoins", coins, true)
					refreshCoinLabel()
				}
			})))
		}
		// Crossing into full reveals contentGroup and leaves the dialog open; any other add closes
		// it 1.5 s after the last step.
		if (beforeNotEnough) {
			actions.addAction(Actions.run(object : Runnable {
				@Override
				override fun run() {
					ui.contentGroup!!.setVisible(true)
				}
			}))
		} else {
			actions.addAction(Actions.delay(1.5f, Actions.run(object : Runnable {
				@Override
				override fun run() {
					hide(closeCallback)
				}
			})))
		}
		addAction(actions)
	}

	@Override
	override fun hide(callback: Runnable?) {
		// Fades out over 0.2 s, runs the callback, then removes the dialog from its parent.
		addAction(
			Actions.sequence(
				Actions.alpha(0f, 0.2f),
				Actions.run(CallbackRunnable(callback)),
				Actions.removeActor()
			)
		)
	}

	@Override
	override fun initUI() {
		ui.bindActors(this)
		// contentGroup stays hidden until addSavedCoins crosses capacity.
		ui.contentGroup!!.setVisible(false)
		(ui.titleBgTopRight as Label).setText(LocaleStrings.format("vstring/label_saving_coins_info", BuyCoinType.savingCoin.count))
		(ui.day5Group as Label).setText(coins)
		// An already full bank starts on the looping fullIdle2 animation.
		if (GameDataStore.getInstance().savingCoins >= BuyCoinType.savingCoin.count) {
			(ui.closeButton as SpineActor).setAnimation("fullIdle2", true)
		}
		refreshCoinLabel()
	}

	@Override
	override fun show() {
		// Starts fully transparent and fades in over 0.2 s.
		setColor(Color.CLEAR)
		addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 0.2f)))
	}

	private class CallbackRunnable(private val callback: Runnable?) : Runnable {
		@Override
		override fun run() {
			if (callback != null) {
				callback.run()
			}
		}
	}
}
