/*
 * Shows three paged leaderboards (player level, pet level and PK score), each in its own vertical
 * scroll pane inside its own group, with a row of tab buttons choosing which board is visible.
 * Switching tabs sets `type` and, if that board has no rows yet, starts its loader. The loader
 * asks a remote service for one page and posts the result back to the render thread, where the
 * matching show method turns it into row actors. Only one request runs at a time across all
 * boards, guarded by the shared `isLoading` flag. `afterRender` asks for the next page when the
 * visible pane is scrolled to its bottom.
 */
package cn.lorrolix.screens

import app.user.GameUser
import app.net.ApiConfig
import app.net.ResultCallback
import assets.AssetLoader
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.alrobex.restful.entities.AlroBexUser
import cn.lorrolix.alrobex.restful.services.AlroBexService
import cn.lorrolix.pk.core.restful.entities.PKInfoUser
import cn.lorrolix.pk.core.restful.services.PKInfoService
import cn.lorrolix.restful.entity.SocializeUser
import cn.lorrolix.ui.actors.MultiStateButton
import cn.lorrolix.ui.actors.MultiStateButtonGroup
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import app.path.EventKeys
import app.services.AppServices
import app.rewards.GameDataStore
import app.util.LayoutUtil
import app.util.SoundPlayer
import app.util.UiLoader
import app.ui2.HudViewHolder
import app.ui2.RewardViews
import app.ui2.TagInfoViews
import app.ui2.TutorialViews
import app.widget.ButtonActor

/**
 * State is kept per board in numbered triples: suffix 1 belongs to the level board, 2 to the pet
 * board and 3 to the PK board, matching `type` values 0, 1 and 2.
 */
class LeaderboardScreen(game: VGame) : VScreen(game) {
    /**
     * Next page number to request for the level board. Pages start at 1, and `showUsers` advances
     * this after each page it renders, so a retry after an empty first page asks for page 1 again.
     */
    private var pageNum1 = 1
    private var pageSize1 = 50
    /**
     * Whether the level board may request another page. Only `showUsers` sets it, and
     * `loadNextPage1` checks it.
     */
    private var hasNext1 = false
    private var pageNum2 = 1
    private var pageSize2 = 50
    private var hasNext2 = false
    private var pageNum3 = 1
    private var pageSize3 = 50
    private var hasNext3 = false
    /**
     * The holder's fields are reused for this screen's actors: `topGroup` holds the level board,
     * `bottomGroup` the pet board, `leftGroup` the PK board, `rightGroup` the player's own row,
     * `centerGroup` the tabs, `handGroup` the title, `arrow` the loading image, `skipButton` the
     * close button and `nextButton` the login button.
     */
    private val ui = TutorialViews()
    /**
     * Set when the close button is clicked. Posted runnables check it and skip all UI work once
     * the screen is leaving.
     */
    private var gone = false
    /**
     * Shared by all three boards, so a request in flight for one board also blocks first loads and
     * next pages of the other two until its result has been rendered.
     */
    private var isLoading = false
    /**
     * Holds the latest fetched page between the network callback and the show method. The show
     * method removes the top three from it and then sets it back to null.
     */
    private var dataList1: MutableList<SocializeUser>? = null
    private var dataList2: MutableList<AlroBexUser>? = null
    private var dataList3: MutableList<PKInfoUser>? = null
    /**
     * Number of ranked rows rendered on the level board, which is also the rank given to the next
     * row. Zero means the board is empty; this triggers the first load and the top-three layout.
     */
    private var count1 = 0
    private var count2 = 0
    private var count3 = 0
    /**
     * Read in `initProperties`. `initUI`, the loaders and the login listener all dereference it
     * with `!!`, so it must be set before any of them runs.
     */
    private var gameUser: GameUser? = null
    /**
     * Selected board: 0 is level, 1 is pet, 2 is PK. `setContextMapInternal` may set it,
     * `initScreenUIs` reads it to pick the first tab, and each switch method overwrites it.
     */
    private var type = 0
    private lateinit var typeMuitiStateButtons: MultiStateButtonGroup
    private lateinit var btnRankLevel: MultiStateButton
    private lateinit var btnRankPetLevel: MultiStateButton
    private lateinit var btnRankPK: MultiStateButton
    private lateinit var table1: Table
    private lateinit var table2: Table
    private lateinit var table3: Table
    private lateinit var pane1: ScrollPane
    private lateinit var pane2: ScrollPane
    private lateinit var pane3: ScrollPane


    /**
     * Resets paging, row counts and flags to a first-page, empty state, then reads the saved game
     * user. Page sizes are left at their declared value of 50.
     */
    override fun initProperties() {
        super.initProperties()
        pageNum1 = 1
        pageNum2 = 1
        pageNum3 = 1
        count1 = 0
        count2 = 0
        count3 = 0
        hasNext1 = false
        hasNext2 = false
        hasNext3 = false
        gone = false
        isLoading = false
        gameUser = GameDataStore.getInstance().loadSaveData()
    }

    /**
     * Builds the UI, then selects the tab that matches `type` and shows its board. The switch call
     * also starts that board's first load. If `type` is outside 0 to 2, no tab is selected and no
     * board is loaded.
     */
    override fun initScreenUIs() {
        initUI()
        if (type == 0) {
            btnRankLevel.select()
            switchToLevelRank()
        } else if (type == 1) {
            btnRankPetLevel.select()
            switchToPetLevelRank()
        } else if (type == 2) {
            btnRankPK.select()
            switchToPKRank()
        }
        kotlin.jvm.internal.f_2.I0(false)
    }

