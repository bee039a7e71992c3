/*
 * Lets the player pick a room, with thirteen room buttons split across two scrollable building
 * pages. Tab buttons switch the visible page. initUI builds both pages, then marks each room as
 * done, current or locked by comparing its name with the active build room. It then picks the page
 * for currentRoom and scrolls that room into the middle. bindListeners must follow initUI, because
 * it walks roomEntries. A tap on a room shows a locked tip, closes the dialog if the room is
 * current, or switches to that room's screen.
 */
package app.dialog

import app.buildroom.actions.RoomMinimapButton
import app.dialog.DialogLayout
import app.i18n.LocaleStrings
import app.rewards.GameDataStore
import app.tips.TipDialog
import app.ui2.LevelScreenBuilder
import app.ui2.WidgetBinder
import app.util.LayoutUtil
import app.util.SoundPlayer
import app.util.UiLoader
import cn.lorrolix.buildroom.utils.BuildStepHelper
import cn.lorrolix.frame.BaseDialog
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VMap
import cn.lorrolix.screens.RoomAScreen
import cn.lorrolix.screens.RoomBScreen
import cn.lorrolix.screens.RoomCScreen
import cn.lorrolix.screens.RoomDScreen
import cn.lorrolix.screens.RoomEScreen
import cn.lorrolix.screens.RoomFScreen
import cn.lorrolix.screens.RoomGScreen
import cn.lorrolix.screens.RoomHScreen
import cn.lorrolix.screens.RoomIScreen
import cn.lorrolix.screens.RoomJScreen
import cn.lorrolix.screens.RoomKScreen
import cn.lorrolix.screens.RoomLScreen
import cn.lorrolix.screens.RoomMScreen
import cn.lorrolix.screens.ShowBuildStepsScreen
import cn.lorrolix.ui.actors.MultiStateButton
import cn.lorrolix.ui.actors.MultiStateButtonGroup
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align

class SelectRoomDialog : BaseDialog() {

    /**
     * Bound to this dialog's loaded views; its tabBar, body and root groups are used below.
     */
    val layout = DialogLayout(2)

    /** Binds the room slots of the first building. */
    val planet1Builder = LevelScreenBuilder(1)

    /** Binds the room slots of the second building. */
    val planet2Builder = WidgetBinder(0)

    /**
     * Holds all thirteen room buttons; bindListeners attaches click handlers to each entry.
     */
    lateinit var roomEntries: ArrayList<RoomMinimapButton>
    /**
     * Room to treat as current and scroll to. It can be set before initUI; if it is still null
     * there, it becomes roomA. Tapping this room closes the dialog instead of changing screen.
     */
    var currentRoom: String? = null

    lateinit var type1Button: MultiStateButton
    lateinit var type2Button: MultiStateButton
    lateinit var type3Button: MultiStateButton
    lateinit var tabGroup: MultiStateButtonGroup

    lateinit var planet1Pane: ScrollPane
    lateinit var planet2Pane: ScrollPane

    /**
     * Exactly one pane is visible after either call; the first tab's listener and the room switch
     * in initUI use these.
     */
    fun view1() {
        planet1Pane.isVisible = true
        planet2Pane.isVisible = false
    }

    fun view2() {
        planet1Pane.isVisible = false
        planet2Pane.isVisible = true
    }

    /**
     * Listener that opens the step-by-step build view when a room is long-pressed.
     */
    class RoomLongPressListener(
        private val room: RoomMinimapButton,
    ) : ActorGestureListener() {
        /**
         * Navigates only when f_2.A is true, but always returns true, so every long press counts
         * as handled.
         */
        override fun longPress(actor: Actor, x: Float, y: Float): Boolean {
            if (kotlin.jvm.internal.f_2.A) {
                val gh = GameHolder.get()
                // The pressed room's name is passed under "roomName" to ShowBuildStepsScreen.
                val params = VMap().set("roomName", room.name)
                gh.goScreen(ShowBuildStepsScreen::class.java, params)
            }
            return true
        }
    }

