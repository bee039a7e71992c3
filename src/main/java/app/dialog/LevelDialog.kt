/*
 * Shows the pre-level dialog for a match-3 level and starts that level through one of three
 * buttons: a plain play button, a 300-coin buy button and a watch-ad button. Each button first
 * runs the same life check. It opens the heart shop when lives are used up, the unlimited-life
 * window has passed and the level is not a daily challenge. The two paid paths set the level's
 * add-grid flag before startLevel, which takes a life where the level needs one and switches to
 * GameScreen with the level data. initUI fills and toggles widgets from levelData and stored
 * counters before the dialog is laid out and animated in.
 */
package app.dialog

import app.widget.ActionButton
import app.widget.ButtonActor
import app.widget.SpineActor
import app.hud.LifeItem
import app.rewards.GameDataStore
import app.ui2.HomeScreenViews
import assets.AssetLoader
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.screens.GameScreen
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Align
import com.lorrolix.framework.LorroLix
import com.lorrolix.common.LorroLixCallback
import guide.GuideManager
import app.i18n.LocaleStrings
import app.time.TimeUtil
import app.util.LayoutUtil
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.util.UiLoader
import java.util.HashMap

class LevelDialog(val levelData: LevelDataDefinition) : BaseDialog2(true) {
	val ui = HomeScreenViews()
	/**
	 * Copied from levelData in the init block and used for the title text.
	 */
	val level: Int

	override fun bindListeners() {
		bindClickListener(ui.nextButton!!, object : Runnable {
			override fun run() {
				SoundPlayer.play("common/sound.button.click")
				// Both limits must be spent. For example, with 0 lives and an unlimited-life
				// expiry already before now, the difference is zero or negative, so a normal level
				// opens the heart shop instead of starting.
				if (GameDataStore.getInstance().lives <= 0 && GameDataStore.getInstance().unlimitedLifeExpireTime - TimeUtil.now() <= 0 && !levelData.isDailyChallenge()) {
					showBuyLifeDialog(this@LevelDialog)
					return
				}
				// Listeners are dropped before the hide animation so a second tap cannot queue
				// another hide and start the level twice.
				ui.nextButton!!.clearListeners()
				hide(object : Runnable {
					override fun run() {
						startLevel(this@LevelDialog)
					}
				})
			}
		})
		// The buy button spends coins rather than only lives; see PlayButtonListener.
		bindClickListener(ui.receiveButton!!, PlayButtonListener(this))
		bindClickListener(ui.watchAdButton!!, WatchAdButtonListener(this))
	}

	@Override
	override fun bindUI() {
		UiLoader.load(this, "ui/dialog/passcondition_dialog.xml")
	}