    /**
     * Binds the screen layout and looks up its named actors, then builds the three tab buttons. It
     * then sizes each board group to fill the space below the title, adds a scroll pane to each,
     * and finally adds either the player's own row or the login button.
     */
    private fun initUI() {
        super.bindUI("ui/screen/leaderboard_screen.xml")
        ui.topGroup = stage.root.findActor<Group>("contentGroup")
        ui.bottomGroup = stage.root.findActor<Group>("contentGroup2")
        ui.leftGroup = stage.root.findActor<Group>("contentGroup3")
        ui.rightGroup = stage.root.findActor<Group>("myInfoGroup")
        ui.centerGroup = stage.root.findActor<Group>("tabGroup")
        ui.handGroup = stage.root.findActor<Group>("titleGroup")
        ui.arrow = stage.root.findActor<Image>("loading")
        ui.skipButton = stage.root.findActor<ImageButton>("close")
        ui.nextButton = stage.root.findActor<ButtonActor>("login")
        btnRankLevel = MultiStateButton("rankTypeStateBtn", "leaderboard/typeLevelOn", "leaderboard/typeLevelOff", "leaderboard/typeLevelOff")
        btnRankLevel.setTag(MultiStateButton.Tag.tagNew, "common/new")
        btnRankPetLevel = MultiStateButton("rankTypeStateBtn", "leaderboard/typePetLevelOn", "leaderboard/typePetLevelOff", "leaderboard/typePetLevelOff")
        btnRankPetLevel.setTag(MultiStateButton.Tag.tagNew, "common/new")
        btnRankPK = MultiStateButton("rankTypeStateBtn", "leaderboard/typePKOn", "leaderboard/typePKOff", "leaderboard/typePKOff")
        btnRankPK.setTag(MultiStateButton.Tag.tagNew, "common/new")
        // Lays out the three tab buttons with 10 units of padding; `build` returns the actor that
        // is added to the tab group and centred there.
        typeMuitiStateButtons = MultiStateButtonGroup(btnRankLevel, btnRankPetLevel, btnRankPK).setPadding(10f).build()
        ui.centerGroup.addActor(typeMuitiStateButtons)
        LayoutUtil.center(typeMuitiStateButtons)
        // Must run before the sizing below, because the board heights are computed from the
        // stage-aligned positions of `handGroup` and `rightGroup`.
        postProcessUI()
        // The level board runs from the top edge of the own-row group up to the title group's y.
        // For example, a title at y 900 and an own-row top at 200 give a height of 700, placed at
        // y 200.
        ui.topGroup.height = ui.handGroup.y - ui.rightGroup.getY(Align.top)
        ui.topGroup.y = ui.rightGroup.getY(Align.top)
        table1 = Table()
        pane1 = ScrollPane(table1)
        // Horizontal scrolling is turned off so rows only scroll vertically. Passing false to
        // `setCancelTouchFocus` stops a scroll gesture from cancelling touch focus on the row
        // actors.
        pane1.setScrollingDisabled(true, false)
        pane1.setCancelTouchFocus(false)
        pane1.setPosition(0f, 0f)
        pane1.setSize(ui.topGroup.width, ui.topGroup.height)
        ui.topGroup.addActor(pane1)
        // The pet and PK boards start at the bottom of the own-row group rather than its top,
        // because the switch methods hide that group on these two tabs. This makes those boards
        // taller than the level board.
        ui.bottomGroup.height = ui.handGroup.y - ui.rightGroup.y
        ui.bottomGroup.y = ui.rightGroup.y
        table2 = Table()
        pane2 = ScrollPane(table2)
        pane2.setScrollingDisabled(true, false)
        pane2.setCancelTouchFocus(false)
        pane2.setPosition(0f, 0f)
        pane2.setSize(ui.bottomGroup.width, ui.bottomGroup.height)
        ui.bottomGroup.addActor(pane2)
        ui.leftGroup.height = ui.handGroup.y - ui.rightGroup.y
        ui.leftGroup.y = ui.rightGroup.y
        table3 = Table()
        pane3 = ScrollPane(table3)
        pane3.setScrollingDisabled(true, false)
        pane3.setCancelTouchFocus(false)
        pane3.setPosition(0f, 0f)
        pane3.setSize(ui.leftGroup.width, ui.leftGroup.height)
        ui.leftGroup.addActor(pane3)
        // A logged-in player gets their own row, centred in `rightGroup`, and the login button is
        // hidden. Otherwise the login button is shown and no own row is built.
        if (gameUser!!.isLogin()) {
            ui.nextButton.setVisible(false)
            // Creating this row also starts its own rank-position request.
            val actor = MyInfoLineGroup(gameUser!!.user)
            actor.setPosition(ui.rightGroup.width / 2 - actor.width / 2, ui.rightGroup.height / 2 - actor.height / 2)
            ui.rightGroup.addActor(actor)
        } else {
            ui.nextButton.setVisible(true)
        }
    }

    /**
     * Shows only the PK board and loads its first page if nothing is rendered yet. If another
     * board's request is still in flight, the load is skipped.
     */
    private fun switchToPKRank() {
        ui.topGroup.setVisible(false)
        ui.bottomGroup.setVisible(false)
        ui.leftGroup.setVisible(true)
        ui.rightGroup.setVisible(false)
        type = 2
        if (!isLoading && count3 == 0) {
            loadData3(pageNum3, pageSize3)
        }
    }

    /**
     * Shows only the pet board and loads its first page if nothing is rendered yet and no request
     * is in flight.
     */
    private fun switchToPetLevelRank() {
        ui.topGroup.setVisible(false)
        ui.bottomGroup.setVisible(true)
        ui.leftGroup.setVisible(false)
        ui.rightGroup.setVisible(false)
        type = 1
        if (!isLoading && count2 == 0) {
            loadData2(pageNum2, pageSize2)
        }
    }

