/*
 * Runs the queue of picked elements on top of the shared LevelState2. Elements are inserted into
 * its slot list and slid into place 78 units apart. After a 0.3 s debounce, matches are removed,
 * scored and animated, and the same step decides the level outcome. lastComboTime and comboCount
 * are shared by explodeMatches, act and collectCombo: act drains the combo timer each frame and
 * pays out when it empties. Gift animations raise the queue capacity one slot at a time.
 */
package app.board2

import assets.AssetLoader
import app.dialog.SupplyDialog
import app.game.covering.Element
import app.game.covering.LevelFailedTask
import app.game.covering.LevelResetTask
import app.game.covering.LevelResultPanel
import app.game.covering.LevelState2
import app.match3.element.KeyElement
import app.match3.element.NumberElement
import app.alrobex.store.AlroBexStore
import app.rewards.VipManager
import app.services.AppServices
import app.ui2.GameHudBinder
import app.common.ActionFactory
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Align
import game.match.util.MatchUtils
import kotlin.jvm.internal.f_2
import app.time.TimeUtil
import pets.CharacterAnimator
import app.util.LayoutUtil
import app.util.Logger
import app.util.SoundPlayer
import app.util.UiLoader

/**
 * Queue of picked elements: matches in the queue explode, chained explosions within
 * 3 seconds build a combo that is paid out as coins.
 */
class ComboQueueView(@JvmField val controller: LevelResultPanel) : Group() {

    /**
     * Bound to this group's children in init, and every widget access in the class goes through
     * it.
     */
    @JvmField val widgets = GameHudBinder(0)
    /**
     * This is the controller's levelContext object, so changes made here to slots, pending,
     * capacity and score are seen by the controller.
     */
    @JvmField val state: LevelState2 = controller.levelContext
    /**
     * TimeUtil.now() of the latest explosion that found a match, compared as milliseconds against
     * the 3000 window. Its starting value of 0 puts the first match outside any combo.
     */
    var lastComboTime: Long = 0
    /**
     * Chained explosions since the last payout; collectCombo pays the chain out and resets it to
     * 0.
     */
    var comboCount: Int = 0
    /**
     * Handle of the scheduled match check. explodeMatches removes any earlier handle first, so a
     * burst of calls runs a single check 0.3 s after the last call.
     */
    var pendingAction: DelayAction? = null
    /**
     * Gifts received so far: at 0 the next gift animates star1, at 1 or more it animates star2.
     */
    var giftSlot = 0

    lateinit var petView: CharacterAnimator

    init {
        UiLoader.load(this, "queueView")
        // 使用 GameHudBinder 获取所有 UI 元素
        widgets.bindActors(this)

        // 初始化进度条最大值
        widgets.progressBar.max = 3000f

        // VIP 按钮初始化：根据 VIP 状态设置不同的纹理
        VipManager.getInstance()
        // Only the textures swap with VIP state; star1 keeps ShopClickListener and star2 keeps
        // PlayClickListener in both cases.
        val vipInfo = VipManager.getOnlineVip2()
        if (vipInfo == 1) {
            // VIP 状态：使用 VIP 图标
            AssetLoader.loadInto("game/addGridVIP", widgets.star1)
            AssetLoader.loadInto("game/addGridADS", widgets.star2)
        } else {
            // 非 VIP 状态：使用广告图标
            AssetLoader.loadInto("game/addGridADS", widgets.star1)
            AssetLoader.loadInto("game/addGridVIP", widgets.star2)
        }

        widgets.comboGroup.isVisible = state.levelData.isComboEnable

        // 初始化宠物
        val petType = AlroBexStore.getInstance().lastFeedPet
        petView = CharacterAnimator(petType)
        petView.setPosition(0f, 0f)
        widgets.roleGroup.addActorAt(0, petView)

        widgets.star1.addListener(ShopClickListener(this))
        widgets.star2.addListener(PlayClickListener(this))
    }

