/*
 * Models one piece on the match-3 board as a scene2d actor. Its grid position sets its pixel
 * position, and a set of optional cover objects decide whether it can be matched or tapped; draw
 * paints them over it. select is the tap entry point: it opens a hat cover, fires a special
 * piece's effect on a hit-count, counter or hint target, resolves a linked pair, or hands the
 * piece to the board controller's placeElement. Each special-piece branch ends either in an effect
 * animation whose finishing runnable continues the turn, or in a direct tryFinish call. dim and
 * undim toggle a grey, untouchable state, and createAnimator must run before the first draw.
 */
package app.game.covering

import app.action.FlyPathAction
import app.board2.ComboQueueView
import app.board2.LevelBoard
import app.board2.TintExplodeTask
import app.booster.ApplyListRunnable
import app.booster.BoardController
import app.booster.CountdownRunnable
import app.booster.MagicHatRunnable
import app.booster.ResetRunnable
import app.booster.SelectPairRunnable
import app.booster.TryFinishRunnable
import app.effect.ParticleEffectType
import app.common.ActionFactory
import app.game.render.ElementRenderer
import app.match3.element.BlockingElement
import app.match3.element.DarkIdleElement
import app.match3.element.DarkIdleHeavyElement
import app.match3.element.HitCountElement
import app.match3.element.UnswappableElement
import fx.ParticleEffectActor
import app.services.AppServices
import app.widget.SpineActor
import app.util.LayoutUtil
import app.util.SoundPlayer
import cn.lorrolix.match3.core.enums.ElementType
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction
import com.badlogic.gdx.utils.Align
import game.match.util.HitCountComparator
import game.match.util.MatchUtils
import kotlin.math.max

/**
 * Element on the match 3 board.
 */