    /**
     * Shows the level board together with the player's own row, and loads the first page if
     * nothing is rendered yet and no request is in flight.
     */
    private fun switchToLevelRank() {
        ui.topGroup.setVisible(true)
        ui.bottomGroup.setVisible(false)
        ui.leftGroup.setVisible(false)
        ui.rightGroup.setVisible(true)
        type = 0
        if (!isLoading && count1 == 0) {
            loadData(pageNum1, pageSize1)
        }
    }

    /**
     * Pins the close button to the stage's top-right corner, the title to the top edge, and the
     * own-row and tab groups to the bottom edge.
     */
    private fun postProcessUI() {
        LayoutUtil.alignToStage(ui.skipButton, stage, Align.topRight)
        LayoutUtil.alignToStage(ui.handGroup, stage, Align.top)
        LayoutUtil.alignToStage(ui.rightGroup, stage, Align.bottom)
        LayoutUtil.alignToStage(ui.centerGroup, stage, Align.bottom)
    }

    /**
     * Requests one page of the level board. It sets the shared busy flag and shows the loading
     * image, then calls the user service. The `crack` argument is true only when the player is
     * logged in and the user's `crack` value is 1.
     */
    private fun loadData(page: Int, pageSize: Int) {
        if (isLoading) {
            return
        }
        isLoading = true
        ui.arrow.setVisible(true)
        var crack: Boolean = gameUser!!.isLogin() && gameUser!!.user.crack != null && gameUser!!.user.crack == 1
        ApiConfig.userService.getUserTopRank(page, pageSize, crack, object : ResultCallback {
            override fun callback(result: ResultCallback.CallbackData) {
                ui.arrow.setVisible(false)
                // A null result becomes an empty list, because `showUsers` dereferences
                // `dataList1` with `!!` and treats an empty list as an empty page.
                dataList1 = result.data as MutableList<SocializeUser>?
                if (dataList1 == null) {
                    dataList1 = ArrayList()
                }
                // The table is changed only inside a runnable on the render thread. `isLoading` is
                // cleared there as well, after the rows are added, and neither happens once `gone`
                // is set.
                Gdx.app.postRunnable(Runnable {
                    if (!gone) {
                        showUsers()
                        isLoading = false
                    }
                })
            }
        })
    }

    /**
     * Same flow as `loadData`, but for the pet board: it calls the pet service and hands the page
     * to `showAlroBexUsers`.
     */
    private fun loadData2(page: Int, pageSize: Int) {
        if (isLoading) {
            return
        }
        isLoading = true
        ui.arrow.setVisible(true)
        var crack: Boolean = gameUser!!.isLogin() && gameUser!!.user.crack != null && gameUser!!.user.crack == 1
        AlroBexService().getTopRank(page, pageSize, crack, object : ResultCallback {
            override fun callback(result: ResultCallback.CallbackData) {
                ui.arrow.setVisible(false)
                dataList2 = result.data as MutableList<AlroBexUser>?
                if (dataList2 == null) {
                    dataList2 = ArrayList()
                }
                Gdx.app.postRunnable(Runnable {
                    if (!gone) {
                        showAlroBexUsers()
                        isLoading = false
                    }
                })
            }
        })
    }

    /**
     * Same flow as `loadData`, but for the PK board: it calls the PK service and hands the page to
     * `showPKInfoUsers`.
     */
    private fun loadData3(page: Int, pageSize: Int) {
        if (isLoading) {
            return
        }
        isLoading = true
        ui.arrow.setVisible(true)
        var crack: Boolean = gameUser!!.isLogin() && gameUser!!.user.crack != null && gameUser!!.user.crack == 1
        PKInfoService().getTopRank(page, pageSize, crack, object : ResultCallback {
            override fun callback(result: ResultCallback.CallbackData) {
                ui.arrow.setVisible(false)
                dataList3 = result.data as MutableList<PKInfoUser>?
                if (dataList3 == null) {
                    dataList3 = ArrayList()
                }
                Gdx.app.postRunnable(Runnable {
                    if (!gone) {
                        showPKInfoUsers()
                        isLoading = false
                    }
                })
            }
        })
    }

    /**
     * Requests `pageNum1`, which `showUsers` has already advanced past the last rendered page. It
     * does nothing while any request is in flight or when `hasNext1` is false.
     */
    private fun loadNextPage1() {
        if (!isLoading && hasNext1) {
            loadData(pageNum1, pageSize1)
        }
    }

    private fun loadNextPage2() {
        if (!isLoading && hasNext2) {
            loadData2(pageNum2, pageSize2)
        }
    }

    private fun loadNextPage3() {
        if (!isLoading && hasNext3) {
            loadData3(pageNum3, pageSize3)
        }
    }