    /**
     * Each frame, remaining is 3000 minus the elapsed time, clamped at 0. If the last match was
     * 1200 ms ago, the bar shows 1800 of 3000.
     */
    override fun act(delta: Float) {
        super.act(delta)

        val state = this.state

        if (state.levelData.isComboEnable) {
            val elapsed = TimeUtil.now() - this.lastComboTime
            var remaining = 3000L - elapsed
            if (remaining < 0L) {
                remaining = 0L
            }

            // The previous frame's progress is read before it is overwritten, so the payout fires
            // once, on the frame the bar first reaches 0.
            if (this.widgets.progressBar.progress > 0f && remaining == 0L) {
                this.collectCombo()
            }

            this.widgets.progressBar.progress = remaining.toFloat()
        }

        if (state.freeSlots == 1) {
            widgets.star3.setVisible(true)
        } else {
            widgets.star3.setVisible(false)
        }
    }

    fun attachToQueue(element: Element) {
        // The stage position is taken before reparenting so the element keeps its spot on screen;
        // addActor detaches it from its old parent.
        val globalPos = element.localToStageCoordinates(Vector2())
        val localPos = widgets.queueGroup.stageToLocalCoordinates(globalPos)
        widgets.queueGroup.addActor(element)
        element.setPosition(localPos.x, localPos.y)
    }

    /**
     * slots keeps queue order at index, while pending keeps insertion order and is popped from its
     * end by removeLastElement.
     */
    fun insertAt(element: Element, index: Int) {
        val state = this.state
        state.slots.add(index, element)
        state.pending.add(element)
    }

    fun hasValidMove(left: Element, right: Element, forceMerge: Boolean): Boolean {
        val state = this.state
        // The simulation runs only when at most one slot is free and forceMerge is off. With
        // capacity 7, a queue of 6 is checked, but a queue of 5 returns true at once.
        if (state.slots.size >= state.capacity - 1 && !forceMerge) {
            val testSlots = ArrayList(state.slots)
            // Both elements go into a copy, so the live slots stay untouched. Each insert index is
            // computed against the copy as it stands, so right is placed with left already in it.
            testSlots.add(MatchUtils.findInsertIndex(left, testSlots), left)
            testSlots.add(MatchUtils.findInsertIndex(right, testSlots), right)
            // spawnCount is 1 on both elements only while findMatches runs, and is set back to 0
            // afterwards.
            left.spawnCount = 1
            right.spawnCount = 1
            val mergeGroups = MatchUtils.findMatches(testSlots)
            left.spawnCount = 0
            right.spawnCount = 0

            if (mergeGroups.isEmpty()) {
                return false
            }
        }
        return true
    }

    fun explodeMatches() {
        if (pendingAction != null) {
            removeAction(pendingAction)
            pendingAction = null
        }

        pendingAction = Actions.delay(0.3f, Actions.run {
            val controller = controller
            val state = state
            val mergeGroups = MatchUtils.findMatches(state.slots)
            val hasGroups = mergeGroups.isNotEmpty()

            if (hasGroups) {
                val mergedElements = MatchUtils.mergeUnique(mergeGroups)
                // Matched elements leave pending as well as slots, so removeLastElement can never
                // pop an exploded tile.
                state.slots.removeAll(mergedElements)
                state.pending.removeAll(mergedElements)
                // a level's score is the number of tiles cleared in it
                state.model.score += mergedElements.size

                SoundPlayer.play("game/sound.explode")
                state.stats.updatedAt = TimeUtil.now()

                for (group in mergeGroups) {
                    for (element in group) {
                        element.showElementAnimation()
                        element.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.1f), Actions.removeActor()))
                    }

                    val firstElement = group[0]
                    // Only the first element of a group decides whether the key handling runs.
                    if (firstElement is KeyElement) {
                        // A key opens every overlay on the board that carries the same key
                        val keyElement = firstElement
                        val board = state
                        val keyLetter = keyElement.keyLetter
                        // Matching overlays are gathered first and exploded in a second loop, so
                        // the scan over board.elements finishes before any overlay is exploded.
                        val targets = ArrayList<Element>()
                        val keyElements = board.elements
                        for (elem in keyElements) {
                            val overlay = elem!!.overlay
                            if (overlay != null && overlay.type.equals(keyLetter)) {
                                targets.add(elem)
                            }
                        }

                        for (target in targets) {
                            val targetOverlay = target.overlay
                            if (targetOverlay != null) {
                                targetOverlay.explode()
                            }
                        }
                    }
                }

                relayoutElements()

                if (state.levelData.isComboEnable) {
                    val now = TimeUtil.now()
                    // A match within 3000 ms of the previous one extends the chain. Otherwise
                    // collectCombo pays out any open chain, and this match starts a new chain
                    // without being counted. Example: matches at 0 and 2000 ms give comboCount 1.
                    if (now - lastComboTime < 3000L) {
                        state.count++
                        comboCount++

                        widgets.comboNumGroup.isVisible = true
                        widgets.comboLabel.setText("+$comboCount")
                        widgets.comboNumGroup.addAction(
                            Actions.sequence(
                                Actions.scaleTo(0.7f, 0.7f, 0.1f),
                                Actions.scaleTo(1.5f, 1.5f, 0.1f),
                                Actions.scaleTo(1f, 1f, 0.1f)
                            )
                        )

                        val labelPos = widgets.comboNumGroup.localToActorCoordinates(
                            this@ComboQueueView, Vector2(
                                widgets.comboNumGroup.width / 2,
                                widgets.comboNumGroup.height / 2
                            )
                        )
                        SoundPlayer.play("game/sound.combo")
                        f_2.z0("game/blink", 3f, "animation", labelPos.x, labelPos.y, this@ComboQueueView, null)
                    } else {
                        collectCombo()
                    }
                }

                // Updated after every match, including when combos are disabled.
                lastComboTime = TimeUtil.now()
            }