    override fun initUI() {
        layout.bindViews(this)

        // Create the three room type tab buttons.
        type1Button = MultiStateButton(
            "roomTypeBtn",
            "roomCommon/roomType1On",
            "roomCommon/roomType1Off",
            "roomCommon/roomType1Lock",
        )
        // Each tab is built from an id plus on, off and locked textures. This "new" tag is the
        // badge whose visibility initUI later sets, and only for the second tab.
        type1Button.setTag(MultiStateButton.Tag.tagNew, "common/new")

        type2Button = MultiStateButton(
            "roomTypeBtn",
            "roomCommon/roomType2On",
            "roomCommon/roomType2Off",
            "roomCommon/roomType2Lock",
        )
        type2Button.setTag(MultiStateButton.Tag.tagNew, "common/new")

        type3Button = MultiStateButton(
            "roomTypeBtn",
            "roomCommon/roomType3On",
            "roomCommon/roomType3Off",
            "roomCommon/roomType3Lock",
        )
        type3Button.setTag(MultiStateButton.Tag.tagNew, "common/new")

        // The three tabs are laid out with 40 padding, centred in the tab bar, and the third is
        // then put in its locked state. The third tab gets no click listener.
        tabGroup = MultiStateButtonGroup(type1Button, type2Button, type3Button).setPadding(40f).build()

        (layout.tabBar as Group).addActor(tabGroup)
        LayoutUtil.center(tabGroup)

        // The third room type is locked.
        type3Button.setState(MultiStateButton.State.locked)

        // --- First building ---
        val planet1Page = Group()
        UiLoader.load(planet1Page, "ui/dialog/select_room_building1.xml")
        // The builder's fields become the anchor groups that the first seven room buttons are
        // added to, whatever the fields are named.
        planet1Builder.bindActors(planet1Page)

        val pane1Content = Group()
        // The content is as wide as the pane and as tall as the page. With horizontal scrolling
        // disabled, only vertical scrolling happens, and only when the page is taller than the
        // pane.
        pane1Content.setSize(kotlin.jvm.internal.f_2.s, planet1Page.height)
        pane1Content.addActor(planet1Page)
        LayoutUtil.center(planet1Page)

        planet1Pane = ScrollPane(pane1Content)
        planet1Pane.setScrollingDisabled(true, false)
        // With this on, a drag that starts scrolling cancels the touch focus of the room buttons
        // under it.
        planet1Pane.setCancelTouchFocus(true)
        planet1Pane.setSize(kotlin.jvm.internal.f_2.s, kotlin.jvm.internal.f_2.t)
        planet1Pane.setSmoothScrolling(true)
        (layout.body as Group).addActor(planet1Pane)
        LayoutUtil.center(planet1Pane)

        // --- Second building ---
        val planet2Page = Group()
        UiLoader.load(planet2Page, "ui/dialog/select_room_building2.xml")
        // The second page is bound with bindViews on a WidgetBinder, while the first uses
        // bindActors on a LevelScreenBuilder.
        planet2Builder.bindViews(planet2Page)

        val pane2Content = Group()
        pane2Content.setSize(kotlin.jvm.internal.f_2.s, planet2Page.height)
        pane2Content.addActor(planet2Page)
        LayoutUtil.center(planet2Page)

        planet2Pane = ScrollPane(pane2Content)
        planet2Pane.setScrollingDisabled(true, false)
        planet2Pane.setCancelTouchFocus(true)
        planet2Pane.setSize(kotlin.jvm.internal.f_2.s, kotlin.jvm.internal.f_2.t)
        planet2Pane.setSmoothScrolling(true)
        (layout.body as Group).addActor(planet2Pane)
        LayoutUtil.center(planet2Pane)
        // The second pane starts hidden, so when no room matches below, the first building is what
        // shows.
        planet2Pane.isVisible = false
        // --- First-building room buttons ---
        val roomA = RoomMinimapButton("roomA", RoomAScreen::class.java)
        val roomB = RoomMinimapButton("roomB", RoomBScreen::class.java)
        val roomC = RoomMinimapButton("roomC", RoomCScreen::class.java)
        val roomD = RoomMinimapButton("roomD", RoomDScreen::class.java)
        val roomE = RoomMinimapButton("roomE", RoomEScreen::class.java)
        val roomF = RoomMinimapButton("roomF", RoomFScreen::class.java)
        val roomG = RoomMinimapButton("roomG", RoomGScreen::class.java)
        (planet1Builder.titleGroup as Group).addActor(roomA)
        (planet1Builder.levelLabel as Group).addActor(roomB)
        (planet1Builder.titleLabel as Group).addActor(roomC)
        (planet1Builder.watchAdButton as Group).addActor(roomD)
        (planet1Builder.closeButton as Group).addActor(roomE)
        (planet1Builder.nextButton as Group).addActor(roomF)
        (planet1Builder.receiveButton as Group).addActor(roomG)

        // --- Second-building room buttons ---
        val roomH = RoomMinimapButton("roomH", RoomHScreen::class.java, "roomMinimap2")
        // Second-building buttons pass an extra "roomMinimap2" argument; each button also carries
        // the screen class that a tap opens.
        val roomI = RoomMinimapButton("roomI", RoomIScreen::class.java, "roomMinimap2")
        val roomJ = RoomMinimapButton("roomJ", RoomJScreen::class.java, "roomMinimap2")
        val roomK = RoomMinimapButton("roomK", RoomKScreen::class.java, "roomMinimap2")
        val roomL = RoomMinimapButton("roomL", RoomLScreen::class.java, "roomMinimap2")
        val roomM = RoomMinimapButton("roomM", RoomMScreen::class.java, "roomMinimap2")
        (planet2Builder.secondary as Group).addActor(roomH)
        (planet2Builder.tertiary as Group).addActor(roomI)
        (planet2Builder.quaternary as Group).addActor(roomJ)
        (planet2Builder.quinary as Group).addActor(roomK)
        (planet2Builder.senary as Group).addActor(roomL)
        (planet2Builder.septenary as Group).addActor(roomM)

        // Collect all room entries so listeners can be bound to them.
        roomEntries = ArrayList()
        roomEntries.add(roomA)
        roomEntries.add(roomB)
        roomEntries.add(roomC)
        roomEntries.add(roomD)
        roomEntries.add(roomE)
        roomEntries.add(roomF)
        roomEntries.add(roomG)
        roomEntries.add(roomH)
        roomEntries.add(roomI)
        roomEntries.add(roomJ)
        roomEntries.add(roomK)
        roomEntries.add(roomL)
        roomEntries.add(roomM)

        // mark the currently active room.
        val activeRoomName = BuildStepHelper.getInstance().currentBuildRoomName
        for (room in roomEntries) {
            // Names are compared as plain strings. With activeRoomName roomC, roomA and roomB
            // count as done, roomC as current, and roomD to roomM as locked. This works because
            // the names differ only in their last letter.
            val cmp = room.name.compareTo(activeRoomName)
            val buttonRef = room.ui

            // selected = true is the flag the click listener reads as locked; ui.second is shown
            // and ui.first hidden.
            if (cmp > 0) {
                // After the current room — locked.
                room.selected = true
                (buttonRef.second as ImageButton).setVisible(true)
                (buttonRef.first as Image).setVisible(false)
            } else if (room.name.compareTo(activeRoomName) < 0) {
                // Before the current room — already completed.
                room.selected = false
                (buttonRef.second as ImageButton).setVisible(false)
                (buttonRef.first as Image).setVisible(true)
            } else {
                // This is the current room in progress.
                val status = BuildStepHelper.getInstance().getBuildStatus(activeRoomName)
                // In the current room, ui.first shows only once getBuildStatus reports the room
                // finished.
                room.selected = false
                (buttonRef.second as ImageButton).setVisible(false)
                (buttonRef.first as Image).setVisible(status.isFinished())
            }
        }

        // Default to the first room if none was specified externally.
        if (currentRoom == null) {
            // Assigned only when null, so a value set by the caller before initUI wins.
            currentRoom = "roomA"
        }

        // Switch to the appropriate view and scroll to the current room.
        var scrollPaneRef = planet1Pane
        var correspondingTab = type1Button
        // Each branch reads the room anchor's vertical centre. Second-building branches also
        // switch the pane and tab. An unknown name gives 0 and keeps the first pane and first tab.
        val offsetGroup: Float
        when (currentRoom) {
            "roomA" -> {
                // getY(Align.center) is in the page's coordinates, which match the pane content,
                // because the page is centred in a content group of its own height.
                offsetGroup = (planet1Builder.titleGroup as Group).getY(Align.center)
                view1()
            }
            "roomB" -> {
                offsetGroup = (planet1Builder.levelLabel as Group).getY(Align.center)
                view1()
            }
            "roomC" -> {
                offsetGroup = (planet1Builder.titleLabel as Group).getY(Align.center)
                view1()
            }
            "roomD" -> {
                offsetGroup = (planet1Builder.watchAdButton as Group).getY(Align.center)
                view1()
            }
            "roomE" -> {
                offsetGroup = (planet1Builder.closeButton as Group).getY(Align.center)
                view1()
            }
            "roomF" -> {
                offsetGroup = (planet1Builder.nextButton as Group).getY(Align.center)
                view1()
            }
            "roomG" -> {
                offsetGroup = (planet1Builder.receiveButton as Group).getY(Align.center)
                view1()
            }
            "roomH" -> {
                offsetGroup = (planet2Builder.secondary as Group).getY(Align.center)
                view2()
                scrollPaneRef = planet2Pane
                correspondingTab = type2Button
            }
            "roomI" -> {
                offsetGroup = (planet2Builder.tertiary as Group).getY(Align.center)
                view2()
                scrollPaneRef = planet2Pane
                correspondingTab = type2Button
            }
            "roomJ" -> {
                offsetGroup = (planet2Builder.quaternary as Group).getY(Align.center)
                view2()
                scrollPaneRef = planet2Pane
                correspondingTab = type2Button
            }
            "roomK" -> {
                offsetGroup = (planet2Builder.quinary as Group).getY(Align.center)
                view2()
                scrollPaneRef = planet2Pane
                correspondingTab = type2Button
            }
            "roomL" -> {
                offsetGroup = (planet2Builder.senary as Group).getY(Align.center)
                view2()
                scrollPaneRef = planet2Pane
                correspondingTab = type2Button
            }
            "roomM" -> {
                offsetGroup = (planet2Builder.septenary as Group).getY(Align.center)
                view2()
                scrollPaneRef = planet2Pane
                correspondingTab = type2Button
            }
            else -> offsetGroup = 0f
        }

        // Bring the appropriate room type tab into the "on" state.
        correspondingTab.select()

        // compute the target scroll position, then animate after 0.1 s.
        val needScrollY = offsetGroup - scrollPaneRef.height / 2
        // The scroll runs from an action 0.1 s later, so it happens in a later act step rather
        // than inside initUI.
        scrollPaneRef.addAction(
            Actions.delay(0.1f, Actions.run(ScrollToRunnable(scrollPaneRef, needScrollY))),
        )

        // The flag defaults to true, so the second tab's tag and planet2Builder's label image stay
        // visible until a tap on the second tab stores false. Because visibility is set only here,
        // the change takes effect from the next initUI.
        val isNewRooms = GameDataStore.getInstance()
            .getFlag("select_new_rooms_M", true)
        type2Button.setTagVisible(isNewRooms)
        (planet2Builder.label as Image).setVisible(isNewRooms)
    }