	@Override
	override fun initUI() {
		//label
		ui.label1 = findActor("coinLabel") as Label?
		ui.label2 = findActor("extraRewardLabel") as Label?
		ui.label3 = findActor("infoLabel") as Label?
		ui.label4 = findActor("levelLabel") as Label?
		//group
		ui.group1 = findActor("buyGroup") as Group?
		ui.group2 = findActor("difficultyGroup") as Group?
		ui.group3 = findActor("extraRewardGroup") as Group?
		val starGroup = findActor("starGroup") as Group?
		ui.group4 = findActor("watchAdGroup") as Group?
		//button
		ui.watchAdButton = findActor("watchAd") as ActionButton?
		//image
		ui.image1 = findActor("coin") as Image?
		ui.image2 = findActor("dialogBg") as Image?
		ui.image3 = findActor("difficultyLabelBg") as Image?
		ui.image4 = findActor("titleBg") as Image?
		//close button
		val closeButton: ImageButton? = findActor("close") as ImageButton?
		//button
		ui.receiveButton = findActor("buy") as ButtonActor?
		ui.nextButton = findActor("play") as ButtonActor?
		//label
		ui.label5 = findActor("difficultyLabel") as Label?
		ui.moneyBox = findActor("bird") as SpineActor?
		if (levelData.isDailyChallenge()) {
			ui.label4!!.setText(LocaleStrings.get("vstring/title_daily_challenge"))
		} else {
			// Normal levels show the level number taken in the init block.
			ui.label4!!.setText(LocaleStrings.format("vstring/game_level", level))
		}
		// The skin follows the streak length: 1 and 2 map to their own skins and any count of 3 or
		// more shares skin "3". A count below 1 leaves the box visible with its current skin.
		if (levelData.isWinStreak) {
			ui.moneyBox!!.setVisible(true)
			val winStreakLevels: Int = levelData.winStreakLevels
			if (winStreakLevels == 1) {
				ui.moneyBox!!.setSkin("1")
			} else if (winStreakLevels == 2) {
				ui.moneyBox!!.setSkin("2")
			} else if (winStreakLevels >= 3) {
				ui.moneyBox!!.setSkin("3")
			}
		} else {
			ui.moneyBox!!.setVisible(false)
		}
		// Difficulty widgets appear only for non-daily levels with a difficulty above 0. Level 1
		// swaps the title and background art and shows 150% extra reward. Level 2 also sets the
		// difficulty label text and its background and shows 300%. Higher levels show the groups
		// with the art unchanged.
		if (!levelData.isDailyChallenge() && levelData.getDifficultyLevel() > 0) {
			ui.group2!!.setVisible(true)
			ui.group3!!.setVisible(true)
			if (levelData.difficultyLevel == 1) {
				AssetLoader.loadInto("interface/dialogTitleDifficult1", ui.image4)
				AssetLoader.loadInto("interface/dialogDifficult1", ui.image2)
				ui.label2!!.setText("150%")
			} else if (levelData.difficultyLevel == 2) {
				AssetLoader.loadInto("interface/dialogTitleDifficult2", ui.image4)
				AssetLoader.loadInto("interface/dialogDifficult2", ui.image2)
				ui.label5!!.setText(LocaleStrings.get("vstring/label_difficulty_level_2"))
				AssetLoader.loadInto("interface/labelBgDifficult2", ui.image3)
				ui.label2!!.setText("300%")
			}
		} else {
			ui.group2!!.setVisible(false)
			ui.group3!!.setVisible(false)
		}
		val dailyGridAdCount: Int = GameDataStore.getInstance().dailyGridAdCount
		// Fewer than 5 ad uses today, together with the f_2.q() check, selects the ad group and
		// shows the remaining count, e.g. 2 used gives 3 left. Otherwise the coin group shows the
		// fixed 300 price that PlayButtonListener charges.
		if (dailyGridAdCount < 5 && kotlin.jvm.internal.f_2.q()) {
			ui.label3!!.setText(LocaleStrings.format("vstring/label_today_free_left", 5 - dailyGridAdCount))
			ui.group4!!.setVisible(true)
			ui.group1!!.setVisible(false)
		} else {
			ui.label1!!.setText("x" + 300)
			ui.group4!!.setVisible(false)
			ui.group1!!.setVisible(true)
		}
		contentOffset = 50f
		// The LifeItem header is stored and added to actors before addSection and layoutContent
		// run, and animateIn comes last.
		headerSection = LifeItem(false)
		actors.add((headerSection as LifeItem)!!)
		addSection()
		layoutContent()
		animateIn()
	}

	@Override
	override fun show() {
		super.show()
		// After 0.7 s the guide keyed by the next level is tried, e.g. nextLevel 12 gives
		// "passcondition_12". The code is recorded with the analysis service only when showGuide
		// returns true and the service is not null.
		addAction(Actions.delay(0.7f, Actions.run(object : Runnable {
			override fun run() {
				val guideCode = "passcondition_" + GameDataStore.getInstance().nextLevel
				if (GuideManager.getInstance().showGuide(guideCode, getStage().getRoot(), null)) {
					val `as` = LorroLix.analysisSevice
					`as`?.record(guideCode)
				}
			}
		})))
	}

	/**
	 * Handles the buy button. A coin flies from the info section's coin position to the coin image
	 * over 0.6 s, and only when it lands does the chain hide the dialog, spend 300 coins and start
	 * the level. With fewer than 300 coins the dialog animates out and the coin shop opens
	 * instead.
	 */
	private class PlayButtonListener(private val dialog: LevelDialog) : Runnable {
		@Override
		override fun run() {
			SoundPlayer.play("common/sound.button.click")
			if (GameDataStore.getInstance().lives <= 0 && GameDataStore.getInstance().unlimitedLifeExpireTime - TimeUtil.now() <= 0 && !dialog.levelData.isDailyChallenge) {
				showBuyLifeDialog(dialog)
				return
			}
			val hideThenBuyRunnable = HideThenBuyRunnable(this)
			if (GameDataStore.getInstance().coins >= 300) {
				// Clearing listeners stops repeated taps from starting another purchase during the
				// animation.
				dialog.ui.receiveButton!!.clearListeners()
				SoundPlayer.play("common/sound.buy.success")
				val coin = kotlin.jvm.internal.f_2.G("coin")
				val coinPos: Vector2 = dialog.infoSection!!.getCoinPosition()
				coin.setPosition(coinPos.x, coinPos.y, Align.center)
				LayoutUtil.prepareEffect(coin)
				dialog.stage.addActor(coin)
				// The target is the centre of the coin image in stage coordinates, because the
				// flying coin is added to the stage, not to the dialog.
				val vector2: Vector2 = dialog.ui.image1!!.localToStageCoordinates(Vector2(dialog.ui.image1!!.getWidth() / 2f, dialog.ui.image1!!.getHeight() / 2f))
				coin.addAction(Actions.sequence(Actions.moveToAligned(vector2.x, vector2.y, Align.center, 0.6f, Interpolation.exp5), Actions.run(hideThenBuyRunnable), Actions.removeActor()))
				// A separate HideDialogTask is scheduled one second after the tap, alongside the
				// coin's own chain.
				dialog.addAction(Actions.delay(1f, Actions.run(HideDialogTask(dialog))))
			} else {
				dialog.animateOut()
				(BuyCoinDialog(false).build(dialog.stage) as BuyCoinDialog)
					.setCloseCallback(DialogRefreshTask3(dialog))
			}
		}