    /**
     * Turns the fetched page into rows of `table1`. On a full first page of 50, three users go
     * into the top row (`count1` becomes 3), the other 47 become ranks 4 to 50, `hasNext1` becomes
     * true and `pageNum1` becomes 2. The next page then adds ranks 51 to 100.
     */
    fun showUsers() {
        val users = this.dataList1!!
        val userCount = users.size
        // An empty first page renders nothing and leaves `pageNum1` at 1 and `count1` at 0.
        // Switching back to this tab therefore asks for page 1 again.
        if (count1 == 0 && userCount == 0) {
            this.dataList1 = null
            return
        }
        if (count1 == 0) {
            // The first page opens with the top three users in a single row
            var u1: SocializeUser? = null
            if (users.size > 0) {
                // Entries are removed from the front, so the loop below starts at the fourth user.
                // If fewer than three users arrive, the later slots stay null and the top row
                // leaves them empty.
                u1 = users.removeAt(0)
                count1++
            }
            var u2: SocializeUser? = null
            if (users.size > 0) {
                u2 = users.removeAt(0)
                count1++
            }
            var u3: SocializeUser? = null
            if (users.size > 0) {
                u3 = users.removeAt(0)
                count1++
            }
            val group: Group = TopLeadboardLineGroup(u1, u2, u3)
            table1.row()
            table1.add(group)
            if (users.size > 0) {
                // Each row's rank is `count1` after the increment, so the first single row on page
                // one is rank 4. This loop does not check `MAX_RANK`.
                for (i in 0 until users.size) {
                    val user = users[i]
                    count1++
                    var itemRowGroup: Group
                    // A `vip` value of exactly 1 selects the VIP row layout; any other value,
                    // including null, gets the plain layout.
                    if (user.vip == 1) {
                        itemRowGroup = LeadboardLineVipGroup(count1, user)
                    } else {
                        itemRowGroup = LeadboardLineGroup(count1, user)
                    }
                    table1.row()
                    table1.add(itemRowGroup)
                }
            }
        } else {
            if (users.size > 0) {
                for (i in 0 until users.size) {
                    // The cap is checked before incrementing, so the last rank shown is
                    // `MAX_RANK`. For example, at `count1` 480 with 50 users, only 20 rows (481 to
                    // 500) are added.
                    if (count1 >= LeaderboardScreen.MAX_RANK) {
                        break
                    }
                    val user = users[i]
                    count1++
                    var itemRowGroup: Group
                    if (user.vip == 1) {
                        itemRowGroup = LeadboardLineVipGroup(count1, user)
                    } else {
                        itemRowGroup = LeadboardLineGroup(count1, user)
                    }
                    table1.row()
                    table1.add(itemRowGroup)
                }
            }
        }
        // `userCount` was taken before the top three were removed, so a first page counts all 50.
        // A page shorter than `pageSize1` ends paging, as does reaching `MAX_RANK`.
        hasNext1 = userCount >= pageSize1 && count1 < LeaderboardScreen.MAX_RANK
        this.dataList1 = null
        pageNum1++
    }

    /**
     * Same layout rules as `showUsers` for the pet board. Here VIP status is read from the nested
     * user object, and the top row gets the pet variant.
     */
    fun showAlroBexUsers() {
        val users = this.dataList2!!
        val userCount = users.size
        if (count2 == 0 && userCount == 0) {
            this.dataList2 = null
            return
        }
        if (count2 == 0) {
            var u1: AlroBexUser? = null
            if (users.size > 0) {
                u1 = users.removeAt(0)
                count2++
            }
            var u2: AlroBexUser? = null
            if (users.size > 0) {
                u2 = users.removeAt(0)
                count2++
            }
            var u3: AlroBexUser? = null
            if (users.size > 0) {
                u3 = users.removeAt(0)
                count2++
            }
            val group: Group = PetTopLeadboardLineGroup(u1, u2, u3)
            table2.row()
            table2.add(group)
            if (users.size > 0) {
                for (i in 0 until users.size) {
                    val user = users[i]
                    count2++
                    var itemRowGroup: Group
                    if (user.user.vip == 1) {
                        itemRowGroup = PetLeadboardLineVipGroup(count2, user)
                    } else {
                        itemRowGroup = PetLeadboardLineGroup(count2, user)
                    }
                    table2.row()
                    table2.add(itemRowGroup)
                }
            }
        } else {
            if (users.size > 0) {
                for (i in 0 until users.size) {
                    if (count2 >= LeaderboardScreen.MAX_RANK) {
                        break
                    }
                    val user = users[i]
                    count2++
                    var itemRowGroup: Group
                    if (user.user.vip == 1) {
                        itemRowGroup = PetLeadboardLineVipGroup(count2, user)
                    } else {
                        itemRowGroup = PetLeadboardLineGroup(count2, user)
                    }
                    table2.row()
                    table2.add(itemRowGroup)
                }
            }
        }
        // Unlike the level board, any non-empty page allows another request. A later page of 12
        // users keeps `hasNext2` true; the following request may return 0 users, which then sets
        // it to false while still advancing `pageNum2`.
        hasNext2 = userCount > 0 && count2 < LeaderboardScreen.MAX_RANK
        this.dataList2 = null
        pageNum2++
    }

    /**
     * Same layout rules as `showUsers` for the PK board. VIP status is read from the nested user
     * object, and paging continues until an empty page or `MAX_RANK`, as on the pet board.
     */
    fun showPKInfoUsers() {
        val users = this.dataList3!!
        val userCount = users.size
        if (count3 == 0 && userCount == 0) {
            this.dataList3 = null
            return
        }
        if (count3 == 0) {
            var u1: PKInfoUser? = null
            if (users.size > 0) {
                u1 = users.removeAt(0)
                count3++
            }
            var u2: PKInfoUser? = null
            if (users.size > 0) {
                u2 = users.removeAt(0)
                count3++
            }
            var u3: PKInfoUser? = null
            if (users.size > 0) {
                u3 = users.removeAt(0)
                count3++
            }
            val group: Group = PKTopLeadboardLineGroup(u1, u2, u3)
            table3.row()
            table3.add(group)
            if (users.size > 0) {
                for (i in 0 until users.size) {
                    val user = users[i]
                    count3++
                    var itemRowGroup: Group
                    if (user.user.vip == 1) {
                        itemRowGroup = PKLeadboardLineVipGroup(count3, user)
                    } else {
                        itemRowGroup = PKLeadboardLineGroup(count3, user)
                    }
                    table3.row()
                    table3.add(itemRowGroup)
                }
            }
        } else {
            if (users.size > 0) {
                for (i in 0 until users.size) {
                    if (count3 >= LeaderboardScreen.MAX_RANK) {
                        break
                    }
                    val user = users[i]
                    count3++
                    var itemRowGroup: Group
                    if (user.user.vip == 1) {
                        itemRowGroup = PKLeadboardLineVipGroup(count3, user)
                    } else {
                        itemRowGroup = PKLeadboardLineGroup(count3, user)
                    }
                    table3.row()
                    table3.add(itemRowGroup)
                }
            }
        }
        hasNext3 = userCount > 0 && count3 < LeaderboardScreen.MAX_RANK
        this.dataList3 = null
        pageNum3++
    }