            // Outcome order: a match in a finished state completes the level. With no match, a
            // full queue opens the supply dialog, and only a finished queue that is not full and
            // holds only NumberElement tiles completes.
            if (hasGroups) {
                if (state.isFinished) {
                    state.scoring = true
                    controller.completeLevel()
                }
            } else if (state.slots.size >= state.capacity) {
                // animating is set at once, but the dialog appears 0.5 s later. Its close callback
                // is LevelFailedTask, and onClosed holds LevelResetTask.
                state.animating = true
                this@ComboQueueView.addAction(
                    Actions.sequence(Actions.delay(0.5f), Actions.run {
                        val stageContext = controller.stage
                        val dialog = SupplyDialog(controller).build(stageContext) as SupplyDialog
                        SoundPlayer.play("game/sound.show.supply")
                        val failAction = LevelFailedTask(controller)
                        dialog.onClosed = LevelResetTask(controller)
                        dialog.setCloseCallback(failAction)
                        LayoutUtil.showDialog(dialog, stageContext)
                    })
                )
            } else if (state.isFinished) {
                // all returns true for an empty list, so a finished level with no tiles left in
                // the queue also completes here.
                val allNumber = state.slots.all { it is NumberElement }
                if (allNumber) {
                    state.needsRefresh = false
                    state.scoring = true
                    controller.completeLevel()
                }
            }

