/*
 * Level-complete dialog that reveals rewards in a chain and then lets the player earn extra ad
 * rewards, one box group at a time. show fades the dialog in. If there are bonus coins, it first
 * opens SavingCoinDialog with CompletionTask around StarRevealTask; otherwise it runs
 * StarRevealTask at once, and ContinueRunnable is its final step. Every popup opened by
 * showRewardPopup raises boxIndex, which picks the box group for the next ad reward and limits ads
 * in act. adReady hands button visibility to act each frame.
 */
package app.dialog

import app.game.covering.LevelResultPanel
import app.hud.SavingCoinItem
import app.hud.StarItem
import app.rewards.GameDataStore
import app.rewards.UserSync
import app.ui2.ScreenViews
import com.esotericsoftware.spine.Event as SpineEvent
import assets.AssetLoader
import cn.lorrolix.reward.RewardType
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.esotericsoftware.spine.AnimationState
import com.lorrolix.common.LorroLixCallback
import app.i18n.LocaleStrings
import kotlin.jvm.internal.f_2
import app.reward.data.Reward
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.util.UiLoader
import app.widget.SpineActor

class SuccessDialog(
    @JvmField val gameData: LevelResultPanel,
) : BaseDialog2(false) {
    @JvmField val ui = ScreenViews()
    
    /**
     * These values are copied from the level model by initProperties; bonusCoins decides in show
     * whether SavingCoinDialog opens first.
     */
    var comboCount = 0
    var starCount = 0
    @JvmField var bonusCoins = 0
    @JvmField var coins = 0

    // 已领取的宝箱奖励次数
    var boxIndex = 0

    /**
     * While true, act sets the ad and info buttons every frame. The ad listener clears it on each
     * ad tap, and sets it when f_2.q() is false or an ad callback reports failure.
     */
    var adReady = false

    override fun initProperties() {
        val levelData = gameData.levelContext.model
        coins = levelData.coins
        comboCount = levelData.comboCount
        starCount = levelData.starCount
        bonusCoins = levelData.bonusCoins
    }

    override fun initUI() {
        // Maps layout actor names onto ScreenViews slots. The slot names differ from the layout
        // names: for example, closeButton is the "info" actor and confirmButton is "next".
        ui.titleLabel = findActor("coinLabel")
        ui.valueLabel = findActor("comboRewardLabel")
        ui.rowOne = findActor("boxGroup")
        ui.rowTwo = findActor("boxGroup1")
        ui.rowThree = findActor("boxGroup2")
        ui.rowFour = findActor("boxGroup3")
        ui.rowFive= findActor("comboRewardGroup")
        ui.rowSix = findActor("contentGroup")
        ui.rowSeven = findActor("infoGroup")
        ui.rowEight = findActor("rewardGroup")
        ui.rowNine = findActor("roleGroup")
        ui.rowTen = findActor("starGroup")
        ui.spineController = findActor("open")
        ui.imageOne = findActor("coin")
        ui.imageTwo = findActor("star1")
        ui.imageThree = findActor("star2")
        ui.imageFour = findActor("star3")
        ui.imageFive = findActor("winStreakAddCoinFlag")
        ui.closeButton= findActor("info")
        ui.confirmButton= findActor("next")
        ui.spineOne = findActor("bird")
        findActor<SpineActor>("box1")
        findActor<SpineActor>("box2")
        findActor<SpineActor>("box3")
        ui.spineTwo = findActor("role")



        // The star and saving-coin items join actors before layoutContent lays them out; flyStarTo
        // later reads rewardSection's coin position as its target.
        contentOffset = 50F
        rewardSection = StarItem()
        actors.add(rewardSection!!)
        bonusSection = SavingCoinItem()
        actors.add(bonusSection!!)

        layoutContent()
        // The combo label shows the level context's count with a plus sign (12 becomes "+12"); the
        // coin label starts at 0.
        ui.valueLabel.setText("+${gameData.levelContext.count}")
        ui.titleLabel.setText(0)

        // 初始状态：隐藏所有非基础按钮
        ui.rowSix.isVisible = false
        ui.rowEight.isVisible = false
        ui.rowFive.isVisible = false
        ui.rowTen.isVisible = false
        ui.rowNine.isVisible = false
        ui.spineController.isVisible = false
        ui.confirmButton.isVisible = false
        ui.spineOne.isVisible = false
        ui.imageFive.isVisible = false

        // 连胜小鸟动画
        val levelContext= gameData.levelContext
        val _bird = ui.spineOne
        // Below level 3, the bird enters, plays upgrade, then loops flying. It starts on skin
        // winStreakLevels (0 for anything but 1 or 2) and moves one skin up on the upgrade event:
        // "1" to "2", "2" to "3", "0" to "1". From 3 up, it keeps skin "3" with no upgrade.
        if(levelContext.levelData.isWinStreak){
            ui.spineOne.isVisible = true
            val winStreakLevels=levelContext.levelData.winStreakLevels
            if(winStreakLevels<3){
                _bird.playAnimation("enter",false)
                val levelUpTrackEntry = _bird.queueAnimation("upgrade", false, null)
                _bird.addAnimation("flying", true)

                var starNum=0
                when(winStreakLevels){
                    1->{
                        _bird.setSkin("1")
                        starNum=2
                    }
                    2->{
                        _bird.setSkin("2")
                        starNum=3
                    }
                    else->{
                        _bird.setSkin("0")
                        starNum=1
                    }
                }
                val _starNum=starNum
                // The listener sits only on the upgrade track entry and reacts only to a Spine
                // event named "upgrade", so the skin swap and pop sound follow that event's place
                // in the animation.
                levelUpTrackEntry.listener= object : AnimationState.AnimationStateAdapter() {
                    override fun event(entry: AnimationState.TrackEntry, event: SpineEvent) {
                        if ("upgrade" == event.data.name) {
                            SoundPlayer.play("game/sound.bird.pop")
                            _bird.setSkin(_starNum.toString())
                        }
                    }
                }
            }else if(winStreakLevels>=3){
                // 如果已经是最高等级，直接设置皮肤
                _bird.playAnimation("enter",false)
                _bird.addAnimation("flying", true)
                _bird.setSkin("3")
            }

        }

    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/success_dialog.xml")
    }

    override fun bindListeners() {

        // 下一关按钮
        ui.confirmButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                UserSync.syncUser()
                // 第5关且未提示过时弹出评分弹窗
                if (gameData.levelContext.level==5&&
                        GameDataStore.getInstance().loadSaveData().comment==0) {
                    val saveData = GameDataStore.getInstance().loadSaveData()
                    // The rate dialog is built with this dialog, starts fully transparent, and
                    // fades in over 0.2s with exp5.
                    val rateDialog = RateDialog().build(this@SuccessDialog) as RateDialog
                    rateDialog.setColor(Color.CLEAR)
                    rateDialog.addAction(Actions.alpha(1f, 0.2f, Interpolation.exp5))
                    // Setting comment to 1 means the rate dialog appears only once. The early
                    // return keeps this dialog open behind it, so the player has to tap next
                    // again.
                    saveData.comment = 1
                    GameDataStore.getInstance().saveSaveData(saveData)
                    return
                }
                // Otherwise the dialog fades out, syncs again and reloads the save data.
                // autoMoveToNextLevel is set only when the saved pass level equals this level and
                // the context is not paused. For example, passLevel 7 on level 7 passes
                // {autoMoveToNextLevel=true} to f_2.a0, while passLevel 8 passes an empty map.
                hide(Runnable {
                    UserSync.syncUser()
                    val saveData = GameDataStore.getInstance().loadSaveData()
                    val params = HashMap<String, Boolean>()
                    val passLevel = saveData.user.passLevel
                    if (passLevel == gameData.levelContext.level
                        && !gameData.levelContext.paused
                    ) {
                        params["autoMoveToNextLevel"] = true
                    }
                    f_2.a0(params)
                })
            }
        })

        // 广告按钮
        ui.spineController.addListener(WatchAdListener())

        // 说明按钮
        ui.closeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.close")
                // Clearing actions first lets a repeated tap restart the info popup: it fades in
                // over 0.2s, holds for 3s, fades out over 0.1s, and is hidden again.
                ui.rowSeven.clearActions()
                ui.rowSeven.setColor(Color.CLEAR)
                val SequenceAction = Actions.sequence(Actions.visible(true) ,Actions.alpha(1f, 0.2f),Actions.delay(3f), Actions.alpha(0f, 0.1f), Actions.visible(false));
                ui.rowSeven.addAction(SequenceAction)

            }
        })
    }

    override fun hide(finalTask: Runnable?) {
        // The final task runs after the 0.2s fade but before removeActor, so it still finds this
        // dialog on the stage; a null task only fades and removes.
        this.addAction(Actions.sequence(Actions.alpha(0f, 0.2f),Actions.run(object : Runnable {
            override fun run() {
                finalTask?.run()
            }
        }), Actions.removeActor()))
    }


    override fun show() {
        setColor(Color.CLEAR)
        this.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 0.2f)))

        val finalTask: Runnable = ContinueRunnable(this@SuccessDialog)
        val starCountTask: Runnable = StarRevealTask(this@SuccessDialog,finalTask )

        if (bonusCoins > 0) {
            if (bonusCoins > 0) {
                // SavingCoinDialog shows bonusCoins on the same stage, and CompletionTask, holding
                // the star task, is its close callback.
                val dialog = SavingCoinDialog(bonusCoins).build(this.stage) as SavingCoinDialog
                dialog.setCloseCallback(CompletionTask(this@SuccessDialog,starCountTask))
            } else {
                // 没有奖励需要显示，直接执行下一步
                starCountTask.run()
            }
        } else {
        // 没有奖励需要显示，直接执行下一步
            starCountTask.run()
        }
    }

    /**
     * 显示奖励弹窗
     */
    fun showRewardPopup(parent: Group, reward: Reward?, finalTask: Runnable) {
        // Hides the group the reward came from and counts one more claimed box. The single reward
        // is laid out in a new RewardDialog with its listener group hidden, and finalTask, wrapped
        // in OptionalRunTask, becomes the close callback.
        parent.isVisible = false
        boxIndex++
        val rewardDialog = RewardDialog().build(this@SuccessDialog.stage) as RewardDialog
        (rewardDialog.ui.listener as Group).isVisible = false
        val rewardList = ArrayList<Reward?>()
        rewardList.add(reward)
        rewardDialog.layoutItems(rewardList)
        rewardDialog.setCloseCallback(OptionalRunTask(finalTask))
    }

    private inner class WatchAdListener : ClickListener() {

        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")
            // Clearing adReady stops act from re-showing buttons while the ad runs. If f_2.q() is
            // true, the callback goes to f_2.L0; otherwise adReady and the next button come back
            // at once.
            adReady = false
            ui.spineController.isVisible = false
            ui.confirmButton.isVisible = false
            ui.closeButton.isVisible = false

            val listener = AdCallback()

            if(f_2.q()){
                f_2.L0(listener)
            } else {
                adReady = true
                ui.confirmButton.isVisible = true
            }
        }

        private inner class AdCallback : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData?) {
                // postRunnable moves reward handling onto the libGDX render thread before the next
                // frame.
                Gdx.app.postRunnable(RewardRunnable(data))
            }

            private inner class RewardRunnable(private val data: LorroLixCallback.CallbackData?) : Runnable {
                override fun run() {
                    if (data!!.result) {
                        var target = ui.rowTwo

                        // The target box follows boxIndex: 0 gives rowTwo, 1 gives rowThree, 2
                        // gives rowFour, and any other value keeps rowTwo.
                        when(boxIndex) {
                            0 -> target = ui.rowTwo
                            1 -> target = ui.rowThree
                            2 -> target = ui.rowFour
                        }
                        // The reward is chosen by the stored succWatchAdTimes count modulo 20. A
                        // remainder of 3 gives RewardType.unlimitedLife60Min; 5, 10 and 15 give
                        // one booster picked evenly from A, B and C; every other remainder,
                        // including negative ones, gives coins. For example, 23 gives 3 and so the
                        // unlimited life, while 41 gives 1 and so coins.
                        val random = PrefsUtil.getInt(GameDataStore.getInstance().settingsPrefs, "succWatchAdTimes")%20
                        val reward = Reward()
                        when(random){
                            3 ->{
                                reward.type = RewardType.unlimitedLife60Min
                                reward.count = 1
                            }
                            5 -> {
                                // MathUtils.random(1, 3) includes both ends, so exactly one of the
                                // three booster branches always matches.
                                val random1 = MathUtils.random(1, 3)
                                when(random1) {
                                    1 -> {
                                        reward.type = RewardType.boosterA
                                        reward.count = 1
                                    }
                                    2 -> {
                                        reward.type = RewardType.boosterB
                                        reward.count = 1
                                    }
                                    3 -> {
                                        reward.type = RewardType.boosterC
                                        reward.count = 1
                                    }
                                }
                            }
                            10,15 -> {
                                val random1 = MathUtils.random(1, 3)
                                when(random1) {
                                    1 -> {
                                        reward.type = RewardType.boosterA
                                        reward.count = 1
                                    }
                                    2 -> {
                                        reward.type = RewardType.boosterB
                                        reward.count = 1
                                    }
                                    else -> {
                                        reward.type = RewardType.boosterC
                                        reward.count = 1
                                    }
                                }
                            }
                            else -> {
                                reward.type = RewardType.coin
                                // 2-6 之间的随机数，乘以10
                                reward.count = MathUtils.random(2, 6) * 10
                            }
                        }
                        showRewardPopup(target,reward,WatchAdStateUpdater(this@SuccessDialog))

                    } else {
                        // On a failed ad, adReady and the next button are restored. data.msg is a
                        // string key, resolved through LocaleStrings before it is shown.
                        adReady = true
                        ui.confirmButton.isVisible = true
                        AssetLoader.create(LocaleStrings.get(data.msg))
                            .show(stage)
                    }
                }
            }
        }
    }
    override fun act(delta: Float) {
        super.act(delta)
        
        // When adReady is set, the ad and info buttons show together only while f_2.q() is true
        // and boxIndex is below 3. boxIndex only ever grows here, so at 3 both stay hidden from
        // then on.
        if (adReady) {
            val adAvailable = f_2.q() && (boxIndex < 3)
            if (adAvailable) {
                ui.spineController.isVisible = true
                ui.closeButton.isVisible = true
            } else {
                ui.spineController.isVisible = false
                ui.closeButton.isVisible = false
            }
        }
    }

    companion object {
        /**
         * 星星从图片位置飞向星星栏
         */
        @JvmStatic
        fun flyStarTo(dialog: SuccessDialog, image: Image) {
            // The flying star is put on the stage at the image's centre, with the image's size and
            // rotation, so it starts directly over the star image.
            val star: Actor = f_2.G("star")
            star.setSize(image.width, image.height)
            star.setOrigin(Align.center)
            val center = image.localToStageCoordinates(Vector2(image.width / 2f, image.height / 2f))
            star.setPosition(center.x, center.y, Align.center)
            star.rotation = image.rotation
            dialog.stage.addActor(star)
            // The target is rewardSection's coin position, so initUI must have created it. After a
            // 0.5s delay, the star moves and scales there over 0.5s with pow2In, runs
            // StarArrivedRunnable, then removes itself, about 1s in all.
            val target = dialog.rewardSection!!.getCoinPosition()
            val interpolation = Interpolation.pow2In
            val moveAction = Actions.moveToAligned(target.x, target.y, Align.center, 0.5f, interpolation)
            val scaleAction = Actions.scaleTo(1f, 1f, 0.5f, interpolation)
            star.addAction(
                Actions.sequence(
                    Actions.delay(0.5f), Actions.parallel(moveAction, scaleAction),
                    Actions.run(StarArrivedRunnable(dialog)), Actions.removeActor()
                )
            )
        }
    }
}
