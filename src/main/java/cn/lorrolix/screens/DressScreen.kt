package cn.lorrolix.screens

import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import kotlin.jvm.internal.f_2
import app.util.SoundPlayer

/**
 * The pets' screen, opened from the home's pets button or by tapping a pet in a room. Its context
 * may name the pet ("petType", a PetType code) and what it needs ("type": 0 hungry, 1 dirty,
 * 2 dress). The layout is ui/screen/dress_screen.xml; its "back" button goes home.
 */
class DressScreen(game: VGame) : VScreen(game) {
    var petType: String? = null
    var type = 0

    override fun setContextMap(map: Map<String, Any>?) {
        if (map == null) return
        if (map.containsKey(key_petType)) {
            petType = VUtil.getStringValue(map, key_petType, null)
        }
        if (map.containsKey(key_type)) {
            type = VUtil.getIntValue(map, key_type, 0)
        }
    }

    override fun initScreenUIs() {
        super.bindUI("ui/screen/dress_screen.xml")
        f_2.I0(false)
    }

    override fun bindListeners() {
        `$`<Actor>("back")?.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                back()
            }
        })
    }

    override fun back() {
        SoundPlayer.play("common/sound.button.click")
        f_2.a0(null)
    }

    companion object {
        const val key_petType = "petType"
        const val key_type = "type"
    }
}