    override fun postProcessUI() {
        // stage is null until the dialog is added to one; in that case the root is not aligned.
        val stage = stage
        if (stage != null) {
            LayoutUtil.alignToStage((layout.root as Group), stage, 4)
        }
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/select_room_dialog.xml")
    }

    override fun bindListeners() {
        for (room in roomEntries) {
            room.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    // Read at tap time, so it uses the mark that initUI set.
                    val locked = room.selected
                    // When f_2.A is true the lock test is skipped, and locked rooms open like any
                    // other.
                    if (locked && !kotlin.jvm.internal.f_2.A) {
                        if (locked) {
                            val tipDialog = TipDialog()
                            tipDialog.setText(LocaleStrings.get("vstring/label_locked"))
                            tipDialog.duration = 3f
                            tipDialog.show(stage)
                        }
                    } else {
                        // A tap on the current room only closes the dialog; any other room
                        // switches to the screen class given when its button was built.
                        if (room.name.equals(currentRoom)) {
                            hide(null)
                        } else {
                            GameHolder.get().goScreen(room.type)
                        }
                    }
                }
            })

            // The long-press handler is attached only if f_2.A is true when listeners are bound.
            if (kotlin.jvm.internal.f_2.A) {
                room.addListener(RoomLongPressListener(room))
            }
        }

        // Looked up by name among the loaded actors; if there is no "lock1", no listener is added.
        val lockBtn = findActor<Actor>("lock1")
        lockBtn?.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val tipDialog = TipDialog()
                tipDialog.setText(LocaleStrings.get("vstring/label_comingsoon"))
                tipDialog.duration = 3f
                tipDialog.show(stage)
            }
        })

        type1Button.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                view1()
            }
        })

        type2Button.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                view2()
                // Clearing the flag hides the new-rooms markers the next time initUI runs; the
                // currently shown tag is not changed here.
                GameDataStore.getInstance().putFlag("select_new_rooms_M", false)
            }
        })
    }

    override fun show() {
        // Replaces the base show with a fade from fully transparent to opaque over 0.2 s;
        // super.show is not called.
        color = Color.CLEAR
        addAction(Actions.alpha(1f, 0.2f))
    }

    override fun hide(runnable: Runnable?) {
        // Removes the dialog at once with no fade, then runs the callback if one is given;
        // hide(null) only removes it.
        remove()
        if (runnable != null) {
            runnable.run()
        }
    }
}