abstract class Element(
    posX: Int,
    posY: Int,
    @JvmField var type: ElementType,
    @JvmField var board: LevelBoard,
) : Actor() {
    // Position on the board
    @JvmField var posX: Int = 0
    @JvmField var posY: Int = 0
    @JvmField var layer: Int = 0
    /**
     * Set in init from board.boardState; trigger sets its locked flag when it explodes a weed
     * cover.
     */
    lateinit var model: LevelState2
    /**
     * Stays uninitialized until createAnimator runs. draw reads it first, so drawing before that
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var animator: ElementRenderer
    /**
     * Optional covers. A non-null value in most of these makes isIdle false, and draw paints them
     * in a fixed back-to-front order.
     */
    @JvmField var lock: FrozenElement? = null
    @JvmField var counter: MagicHatHolder? = null
    @JvmField var hatFront: ReverseAutoElement? = null
    @JvmField var hatBack: ReverseClickElement? = null
    @JvmField var sparkle: WeedElement? = null
    @JvmField var animation: CoveringEffect? = null
    @JvmField var overlay: UnionCoveringElement? = null
    @JvmField var glow: ConverterElement? = null
    @JvmField var link: ElementLink? = null
    /**
     * Blocks isIdle and isSelectable while set; the tint branch of select sets it on each hinted
     * element before its flight starts.
     */
    @JvmField var busy: Boolean = false
    @JvmField var pendingAction: Action? = null
    /**
     * Tracks the dimmed state so that dim and undim act only on a real change; a repeated call
     * does nothing.
     */
    var enabled: Boolean = true
    @JvmField var spawnCount: Int = 0

    @JvmField var bubble: SwitchElement? = null

    init {
        this.posX = posX
        this.posY = posY
        // Cells are 78 apart both ways and drawn 90 tall, so grid (3, 2) starts at pixel (234, 156).
        setPosition(ELEMENT_SIZE * posX, ELEMENT_SIZE * posY)
        setSize(ELEMENT_SIZE, ELEMENT_SIZE_Y)
        LayoutUtil.centerOrigin(this)
        this.model = board.boardState
    }

    /** True when the cell can participate in matches or capture moves. */
    open val isIdle: Boolean
        get() {
            if (busy) return false
            if (counter != null) return false
            if (lock != null) return false
            if (sparkle != null) return false
            if (animation != null) return false
            if (overlay != null) return false
            // A closed bubble blocks the cell; an opened one does not.
            if (hasActiveBubble()) return false
            // A hat front blocks only until releaseHatFront flips it.
            if (hatFront != null && !hatFront!!.flipped) return false
            // Unlike isSelectable, any link here makes the cell non-idle.
            if (link != null) return false
            return true
        }

    /**
     * Uses the same gate as isIdle with two differences: a link does not block, and a weed cover
     * blocks only while inactive, since an active one is what select explodes. hatBack and glow
     * block neither check.
     */
    open val isSelectable: Boolean
        get() {
            if (busy) return false
            if (counter != null) return false
            if (lock != null) return false
            val weedElement = sparkle
            if (weedElement != null && !weedElement.active) return false
            if (animation != null) return false
            if (overlay != null) return false
            if (hasActiveBubble()) return false
            if (hatFront != null && !hatFront!!.flipped) return false
            return true
        }

    /**
     * Greys the element over 0.1 s and disables touch. The covering effect switches to the dark
     * idle that matches its remaining count: remaining 2 plays idleDark2, 1 plays idleDark3, and 0
     * or 3 and above play idleDark1. undim reverses each step using the names without "Dark".
     */
    open fun dim() {
        if (enabled) {
            enabled = false
            addAction(Actions.color(Color.GRAY, 0.1f))
            touchable = Touchable.disabled
            animation?.let {
                val collectCount: Int = it.remaining
                it.playAnimation(if (collectCount == 2) "idleDark2" else if (collectCount == 1) "idleDark3" else "idleDark1", true)
            }
            glow?.playAnimation("idleDark", true)
        }
    }

    /**
     * Paints the base renderer and then each cover in a fixed order: hat front, hat back, glow,
     * weed, lock, bubble, covering effect, overlay, counter, link. Cover textures use their
     * owner's transform at full cell size and force alpha to 1, so parentAlpha does not fade them.
     * The glow, bubble, effect and counter actors are passed parentAlpha.
     */
    override fun draw(batch: Batch, parentAlpha: Float) {
        val color = color
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha)

        val draw: ElementRenderer = animator
        val element: Element = draw.owner
        val color1 = element.color
        batch.setColor(color1.r, color1.g, color1.b, color1.a * parentAlpha)
        draw.draw(batch)

        val drawHatFront: ReverseAutoElement? = element.hatFront
        // The hat front is drawn only while not flipped, the same condition that blocks isIdle.
        if (drawHatFront != null && !drawHatFront.flipped) {
            val color2 = drawHatFront.owner.color
            batch.setColor(color2.r, color2.g, color2.b, 1f)
            val region = drawHatFront.region
            if (region != null) {
                batch.draw(
                    region,
                    drawHatFront.owner.x,
                    drawHatFront.owner.y,
                    drawHatFront.owner.originX,
                    drawHatFront.owner.originY,
                    ELEMENT_SIZE,
                    ELEMENT_SIZE_Y,
                    drawHatFront.owner.scaleX,
                    drawHatFront.owner.scaleY,
                    drawHatFront.owner.rotation
                )
            }
        }


        val drawHatBack: ReverseClickElement? = element.hatBack
        if (drawHatBack != null && !drawHatBack.clicked) {
            val color2 = drawHatBack.owner.color
            batch.setColor(color2.r, color2.g, color2.b, 1f)
            val region = drawHatBack.region
            if (region != null) {
                batch.draw(
                    region,
                    drawHatBack.owner.x,
                    drawHatBack.owner.y,
                    drawHatBack.owner.originX,
                    drawHatBack.owner.originY,
                    ELEMENT_SIZE,
                    ELEMENT_SIZE_Y,
                    drawHatBack.owner.scaleX,
                    drawHatBack.owner.scaleY,
                    drawHatBack.owner.rotation
                )
            }
        }

        element.glow?.draw(batch, parentAlpha)

        val sparkle: WeedElement? = element.sparkle
        if (sparkle != null && sparkle.enabled) {
            val color2 = sparkle.level.color
            batch.setColor(color2.r, color2.g, color2.b, color2.a * parentAlpha)
            // An active weed is drawn as its spine animation, re-centered and rescaled to its
            // owner every frame; an inactive one is drawn as a static region.
            if (sparkle.active) {
                sparkle.animation.setPosition(sparkle.level.getX(Align.center), sparkle.level.getY(Align.center), Align.center)
                sparkle.animation.setScale(sparkle.level.scaleX, sparkle.level.scaleY)
                sparkle.animation.draw(batch, parentAlpha)
            } else {
                batch.draw(
                    sparkle.region,
                    sparkle.level.x,
                    sparkle.level.y,
                    sparkle.level.originX,
                    sparkle.level.originY,
                    ELEMENT_SIZE,
                    ELEMENT_SIZE_Y,
                    sparkle.level.scaleX,
                    sparkle.level.scaleY,
                    sparkle.level.rotation
                )
            }
        }

        val drawLock: FrozenElement? = element.lock
        if (drawLock != null) {
            val color3 = drawLock.level.color
            batch.setColor(color3.r, color3.g, color3.b, 1f)
            val region = drawLock.region
            if (region != null) {
                batch.draw(
                    region,
                    drawLock.level.x,
                    drawLock.level.y,
                    drawLock.level.originX,
                    drawLock.level.originY,
                    ELEMENT_SIZE,
                    ELEMENT_SIZE_Y,
                    drawLock.level.scaleX,
                    drawLock.level.scaleY,
                    drawLock.level.rotation
                )
            }
        }

        element.bubble?.draw(batch, parentAlpha)

        element.animation?.draw(batch, parentAlpha)

        val drawOverlay: UnionCoveringElement? = element.overlay
        if (drawOverlay != null) {
            val color4 = drawOverlay.owner.color
            batch.setColor(color4.r, color4.g, color4.b, 1f)
            val region = drawOverlay.region
            if (region != null) {
                batch.draw(
                    region,
                    drawOverlay.owner.x,
                    drawOverlay.owner.y,
                    drawOverlay.owner.originX,
                    drawOverlay.owner.originY,
                    ELEMENT_SIZE,
                    ELEMENT_SIZE_Y,
                    drawOverlay.owner.scaleX,
                    drawOverlay.owner.scaleY,
                    drawOverlay.owner.rotation
                )
            }
        }

        val drawCounter: MagicHatHolder? = element.counter
        if (drawCounter != null && drawCounter.active) {
            val color5 = drawCounter.cell!!.color
            batch.setColor(color5.r, color5.g, color5.b, 1f)
            // Create the views if they are missing
            if (drawCounter.magicHat == null) {
                drawCounter.bindViews()
            }
            // The number is hidden at zero, but the hat itself is still drawn while the counter is
            // active.
            drawCounter.numberLabel.setText(drawCounter.count)
            drawCounter.numberLabel.setVisible(drawCounter.count > 0)
            // The hat actor is moved to the cell's position each frame, so it follows moves and
            // shakes.
            drawCounter.magicHat!!.setPosition(drawCounter.cell!!.x, drawCounter.cell!!.y)
            drawCounter.magicHat!!.draw(batch, parentAlpha)
        }

        val linker: ElementLink? = element.link
        // Both elements of a pair share one ElementLink, so only the first one draws it and it is
        // painted once per frame.
        if (linker != null && linker.first == element) {
            val firstLinker = linker.first!!
            val color6 = firstLinker.color
            batch.setColor(color6.r, color6.g, color6.b, 1f)

            // The link follows whichever of the pair is scaled larger: scales 1.0 and 1.2 give
            // 1.2.
            val linkScaleX: Float = max(linker.first!!.scaleX, linker.second!!.scaleX)
            val linkScaleY: Float = max(linker.first!!.scaleY, linker.second!!.scaleY)

            val animation: SpineActor = linker.animation
            // Centered on the first element's right edge, 12 px above its vertical center;
            // ElementLink.explode targets the same spot.
            animation.setPosition(firstLinker.getX(Align.right), firstLinker.getY(Align.center) + 12f, Align.center)
            animation.setScale(linkScaleX, linkScaleY)
            animation.draw(batch, parentAlpha)
        }
    }

    /**
     * Removes one cover per call with a fixed priority: a covering effect with hits remaining,
     * otherwise the lock, otherwise a weed cover, which also sets model.locked before exploding. A
     * covering effect at zero remaining falls through to the lock; with none of the three, nothing
     * happens.
     */
    open fun trigger() {
        val collecter: CoveringEffect? = animation
        if (collecter != null && collecter.remaining > 0) {
            collecter.explode()
        } else {
            val lock1: FrozenElement? = lock
            if (lock1 != null) {
                lock1.explode()
            } else {
                val sparkle1: WeedElement? = sparkle
                if (sparkle1 != null) {
                    model.locked = true
                    sparkle1.explode()
                }
            }
        }
    }

    override fun toString(): String {
        return ("Element{" +
                "posX=" + posX +
                ", posY=" + posY +
                ", elementType=" + type +
                ", layer=" + layer +
                '}'
                )
    }

    /**
     * Subclasses may override this to build a different renderer; it must run before draw.
     */
    open fun createAnimator() {
        animator = ElementRenderer(this)
    }

    /**
     * Stays true from attaching the hat back until releaseHatBack's flip reaches its midpoint.
     */
    fun hasActiveHatBack(): Boolean {
        return hatBack != null && !hatBack!!.clicked
    }

    /**
     * Null never matches; types are compared by reference.
     */
    open fun isSameType(other: Element?): Boolean {
        if (other == null) return false
        return other.type === this.type
    }

    /** True while the bubble has not been opened. */
    fun hasActiveBubble(): Boolean = bubble != null && !bubble!!.open

    open fun undim() {
        if (!enabled) {
            enabled = true
            addAction(Actions.color(Color.WHITE, 0.1f))
            touchable = Touchable.enabled
            animation?.let {
                val remaining: Int = it.remaining
                it.playAnimation(if (remaining == 2) "idle2" else if (remaining == 1) "idle3" else "idle1", true)
            }
            glow?.playAnimation("idle", true)
        }
    }

    /**
     * Handles a tap. free is passed to the controller's markMoved and placeElement and passed
     * inverted into refreshItemStates. Branch order matters: an unopened hat back takes the whole
     * tap; then a linked pair with an immovable half is rejected; then an active weed is handled;
     * then the four special piece types; then a link. Any other piece is placed.
     */
    fun select(free: Boolean) {
        val helper: BoardController = board.hintHelper
        // The controller's state, not this element's model, supplies the element lists used below.
        val boardState: LevelState2 = helper.state!!
        // Tapping an unopened hat back only opens hats. This one flips, and every other visible
        // element whose hat back is already clicked flips again and runs ReverseAutoResetTask at
        // the midpoint of that flip.
        if (hasActiveHatBack()) {
            releaseHatBack()
            val targets: MutableList<Element> = ArrayList<Element>()
            for (element in boardState.view!!.level.elements!!) {
                if (boardState.view!!.isVisible(element) && element.hatBack != null) {
                    targets.add(element)
                }
            }
            if (targets.size > 0) {
                for (element in targets) {
                    // This element is skipped. Its own hat is still unclicked here anyway, because
                    // releaseHatBack sets the flag only partway through the animation.
                    if (element != this) {
                        if (element.hatBack != null && element.hatBack!!.clicked && element.hatBack!!.clicked) {
                            SoundPlayer.play("game/sound.magichat.collect")
                            element.addAction(
                                Actions.sequence(
                                    Actions.scaleTo(0f, 1f, 0.1f),
                                    Actions.run(
                                        ReverseAutoResetTask(element)
                                    ),
                                    Actions.scaleTo(1f, 1f, 0.1f)
                                )
                            )
                        }
                    }
                }
            }
        } else {
            // A linked element is usable only when both halves are movable; otherwise the tap is
            // dropped without recording a move.
            if (link != null && (!MatchUtils.isMovable(link!!.first!!) || !MatchUtils.isMovable(
                    link!!.second!!
                ))
            ) {
                return
            }

            // For an active weed, a free tap lets the controller place the element; otherwise the
            // move is recorded and the weed explodes in place.
            if (sparkle != null && sparkle!!.active) {
                if (free) {
                    helper.placeElement(this, free)
                } else {
                    helper.markMoved(true, true)
                    SoundPlayer.play("game/sound.element.select")
                    sparkle!!.explode()
                }
            } else {
                val levelState: LevelBoard = helper.level
                // In each special branch the piece is removed from state and from the stage before
                // its effect, and refreshNeighbors and refreshItemStates run straight after
                // removal.
                if (this is UnswappableElement) {
                    helper.markMoved(free, true)
                    SoundPlayer.play("game/sound.element.select")
                    boardState.removeElement(this)
                    // Targets are hit-count elements with hits left, preferring visible ones. If
                    // none is visible, any element with hits left qualifies, and the comparator's
                    // first entry is chosen.
                    var list2click: MutableList<HitCountElement> = ArrayList()
                    val allElements: MutableList<HitCountElement> = ArrayList()
                    for (element in boardState.view!!.level.elements!!) {
                        if (element is HitCountElement) {
                            if (element.hitsLeft > 0) {
                                allElements.add(element)
                                if (boardState.view!!.isVisible(element)) {
                                    list2click.add(element)
                                }
                            }
                        }
                    }

                    if (list2click.size <= 0) list2click = allElements

                    var toClick: HitCountElement? = null
                    if (list2click.size > 0) {
                        list2click.sortWith(HitCountComparator())
                        toClick = list2click[0]
                    }

                    // The center is converted to stage coordinates before remove(), because once
                    // detached the actor has no parent chain to convert through.
                    val halfW: Float = width / 2
                    val halfH: Float = height / 2
                    val worldCoord: Vector2 = localToStageCoordinates(Vector2(halfW, halfH))
                    remove()

                    levelState.refreshNeighbors(this)
                    // !free is passed for both flags, so a free move refreshes with both off.
                    levelState.refreshItemStates(!free, !free)
                    if (toClick != null) {
                        boardState.dirty = true
                        // The hit is counted at once, before the fork reaches its target.
                        // MagicHatRunnable runs on arrival and receives TryFinishRunnable.
                        toClick.hitsLeft = toClick.hitsLeft - 1
                        val eleFork: SpineActor = AppServices.getSettingsStore().createSpineActor("game/eleFork")
                        eleFork.setAnimation("fly", false)
                        eleFork.setPosition(worldCoord.x, worldCoord.y, Align.center)
                        levelState.stage!!.addActor(eleFork)

                        val halfW2: Float = toClick.width / 2
                        val halfH2: Float = toClick.height / 2
                        val clickCoord: Vector2 = toClick.localToStageCoordinates(Vector2(halfW2, halfH2))
                        // The fifth flyTo argument scales inversely with distance as 200 /
                        // distance, so a 400 px flight gets 0.5 and a 100 px flight gets 2.
                        val flyAction: TemporalAction = ActionFactory.flyTo(
                            clickCoord.x,
                            clickCoord.y,
                            0.5f,
                            true,
                            200f / worldCoord.dst(clickCoord),
                            Interpolation.pow2
                        )
                        val onFinish2: TryFinishRunnable = TryFinishRunnable(helper)
                        eleFork.addAction(
                            Actions.sequence(
                                flyAction,
                                Actions.run(
                                    MagicHatRunnable(
                                        helper,
                                        toClick, onFinish2
                                    )
                                ),
                                Actions.removeActor()
                            )
                        )
                    } else {
                        // With no target left, the turn ends at once.
                        helper.tryFinish()
                    }
                } else if (this is BlockingElement) {
                    helper.markMoved(free, true)
                    SoundPlayer.play("game/sound.element.select")
                    boardState.removeElement(this)
                    // Picks the first element in the level list with an active counter, with no
                    // visibility filter. A rabbit then flies to a fixed local point on it, and
                    // CountdownRunnable runs on arrival.
                    val list: MutableList<Element> = ArrayList<Element>()
                    for (element in boardState.view!!.level.elements!!) {
                        if (element.counter != null && element.counter!!.active) {
                            list.add(element)
                        }
                    }

                    var toClick: Element? = null
                    if (list.size > 0) {
                        toClick = list[0]
                    }

                    val halfW: Float = width / 2
                    val halfH: Float = height / 2
                    val carrotCoord: Vector2 = localToStageCoordinates(Vector2(halfW, halfH))
                    remove()

                    levelState.refreshNeighbors(this)
                    levelState.refreshItemStates(!free, !free)
                    if (toClick != null) {
                        boardState.dirty = true

                        val eleRabbit: SpineActor = AppServices.getSettingsStore().createSpineActor("game/eleRabbit")
                        eleRabbit.setAnimation("fly", false)
                        eleRabbit.setPosition(carrotCoord.x, carrotCoord.y, Align.center)
                        levelState.stage!!.addActor(eleRabbit)
                        val clickCoord: Vector2 = toClick.localToStageCoordinates(Vector2(117f, 144f))
                        eleRabbit.addAction(
                            Actions.sequence(
                                ActionFactory.flyTo(
                                    clickCoord.x,
                                    clickCoord.y,
                                    0.5f,
                                    true,
                                    200f / carrotCoord.dst(clickCoord),
                                    Interpolation.pow2
                                ), Actions.run(
                                    CountdownRunnable(
                                        helper, toClick
                                    )
                                ), Actions.removeActor()
                            )
                        )
                    } else {
                        helper.tryFinish()
                    }
                } else if (this is DarkIdleElement) {
                    helper.markMoved(free, true)
                    SoundPlayer.play("game/sound.element.select")
                    boardState.removeElement(this)
                    val halfW: Float = 39f
                    val halfH: Float = 51f
                    val worldCoord: Vector2 = localToStageCoordinates(Vector2(halfW, halfH))
                    kotlin.jvm.internal.f_2.A0("game/eleBomb", "explode", worldCoord.x, worldCoord.y, levelState.stage)
                    remove()
                    levelState.refreshNeighbors(this)
                    levelState.refreshItemStates(!free, !free)
                    // findHint must return exactly three elements. Those are passed to flyItemsTo
                    // toward the removed piece's position, with ApplyListRunnable holding the
                    // list; any other result ends the turn.
                    val hint: MutableList<Element>? = boardState.view!!.findHint(null)
                    if (hint != null && hint.size == 3) {
                        boardState.dirty = true
                        // Special logic, set callback with args
                        val onFinish: ApplyListRunnable =
                            ApplyListRunnable(helper, hint)
                        levelState.flyItemsTo(hint, worldCoord, 0f, onFinish)
                    } else {
                        helper.tryFinish()
                    }
                } else if (this is DarkIdleHeavyElement) {
                    helper.markMoved(free, true)
                    SoundPlayer.play("game/sound.element.select")
                    boardState.removeElement(this)
                    val halfW: Float = 39f
                    val halfH: Float = 51f
                    val worldCoord: Vector2 = localToStageCoordinates(Vector2(halfW, halfH))
                    kotlin.jvm.internal.f_2.A0("game/eleTint", "explode", worldCoord.x, worldCoord.y, levelState.stage)
                    remove()
                    levelState.refreshNeighbors(this)
                    levelState.refreshItemStates(!free, !free)
                    val hint: MutableList<Element>? = boardState.view!!.findHint(null)
                    if (hint != null && hint.size == 3) {
                        // Special logic, get random alternative type
                        var currentType: ElementType? = hint[0].type
                        var targetType: ElementType? = null
                        if (boardState.view!!.level.slots!!.size > 0) {
                            val typeSet: MutableMap<ElementType, MutableList<Element>> =
                                MatchUtils.groupByType(boardState.view!!.level.slots!!)
                            val list0: MutableList<ElementType> = ArrayList<ElementType>()
                            for (type in typeSet.keys) {
                                if (type.isBasic() && type !== currentType) {
                                    list0.add(type)
                                }
                            }
                            if (list0.size > 0) {
                                targetType = list0[MathUtils.random(0, list0.size - 1)]
                            }
                        }
                        if (targetType == null) {
                            val typeSet: MutableMap<ElementType, MutableList<Element>> =
                                MatchUtils.groupByType(boardState.view!!.level.elements!!)
                            val list0: MutableList<ElementType> = ArrayList<ElementType>()
                            for (type in typeSet.keys) {
                                if (type.isBasic() && type !== currentType) {
                                    list0.add(type)
                                }
                            }
                            if (list0.size > 0) {
                                targetType = list0[MathUtils.random(0, list0.size - 1)]
                            }
                        }

                        // If neither pool has a candidate, the turn ends without touching the hint
                        // elements.
                        if (targetType == null) {
                            helper.tryFinish()
                        } else {
                            boardState.dirty = true

                            currentType = targetType

                            // Special logic, set callback with args
                            val onFinish: ResetRunnable = ResetRunnable(helper)
                            val numberHolder: Stage = levelState.stage!!

                            for (i in hint.indices) {
                                val item: Element = hint[i]
                                // Marked busy so the element fails isIdle and isSelectable while
                                // the tint flies to it.
                                item.busy = true
                                val handTint: SpineActor = AppServices.getSettingsStore().createSpineActor("game/objTint")
                                handTint.setAnimation("fly", false)
                                numberHolder.addActor(handTint)

                                // Hidden until its stagger delay of i * 0.1 s elapses: 0, 0.1 and
                                // 0.2 s for the three hint elements.
                                handTint.isVisible = false
                                val startCoord: Vector2 = item.localToStageCoordinates(Vector2(39f, 51f))
                                // The control point is the midpoint of the removed piece's
                                // position and the item's position, raised 200 px. For example,
                                // (100, 300) and (300, 100) give (200, 400). Both end points are
                                // listed twice in the path.
                                val hintX1: Float = worldCoord.x / 2
                                val hintX2: Float = startCoord.x / 2
                                val hintX: Float = hintX2 + hintX1
                                val hintY1: Float = worldCoord.y / 2
                                val hintY2: Float = startCoord.y / 2
                                val hintY3: Float = hintY2 + hintY1
                                val hintY: Float = hintY3 + 200f
                                val hintCoord: Vector2 = Vector2(hintX, hintY)
                                val points: ArrayList<Vector2> = ArrayList<Vector2>()
                                points.add(worldCoord)
                                points.add(worldCoord)
                                points.add(hintCoord)
                                points.add(startCoord)
                                points.add(startCoord)
                                val flyAction: FlyPathAction =
                                    ActionFactory.obtain<FlyPathAction>(FlyPathAction::class.java)
                                flyAction.points = points
                                flyAction.setDuration(0.5f)
                                flyAction.clockwise = true
                                flyAction.arcAngle = -90f
                                flyAction.setInterpolation(null)

                                val delay: Float = i * 0.1f + 0.0f
                                // Each TintExplodeTask gets its index, the whole hint list and the
                                // one shared ResetRunnable.
                                handTint.addAction(
                                    Actions.sequence(
                                        Actions.delay(delay),
                                        Actions.visible(true),
                                        flyAction, Actions.run(
                                            TintExplodeTask(
                                                levelState, handTint,
                                                item, currentType, i, hint, onFinish
                                            )
                                        )
                                    )
                                )
                            }
                        }
                    } else {
                        helper.tryFinish()
                    }
                } else if (link != null) {
                    // Reached only when this element is none of the four special types. Both
                    // halves are restored before the move is checked, even if it turns out
                    // invalid.
                    val linker: ElementLink = link!!
                    val first: Element? = linker.first
                    val second: Element? = linker.second

                    // Restore both linked elements to their normal look
                    for (item in java.util.Arrays.asList(first!!, second!!)) {
                        item.undim()

                        val glowNode: ConverterElement? = item.glow
                        if (glowNode != null) {
                            glowNode.active = false
                        }
                    }

                    val comboQueue: ComboQueueView = levelState.session.centerPanel
                    // If hasValidMove refuses, the branch ends here with no tryFinish and no
                    // markMoved.
                    if (comboQueue.hasValidMove(first, second, free)) {
                        if (first.hasActiveHatBack()) {
                            first.releaseHatBack()
                        }
                        if (second.hasActiveHatBack()) {
                            second.releaseHatBack()
                        }

                        // explode clears link on both halves, so a later tap on either one reaches
                        // placeElement.
                        first.link!!.explode()

                        // The two halves shake in opposite directions, each ending with zero net
                        // offset after 0.4 s. The pair task is scheduled on the combo queue after
                        // 0.5 s, once both shakes are done.
                        first.addAction(
                            Actions.sequence(
                                Actions.moveBy(-20f, 0f, 0.1f),
                                Actions.moveBy(20f, 0f, 0.1f),
                                Actions.moveBy(-10f, 0f, 0.1f),
                                Actions.moveBy(10f, 0f, 0.1f)
                            )
                        )
                        second.addAction(
                            Actions.sequence(
                                Actions.moveBy(20f, 0f, 0.1f),
                                Actions.moveBy(-20f, 0f, 0.1f),
                                Actions.moveBy(10f, 0f, 0.1f),
                                Actions.moveBy(-10f, 0f, 0.1f)
                            )
                        )

                        val task: SelectPairRunnable = SelectPairRunnable(
                            helper, comboQueue, first,
                            second, free
                        )
                        comboQueue.addAction(Actions.delay(0.5f, Actions.run(task)))
                    }
                } else {
                    helper.placeElement(this, free)
                }
            }
        }
    }

    /**
     * Flips with a horizontal squash: scaleX goes to 0 in 0.1 s, flipped is set at that point, and
     * scaleX returns to 1 in 0.1 s. The flag changes only partway through, so a second call within
     * the first 0.1 s queues another flip and sound.
     */
    fun releaseHatFront() {
        if (hatFront != null && !hatFront!!.flipped) {
            SoundPlayer.play("game/sound.magichat.collect")
            addAction(
                Actions.sequence(
                    Actions.scaleTo(0f, 1f, 0.1f),
                    Actions.run(
                        Runnable { hatFront!!.flipped = true }),
                    Actions.scaleTo(1f, 1f, 0.1f)
                )
            )
        }
    }

    /**
     * Uses the same squash-and-flag sequence as releaseHatFront, but sets clicked, which
     * hasActiveHatBack and draw read.
     */
    fun releaseHatBack() {
        if (hatBack != null && !hatBack!!.clicked) {
            SoundPlayer.play("game/sound.magichat.collect")
            addAction(
                Actions.sequence(
                    Actions.scaleTo(0f, 1f, 0.1f),
                    Actions.run(
                        Runnable { hatBack!!.clicked = true }),
                    Actions.scaleTo(1f, 1f, 0.1f)
                )
            )
        }
    }

    /**
     * Adds the actor loaded by the preference store at this element's center in stage space;
     * nothing is added while the board is not on a stage.
     */
    open fun showElementAnimation() {
        // Animation is placed at the element's center in stage coordinates
        val coord: Vector2 = localToStageCoordinates(Vector2(getWidth() / 2, getHeight() / 2))
        val worldX: Float = coord.x
        val worldY: Float = coord.y

        board.stage?.root?.let{
            val spine: Actor = AppServices.getInstance().preferenceStore.load(
                    "animation_element/animationEle",
                    false
                )
            spine.setPosition(worldX, worldY, Align.center)
            it.addActor(spine)
        }
    }

    /**
     * Adds a particle actor for nameParticle at the element's center on the stage root, and does
     * nothing when the board has no stage. The center is converted to stage coordinates, so call
     * this while the element is still attached.
     */
    fun showParticle(nameParticle: String) {
        val coord: Vector2 = localToStageCoordinates(Vector2(getWidth() / 2, getHeight() / 2))
        val worldX: Float = coord.x
        val worldY: Float = coord.y

        board.stage?.root?.let{
            val particleEffectPool = AppServices.getRecordCache().obtain(
                    ParticleEffectType(
                        nameParticle,
                        1.0f
                    ))
            val particle = ParticleEffectActor(particleEffectPool)
            particle.setPosition(worldX, worldY)
            it.addActor(particle)
        }
    }

    /**
     * Points the holder's cell, scene and layer back at this element and its board before storing
     * it. Passing null clears the counter and leaves the old holder unchanged.
     */
    fun setCounter(counter: MagicHatHolder?) {
        if (counter != null) {
            counter.cell = this
            counter.scene = board
            counter.layer = board.boardState
        }
        this.counter = counter
    }

    companion object {
        /** Width of a single cell. */
        const val ELEMENT_SIZE: Float = 78f

        /** Height of a single cell. */
        const val ELEMENT_SIZE_Y: Float = 90f


    }
}
