/*
 * Groups a magic hat's cells, board, level state, active flag and count with the views found by
 * bindViews. bindViews must run before spine or numberLabel are read, because both are lateinit.
 */
package app.game.covering

import app.board2.LevelBoard
import app.widget.SpineActor
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Label

class MagicHatHolder {
    @JvmField
    var cell: Element? = null

    @JvmField
    var cells: List<Element>? = null

    @JvmField
    var scene: LevelBoard? = null

    @JvmField
    var layer: LevelState2? = null

    @JvmField
    var active: Boolean = false

    @JvmField
    var count: Int = 0

    @JvmField
    var magicHat: Group? = null
    lateinit var spine: SpineActor
    lateinit var numberLabel: Label

    /**
     * The children named "spine" and "numLabel" are cast directly, so a missing or mistyped child
     * throws here.
     */
    fun bindViews() {
        magicHat = kotlin.jvm.internal.f_2.H(Group::class.java, "eleMagicHat") as Group
        spine = magicHat!!.findActor<Actor>("spine") as SpineActor
        numberLabel = magicHat!!.findActor<Actor>("numLabel") as Label
        magicHat!!.setTransform(false)
    }
}