            // Cleared so the next explodeMatches does not try to remove an action that has already
            // run.
            pendingAction = null
        })
        addAction(pendingAction)
    }

    fun receiveGift(onDone: Runnable?) {
        // Capacity grows by one only when the 0.7 s animation ends, just before onDone runs.
        var target: Actor? = widgets.star1
        if (giftSlot >= 1) {
            target = widgets.star2
        }
        if (target != null) {
            SoundPlayer.play("common/sound.receive.gifts")
            val interp = Interpolation.pow2Out
            target.addAction(Actions.sequence(
                Actions.parallel(
                    Actions.scaleTo(3f, 3f, 0.3f, interp),
                    Actions.rotateBy(180f, 0.3f, interp)
                ),
                Actions.delay(0.2f),
                Actions.parallel(
                    Actions.alpha(0.5f, 0.2f),
                    Actions.scaleTo(0f, 0f, 0.2f, Interpolation.pow2In),
                    Actions.rotateBy(180f, 0.2f, Interpolation.pow2In)
                ),
                Actions.run {
                    state.capacity++
                    giftSlot++
                    onDone?.run()
                }
            ))
        } else {
            onDone?.run()
        }
    }

    fun collectCombo() {
        // The counter and label are reset before the checks, so a chain collected while this view
        // is off the stage pays nothing.
        val total = comboCount
        comboCount = 0
        widgets.comboNumGroup.isVisible = false
        widgets.comboLabel.setText("+0")
        if (total > 0 && this.stage != null) {
            SoundPlayer.play("common/sound.reward.coin")

            // 创建金币飞行动画
            val fly = AppServices.getSettingsStore().createSpineActor("common/coinFly", 0.7f)
            fly.setAnimation("fly", false)

            // Both points are expressed in this view's coordinates because the coin actor and the
            // amount label are added to this group.
            val startPos = widgets.comboNumGroup.localToAscendantCoordinates(
                this, Vector2(
                    widgets.comboNumGroup.width / 2f, widgets.comboNumGroup.height / 2f
                )
            )
            val monoyBag = widgets.actor as Image
            val endPos = monoyBag.localToAscendantCoordinates(this, Vector2(monoyBag.width / 2f, monoyBag.height / 2f))
            fly.setPosition(startPos.x, startPos.y, Align.center)
            this.addActor(fly)

            // ShowRewardTask runs once the flight ends, and then the coin actor removes itself.
            fly.addAction(Actions.sequence(
                ActionFactory.flyTo(endPos.x - fly.width / 2f, endPos.y - fly.height / 2f, 0.5f, true, 0.7f, Interpolation.pow2In),
                Actions.run(ShowRewardTask(this)),
                Actions.removeActor()
            ))

            // 显示金币数量文字
            val addGroup = f_2.H(Group::class.java, "comboAddCoinGroop") as Group
            val label = addGroup.findActor<Label>("numLabel")
            label.setText("+$total")
            addGroup.setPosition(endPos.x - addGroup.width / 2f, endPos.y - addGroup.height / 2f)
            this.addActor(addGroup)
            addGroup.isVisible = false
            // The amount label stays hidden for 0.7 s, then rises 80 units over 1 s, fading out
            // during the last 0.4 s, and then removes itself.
            addGroup.addAction(
                Actions.sequence(
                    Actions.delay(0.7f),
                    Actions.visible(true),
                    Actions.parallel(
                        Actions.moveBy(0f, 80f, 1.0f),
                        Actions.delay(0.6f, Actions.alpha(0f, 0.4f))
                    ),
                    Actions.removeActor()
                )
            )
        }
    }

    /**
     * Undoes the latest insert. pending must hold at least one element, because removeAt is called
     * with size - 1.
     */
    fun removeLastElement(onFinished: Runnable?) {
        SoundPlayer.play("game/sound.element.select")
        val state = this.state
        // needsRefresh stays false until the delayed step 0.3 s later sets it back to true, just
        // before onFinished runs.
        state.needsRefresh = false
        val removed = state.pending.removeAt(state.pending.size - 1)
        state.slots.remove(removed)
        relayoutElements()

        controller.bonusPanel!!.attachElement(removed, true)
        removed.spawnCount = 0
        this.addAction(Actions.delay(0.3f, Actions.run {
            val glow = removed.glow
            if (glow != null) {
                glow.active = true
            }
            state.needsRefresh = true
            onFinished?.run()
        }))
    }

    fun relayoutElements() {
        val state = this.state
        if (state.slots.size > 0) {
            val slots = state.slots
            // Slot i goes to x = i * 78 and to a y 45 below the queue's vertical centre, so slot 3
            // lands at x 234.
            for (i in slots.indices) {
                val element = slots[i]
                val targetX = i * 78f
                val targetY = widgets.queueGroup.height / 2f - 45f
                val target = Vector2(targetX, targetY)
                val action = element.pendingAction
                if (action != null) {
                    element.removeAction(action)
                    element.pendingAction = null
                    Logger.debug("remove Move Action  - ele=$element")
                }

                // spawnCount is 2 while the 0.2 s move runs and becomes 1 when
                // ResetElementRunnable fires at the end of the move.
                element.spawnCount = 2

                val move = Actions.sequence(
                    Actions.moveTo(target.x, target.y, 0.2f),
                    Actions.run(ResetElementRunnable(element))
                )
                element.pendingAction = move
                element.addAction(move)
            }
        }
    }

    /**
     * Ends a relayout move: it clears the element's move handle, so the next relayout does not try
     * to remove it, and sets spawnCount to 1.
     */
    class ResetElementRunnable(val element: Element) : Runnable {
        override fun run() {
            element.pendingAction = null
            element.spawnCount = 1
        }
    }

}