    override fun afterRender(delta: Float) {
        super.afterRender(delta)
        // Load the next page once the visible list is scrolled to its end
        if (!isLoading) {
            // The `type` check makes only the visible board's pane trigger a load, so at most one
            // next-page request starts per frame.
            if (pane1.getVisualScrollPercentY() == 1f && type == 0) {
                loadNextPage1()
            } else if (pane2.getVisualScrollPercentY() == 1f && type == 1) {
                loadNextPage2()
            } else if (pane3.getVisualScrollPercentY() == 1f && type == 2) {
                loadNextPage3()
            }
        }
    }

    /**
     * Plays the button click sound first. The close button sets `gone` before calling this.
     */
    override fun back() {
        SoundPlayer.play("common/sound.button.click")
        kotlin.jvm.internal.f_2.a0(null)
    }

    /**
     * Wires the close, login and tab buttons. Each tab listener plays the click sound and calls
     * its switch method, which handles visibility and any first load.
     */
    override fun bindListeners() {
        ui.skipButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                // `gone` is set before leaving, so network results that arrive later skip
                // rendering and the own-row update.
                gone = true
                back()
                super.clicked(event, x, y)
            }
        })
        ui.nextButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                if (!gameUser!!.isLogin()) {
                    // The login button sends players who are not logged in to `MenuScreen` with
                    // `willLogin` set to true. Logged-in players only hear the click sound.
                    val param: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                    param.put("willLogin", true)
                    game.goScreen(MenuScreen::class.java, param)
                }
                super.clicked(event, x, y)
            }
        })
        btnRankLevel.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                switchToLevelRank()
            }
        })
        btnRankPetLevel.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                switchToPetLevelRank()
            }
        })
        btnRankPK.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                switchToPKRank()
            }
        })
    }

    /**
     * Sets `type` only when the context map contains `key_type`; otherwise the current value is
     * kept. `VUtil.getIntValue` is given 0 as its default.
     */
    override fun setContextMapInternal(map: Map<String, Any>) {
        if (map!!.containsKey(LeaderboardScreen.Companion.key_type)) {
            type = VUtil.getIntValue(map, LeaderboardScreen.Companion.key_type, 0)
        }
    }

    /**
     * One ranked row of the level board, with `index` as the displayed rank. The constructor binds
     * an overridable layout, looks up its named actors, then fills the crown, head image and
     * labels. Any exception is printed and swallowed, so the constructor still finishes and the
     * caller adds the group even if only part of it was filled.
     */
    open inner class LeadboardLineGroup(var index: Int, var user: SocializeUser?) : Group() {
        private var crownImg: Image? = null
        private var headImg: Image? = null
        private var nameLabel: Label? = null
        /**
         * Protected, along with `challengeLevelLabel`, so that `MyInfoLineGroup` can restyle them
         * after its rank arrives.
         */
        protected var rankLabel: Label? = null
        private var scoreLabel: Label? = null
        private var levelLabel: Label? = null
        protected var challengeLevelLabel: Label? = null
        private var nameGroup: Group? = null

        init {
            try {
                bindUI()
                initUI()
                initCrown()
                initHead()
                initLabel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Overridden by the VIP and own-row subclasses to swap the layout name. It is called from
         * the base `init`, so an override runs before the subclass's own property initializers and
         * must not rely on them.
         */
        open fun bindUI() {
            UiLoader.load(this, "leaderboardLine")
        }

        fun initUI() {
            crownImg = findActor("crownImg")
            headImg = findActor("headImg")
            nameLabel = findActor("nameLabel")
            rankLabel = findActor("rankLabel")
            scoreLabel = findActor("scoreLabel")
            levelLabel = findActor("levelLabel")
            challengeLevelLabel = findActor("challengeLevelLabel")
            nameGroup = findActor("nameGroup")
        }

        /**
         * Picks the crown image by rank; for example, rank 2 uses the drawable at
         * `leaderboard/crown2`.
         */
        fun initCrown() {
            // Ranks 1 to 3 show a crown instead of the number
            if (index >= 1 && index <= 3) {
                crownImg!!.setVisible(true)
                crownImg!!.setDrawable(AppServices.getPixmapLoader().getDrawable("leaderboard/crown" + index))
                rankLabel!!.setVisible(false)
            } else {
                crownImg!!.setVisible(false)
                rankLabel!!.setVisible(true)
            }
        }

        /**
         * Loads the head picture only when the pixmap loader reports that the path exists;
         * otherwise the layout's own image stays.
         */
        fun initHead() {
            val path = EventKeys.pathOf("common/", user!!.headPicFileName)
            if (AppServices.getPixmapLoader().exists(path)) {
                AssetLoader.loadInto(path, headImg)
            }
        }

        /**
         * Null name fields show as empty text and null numbers show as 0.
         */
        fun initLabel() {
            nameLabel!!.setText(user!!.displayName ?: "")
            scoreLabel!!.setText("" + (user!!.score ?: 0))
            levelLabel!!.setText("" + (user!!.passLevel ?: 0))
            challengeLevelLabel!!.setText("" + (user!!.challengeLevel ?: 0))
            // A rank of 0 or below shows "?". The own row starts at rank 0 until its position is
            // fetched.
            if (index <= 0) {
                rankLabel!!.setText("?")
            } else {
                rankLabel!!.setText("" + index)
            }
            // Shrinks the rank text by digit count: rank 7 keeps the layout's scale, 42 gets 0.95,
            // 137 gets 0.9 and 1234 gets 0.8.
            var len: Int = ("" + index).length
            if (len == 2) {
                rankLabel!!.setFontScale(0.95f)
            } else if (len == 3) {
                rankLabel!!.setFontScale(0.9f)
            } else if (len == 4) {
                rankLabel!!.setFontScale(0.8f)
            } else if (len == 5) {
                rankLabel!!.setFontScale(0.7f)
            } else if (len > 5) {
                rankLabel!!.setFontScale(0.6f)
            }
            // String concatenation turns a null `challengeLevel` into "null", which has 4
            // characters and is not shrunk. A value such as 12345 has 5 digits and gets scale 0.8.
            len = ("" + user!!.challengeLevel).length
            if (len > 4) {
                challengeLevelLabel!!.setFontScale(0.8f)
            }
        }
    }

    /**
     * One ranked row of the pet board. It shows rank, head picture and name from the nested user,
     * and the pet level from `alroBex.level`; it has no crown. Exceptions during setup are printed
     * and swallowed, as in the level row.
     */
    open inner class PetLeadboardLineGroup(var index: Int, var alroBexUser: AlroBexUser?) : Group() {
        private var headImg: Image? = null
        private var nameLabel: Label? = null
        private var rankLabel: Label? = null
        private var levelLabel: Label? = null
        private var nameGroup: Group? = null

        init {
            try {
                bindUI()
                initUI()
                initHead()
                initLabel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        open fun bindUI() {
            UiLoader.load(this, "petLeaderboardLine")
        }

        fun initUI() {
            headImg = findActor("headImg")
            nameLabel = findActor("nameLabel")
            rankLabel = findActor("rankLabel")
            levelLabel = findActor("levelLabel")
            nameGroup = findActor("nameGroup")
        }

        /**
         * The head picture comes from the nested user's file name, and is loaded only if that path
         * exists.
         */
        fun initHead() {
            val path = EventKeys.pathOf("common/", alroBexUser!!.user.headPicFileName)
            if (AppServices.getPixmapLoader().exists(path)) {
                AssetLoader.loadInto(path, headImg)
            }
        }

        /**
         * Uses the same rank text and digit-based scaling as the level row, then sets the name.
         */
        fun initLabel() {
            levelLabel!!.setText("" + (alroBexUser!!.alroBex.level ?: 0))
            if (index <= 0) {
                rankLabel!!.setText("?")
            } else {
                rankLabel!!.setText("" + index)
            }
            val len = ("" + index).length
            if (len == 2) {
                rankLabel!!.setFontScale(0.95f)
            } else if (len == 3) {
                rankLabel!!.setFontScale(0.9f)
            } else if (len == 4) {
                rankLabel!!.setFontScale(0.8f)
            } else if (len == 5) {
                rankLabel!!.setFontScale(0.7f)
            } else if (len > 5) {
                rankLabel!!.setFontScale(0.6f)
            }
            initNameLabel()
        }

        fun initNameLabel() {
            nameLabel!!.setText(alroBexUser!!.user.displayName ?: "")
        }
    }

    /**
     * One ranked row of the PK board. Its level label shows `pkInfo.score`, with 0 for null; rank,
     * head and name come from the nested user.
     */
    open inner class PKLeadboardLineGroup(var index: Int, var pkInfoUser: PKInfoUser?) : Group() {
        private var headImg: Image? = null
        private var nameLabel: Label? = null
        private var rankLabel: Label? = null
        private var levelLabel: Label? = null
        private var nameGroup: Group? = null

        init {
            try {
                bindUI()
                initUI()
                initHead()
                initLabel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        open fun bindUI() {
            UiLoader.load(this, "pkLeaderboardLine")
        }

        fun initUI() {
            headImg = findActor("headImg")
            nameLabel = findActor("nameLabel")
            rankLabel = findActor("rankLabel")
            levelLabel = findActor("levelLabel")
            nameGroup = findActor("nameGroup")
        }

        /**
         * Loads the nested user's head picture only if its path exists.
         */
        fun initHead() {
            val path = EventKeys.pathOf("common/", pkInfoUser!!.user.headPicFileName)
            if (AppServices.getPixmapLoader().exists(path)) {
                AssetLoader.loadInto(path, headImg)
            }
        }

        fun initLabel() {
            levelLabel!!.setText("" + (pkInfoUser!!.pkInfo.score ?: 0))
            if (index <= 0) {
                rankLabel!!.setText("?")
            } else {
                rankLabel!!.setText("" + index)
            }
            val len = ("" + index).length
            if (len == 2) {
                rankLabel!!.setFontScale(0.95f)
            } else if (len == 3) {
                rankLabel!!.setFontScale(0.9f)
            } else if (len == 4) {
                rankLabel!!.setFontScale(0.8f)
            } else if (len == 5) {
                rankLabel!!.setFontScale(0.7f)
            } else if (len > 5) {
                rankLabel!!.setFontScale(0.6f)
            }
            initNameLabel()
        }

        fun initNameLabel() {
            nameLabel!!.setText(pkInfoUser!!.user.displayName ?: "")
        }
    }

    /**
     * Differs from `LeadboardLineGroup` only in the layout it binds; all data filling comes from
     * the base `init`.
     */
    inner class LeadboardLineVipGroup(index: Int, user: SocializeUser?) : LeadboardLineGroup(index, user) {
        override fun bindUI() {
            UiLoader.load(this, "leaderboardLineVip")
        }
    }

    /**
     * Binds the pet VIP layout; everything else is inherited from `PetLeadboardLineGroup`.
     */
    inner class PetLeadboardLineVipGroup(index: Int, alroBexUser: AlroBexUser?) : PetLeadboardLineGroup(index, alroBexUser) {
        override fun bindUI() {
            UiLoader.load(this, "petLeaderboardLineVip")
        }
    }

    /**
     * Binds the PK VIP layout; everything else is inherited from `PKLeadboardLineGroup`.
     */
    inner class PKLeadboardLineVipGroup(index: Int, pkInfoUser: PKInfoUser?) : PKLeadboardLineGroup(index, pkInfoUser) {
        override fun bindUI() {
            UiLoader.load(this, "pkLeaderboardLineVip")
        }
    }

    /**
     * The combined first row of the level board, holding up to three users in slots that
     * correspond to ranks 1 to 3. Holder labels 1 to 3 are challenge levels, 4 to 6 pass levels, 7
     * to 9 scores and 10 to 12 names; images 1 to 3 are the head pictures.
     */
    inner class TopLeadboardLineGroup(val user1: SocializeUser?, val user2: SocializeUser?, val user3: SocializeUser?) : Group() {
        private val ui: HudViewHolder
        fun bindUI() {
            UiLoader.load(this, "leaderboardLineTop")
            ui.label1 = findActor("challengeLevelLabel1")
            ui.label2 = findActor("challengeLevelLabel2")
            ui.label3 = findActor("challengeLevelLabel3")
            ui.label4 = findActor("levelLabel1")
            ui.label5 = findActor("levelLabel2")
            ui.label6 = findActor("levelLabel3")
            ui.label7 = findActor("scoreLabel1")
            ui.label8 = findActor("scoreLabel2")
            ui.label9 = findActor("scoreLabel3")
            ui.label10 = findActor("nameLabel1")
            ui.label11 = findActor("nameLabel2")
            ui.label12 = findActor("nameLabel3")
            val group1: Group? = findActor<Group>("group1")
            val group2: Group? = findActor<Group>("group2")
            val group3: Group? = findActor<Group>("group3")
            ui.image1 = findActor<Image>("headImg1")
            ui.image2 = findActor<Image>("headImg2")
            ui.image3 = findActor<Image>("headImg3")
            val rowBg: Image? = findActor("rowBg")
        }

        /**
         * Loads a slot's head picture only if its path exists. Callers skip null users before
         * calling this.
         */
        fun initHead(user: SocializeUser?, image: Image?) {
            val path = EventKeys.pathOf("common/", user!!.headPicFileName)
            if (AppServices.getPixmapLoader().exists(path)) {
                AssetLoader.loadInto(path, image)
            }
        }

        /**
         * Null name fields show as empty text and null numbers as 0. A challenge level longer than
         * 4 characters is shrunk to scale 0.8, the same rule as the single rows.
         */
        fun initLabel(user: SocializeUser, nameLabel: Label?, levelLabel: Label?, challengeLevelLabel: Label?, scoreLabel: Label?) {
            nameLabel!!.setText(user.displayName ?: "")
            scoreLabel!!.setText("" + (user.score ?: 0))
            levelLabel!!.setText("" + (user.passLevel ?: 0))
            challengeLevelLabel!!.setText("" + (user.challengeLevel ?: 0))
            val len: Int = ("" + user.challengeLevel).length
            if (len > 4) {
                challengeLevelLabel.setFontScale(0.8f)
            }
        }

        /**
         * Heads are filled first, then labels. A null slot keeps whatever its layout shows.
         */
        fun initUI() {
            if (user1 != null) {
                initHead(user1, ui.image1)
            }
            if (user2 != null) {
                initHead(user2, ui.image2)
            }
            if (user3 != null) {
                initHead(user3, ui.image3)
            }
            if (user1 != null) {
                initLabel(user1, ui.label10, ui.label4, ui.label1, ui.label7)
            }
            if (user2 != null) {
                initLabel(user2, ui.label11, ui.label5, ui.label2, ui.label8)
            }
            if (user3 != null) {
                initLabel(user3, ui.label12, ui.label6, ui.label3, ui.label9)
            }
        }

        /**
         * `ui` must be assigned before `bindUI`, which writes into it. Setup exceptions are
         * printed and swallowed.
         */
        init {
            ui = HudViewHolder()
            try {
                bindUI()
                initUI()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The combined first row of the pet board. Holder labels 1 to 3 are pet levels and 4 to 6 are
     * names; head pictures come from each entry's nested user.
     */
    inner class PetTopLeadboardLineGroup(val user1: AlroBexUser?, val user2: AlroBexUser?, val user3: AlroBexUser?) : Group() {
        var ui = TagInfoViews()
        fun bindUI() {
            UiLoader.load(this, "petLeaderboardLineTop")
            ui.label1 = findActor("levelLabel1")
            ui.label2 = findActor("levelLabel2")
            ui.label3 = findActor("levelLabel3")
            ui.label4 = findActor("nameLabel1")
            ui.label5 = findActor("nameLabel2")
            ui.label6 = findActor("nameLabel3")
            val group1: Group? = findActor<Group>("group1")
            val group2: Group? = findActor<Group>("group2")
            val group3: Group? = findActor<Group>("group3")
            ui.image1 = findActor<Image>("headImg1")
            ui.image2 = findActor<Image>("headImg2")
            ui.image3 = findActor<Image>("headImg3")
            val rowBg: Image? = findActor("rowBg")
        }

        /**
         * Takes the nested user rather than the pet entry, because the picture file name lives on
         * the user.
         */
        fun initHead(user: SocializeUser?, image: Image?) {
            val path = EventKeys.pathOf("common/", user!!.headPicFileName)
            if (AppServices.getPixmapLoader().exists(path)) {
                AssetLoader.loadInto(path, image)
            }
        }

        fun initLabel(user: AlroBexUser, nameLabel: Label?, levelLabel: Label?) {
            nameLabel!!.setText(user.user.displayName ?: "")
            levelLabel!!.setText("" + (user.alroBex.level ?: 0))
        }

        /**
         * Fills only the slots whose entries are non-null, with heads first and then names and
         * levels.
         */
        fun initUI() {
            if (user1 != null) {
                initHead(user1.getUser(), ui.image1)
            }
            if (user2 != null) {
                initHead(user2.getUser(), ui.image2)
            }
            if (user3 != null) {
                initHead(user3.getUser(), ui.image3)
            }
            if (user1 != null) {
                initLabel(user1, ui.label4, ui.label1)
            }
            if (user2 != null) {
                initLabel(user2, ui.label5, ui.label2)
            }
            if (user3 != null) {
                initLabel(user3, ui.label6, ui.label3)
            }
        }

        init {
            try {
                bindUI()
                initUI()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The combined first row of the PK board. Holder labels 1 to 3 show `pkInfo.score` and labels
     * 4 to 6 show names.
     */
    inner class PKTopLeadboardLineGroup(val user1: PKInfoUser?, val user2: PKInfoUser?, val user3: PKInfoUser?) : Group() {
        var ui = RewardViews()
        fun bindUI() {
            UiLoader.load(this, "pkLeaderboardLineTop")
            ui.label1 = findActor("levelLabel1")
            ui.label2 = findActor("levelLabel2")
            ui.label3 = findActor("levelLabel3")
            ui.label4 = findActor("nameLabel1")
            ui.label5 = findActor("nameLabel2")
            ui.label6 = findActor("nameLabel3")
            val group1: Group? = findActor<Group>("group1")
            val group2: Group? = findActor<Group>("group2")
            val group3: Group? = findActor<Group>("group3")
            ui.image1 = findActor<Image>("headImg1")
            ui.image2 = findActor<Image>("headImg2")
            ui.image3 = findActor<Image>("headImg3")
            val rowBg: Image? = findActor("rowBg")
        }

        /**
         * Loads a slot's head picture from the nested user, only if its path exists.
         */
        fun initHead(user: SocializeUser?, image: Image?) {
            val path = EventKeys.pathOf("common/", user!!.headPicFileName)
            if (AppServices.getPixmapLoader().exists(path)) {
                AssetLoader.loadInto(path, image)
            }
        }

        fun initLabel(user: PKInfoUser, nameLabel: Label?, levelLabel: Label?) {
            nameLabel!!.setText(user.user.displayName ?: "")
            levelLabel!!.setText("" + (user.pkInfo.score ?: 0))
        }

        /**
         * Fills only non-null slots: heads first, then names and scores.
         */
        fun initUI() {
            if (user1 != null) {
                initHead(user1.getUser(), ui.image1)
            }
            if (user2 != null) {
                initHead(user2.getUser(), ui.image2)
            }
            if (user3 != null) {
                initHead(user3.getUser(), ui.image3)
            }
            if (user1 != null) {
                initLabel(user1, ui.label4, ui.label1)
            }
            if (user2 != null) {
                initLabel(user2, ui.label5, ui.label2)
            }
            if (user3 != null) {
                initLabel(user3, ui.label6, ui.label3)
            }
        }

        init {
            try {
                bindUI()
                initUI()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The player's own row. It is built with rank 0, so it first shows "?" and no crown. The base
     * `init` binds the `leaderboardLineMe` layout and fills the labels; this class's `init` then
     * asks the server for the player's rank position.
     */
    inner class MyInfoLineGroup(user: SocializeUser?) : LeadboardLineGroup(0, user) {
        private fun loadProfile() {
            // The id comes from the saved game user, while `crack` is read from the row's user.
            // This row is only created when the player is logged in.
            var id = gameUser!!.user.id!!
            var crack: Boolean = user!!.crack != null && user!!.crack == 1
            ApiConfig.userService.getUserRankPosition(id, crack, object : ResultCallback {
                override fun callback(result: ResultCallback.CallbackData) {
                    if (result.success) {
                        // On success, the result data is taken as the rank. `index` is set on the
                        // callback thread, and the label update is posted to the render thread and
                        // skipped once `gone` is set. A failed result leaves "?" showing.
                        index = result.data as Int
                        Gdx.app.postRunnable(object : Runnable {
                            override fun run() {
                                if (!gone) {
                                    updateInfo()
                                }
                            }
                        })
                    }
                }
            })
        }

        /**
         * Runs the crown logic again with the fetched rank, so ranks 1 to 3 replace the number
         * with a crown. It then repeats the rank text and digit scaling; for example, rank 1234
         * gets scale 0.8.
         */
        private fun updateInfo() {
            initCrown()
            if (index <= 0) {
                rankLabel!!.setText("?")
            } else {
                rankLabel!!.setText("" + index)
            }
            val len: Int = ("" + index).length
            if (len == 2) {
                rankLabel!!.setFontScale(0.95f)
            } else if (len == 3) {
                rankLabel!!.setFontScale(0.9f)
            } else if (len == 4) {
                rankLabel!!.setFontScale(0.8f)
            } else if (len == 5) {
                rankLabel!!.setFontScale(0.7f)
            } else if (len > 5) {
                rankLabel!!.setFontScale(0.6f)
            }
            val l = ("" + user!!.challengeLevel).length
            if (l > 4) {
                challengeLevelLabel!!.setFontScale(0.8f)
            }
        }

        override fun bindUI() {
            UiLoader.load(this, "leaderboardLineMe")
        }

        init {
            loadProfile()
        }
    }

    /**
     * `MAX_RANK` is the highest rank number that later pages may render on any board. `key_type`
     * is the context-map key read by `setContextMapInternal`.
     */
    companion object {
        const val MAX_RANK = 500
        const val key_type = "type"
    }

}