		private class HideThenBuyRunnable(private val listener: PlayButtonListener) : Runnable {
			@Override
			override fun run() {
				listener.dialog.hide(BuyGridAfterHideRunnable(this))
			}

			private class BuyGridAfterHideRunnable(private val owner: HideThenBuyRunnable) : Runnable {
				@Override
				override fun run() {
					// Coins are spent only here, after the hide finishes, so the balance checked
					// at the tap is charged just before the level starts.
					owner.listener.dialog.levelData.setWatchAdToAddGrid(true)
					GameDataStore.getInstance().spendCoins(300)
					startLevel(owner.listener.dialog)
				}
			}
		}
	}

	private class WatchAdButtonListener(private val dialog: LevelDialog) : Runnable {
		@Override
		override fun run() {
			SoundPlayer.play("common/sound.button.click")
			// This check reads the life count and the unlimited-life window. A daily challenge
			// passes even with 0 lives.
			if (GameDataStore.getInstance().lives <= 0 && GameDataStore.getInstance().unlimitedLifeExpireTime - TimeUtil.now() <= 0) {
				if (!dialog.levelData.isDailyChallenge) {
					showBuyLifeDialog(dialog)
					return
				}
			}
			val watchAdResultCallback = WatchAdResultCallback(this)
			// The result callback is passed on only when f_2.q() holds; otherwise the tap ends
			// after the click sound.
			if (kotlin.jvm.internal.f_2.q()) {
				kotlin.jvm.internal.f_2.L0(watchAdResultCallback)
			}
		}

		private class WatchAdResultCallback(private val listener: WatchAdButtonListener) : LorroLixCallback {
			@Override
			override fun callback(callbackData: LorroLixCallback.CallbackData) {
				val withReward: Boolean = callbackData.result
				val dialog: LevelDialog = listener.dialog
				// A rewarded view sets the add-grid flag and stores today's date with the
				// incremented ad count, e.g. count 2 is saved as "<date>,3". It then starts the
				// level directly without hiding the dialog first.
				if (withReward) {
					dialog.levelData.setWatchAdToAddGrid(true)
					val gameDataStore: GameDataStore = GameDataStore.getInstance()
					val grid: Int = gameDataStore.dailyGridAdCount
					val value = gameDataStore.dateFormat.format(TimeUtil.currentDate()).toString() + "," + (grid + 1)
					PrefsUtil.putString(gameDataStore.settingsPrefs, "watchAdAdd1Grid", value, true)
					startLevel(dialog)
				} else {
					// A view without reward shows the localized message and swaps the ad group out
					// for the buy button.
					AssetLoader.create(LocaleStrings.get(callbackData.msg)).show(dialog.stage)
					dialog.ui.receiveButton!!.setVisible(true)
					dialog.ui.group4!!.setVisible(false)
				}
			}
		}
	}

	init {
		level = levelData.getLevel()
	}
		companion object {
			@JvmStatic
			fun startLevel(dialog: LevelDialog) {
				val levelData: LevelDataDefinition = dialog.levelData
				// Daily challenges and unlimited-life levels start without taking a life.
				// Otherwise one life is taken and clamped at 0: 3 lives store 2, and 0 lives store
				// 0 because --lives gives -1. When the count is exactly 8 before the decrement,
				// the current time is also saved as lastLostLifeTime.
				if (!levelData.isDailyChallenge && !levelData.isUnlimitedLife) {
					val gameDataStore: GameDataStore = GameDataStore.getInstance()
					var lives: Int = gameDataStore.lives
					if (lives == 8) {
						PrefsUtil.putLong(gameDataStore.settingsPrefs, "lastLostLifeTime", TimeUtil.now(), true)
					}
					PrefsUtil.putInt(gameDataStore.settingsPrefs, "lives", if (--lives < 0) 0 else lives, true)
				}
				val params: MutableMap<String, Any> = HashMap()
				params["levelData"] = levelData
				GameHolder.get().goScreen(GameScreen::class.java, params)
			}

			@JvmStatic
			fun showBuyLifeDialog(dialog: LevelDialog) {
				// Used by every life check in this dialog. This dialog animates out and the heart
				// shop is built on the same stage, with DialogRefreshTask2 run when that shop
				// closes.
				dialog.animateOut()
				(BuyHeartDialog(false).build(dialog.stage) as BuyHeartDialog)
					.setCloseCallback(DialogRefreshTask2(dialog))
			}
		}
	}
