package cn.lorrolix.screens

import app.alrobex.store.AlroBexStore
import app.buildroom.actions.RoleDialogue
import app.dialog.BuyCoinDialog
import app.pet.PetA
import app.pet.PetActorBase
import app.pet.PetB
import app.pet.PetC
import app.pet.PetRoleD
import app.pet.PetRoleE
import app.pet.gift.PetGiftDialog
import app.rewards.GameDataStore
import app.rewards.UserSync
import app.util.PrefsUtil
import app.util.SoundPlayer
import cn.lorrolix.alrobex.enums.ClothingState
import cn.lorrolix.alrobex.enums.ClothingType
import cn.lorrolix.alrobex.enums.FoodType
import cn.lorrolix.alrobex.enums.PetType
import cn.lorrolix.alrobex.enums.SoapType
import cn.lorrolix.buildroom.ui.RoleImageDialogue
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.DragListener
import com.badlogic.gdx.utils.Align
import kotlin.jvm.internal.f_2
import pet.shop.item.ClothingItem
import pet.shop.item.FoodItem
import pet.shop.item.GiftCountdown
import pet.shop.item.ItemCard
import pet.shop.item.PagedItemList
import pet.shop.item.SoapItem

/**
 * The pets' screen, opened from the home's pets button or by tapping a pet in a room. Its context
 * may name the pet ("petType", a PetType code) and what it needs ("type": 0 hungry, 1 dirty,
 * 2 dress), which picks the shop tab: food, soap or clothing. The layout is
 * ui/screen/dress_screen.xml; its "back" button goes home.
 *
 * A stocked food or soap card is dragged onto the pet to feed or wash it; an empty one opens its
 * buy dialog. A clothing card is tried on with a first tap and bought with a second; an owned one
 * is put on, a worn one taken off. The gift countdown opens the pet gift dialog.
 */
class DressScreen(game: VGame) : VScreen(game) {
    var petType: String? = null
    var type = 0

    private lateinit var pet: PetActorBase
    private lateinit var itemList: PagedItemList
    private lateinit var giftCountdown: GiftCountdown
    private val clothingItems = ArrayList<ClothingItem>()

    /**
     * The clothing card tried on last. Tapping it again buys it; tapping another card takes it off.
     */
    private var tryOn: ClothingItem? = null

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
        // With no pet named, the pet fed last shows.
        val petType = PetType.getPetType(petType) ?: AlroBexStore.getInstance().lastFeedPet
        pet = when (petType) {
            PetType.petB -> PetB()
            PetType.petC -> PetC()
            PetType.petD -> PetRoleD()
            PetType.petE -> PetRoleE()
            else -> PetA()
        }
        val roleGroup = `$`<Group>("roleGroup")!!
        pet.setOrigin(Align.center)
        pet.setScale(PET_SCALE)
        roleGroup.addActor(pet)
        pet.setPosition(roleGroup.width / 2f, roleGroup.height / 2f, Align.center)

        // The state image and the speech bubble follow the pet; both start hidden.
        val roleImage = RoleImageDialogue("roleImageDialogue")
        roleImage.stateImages[RoleImageDialogue.State.hungry] = "roomCommon/stateHungry"
        roleImage.stateImages[RoleImageDialogue.State.dirty] = "roomCommon/stateDirty"
        roleImage.stateImages[RoleImageDialogue.State.dress] = "roomCommon/stateDress"
        roleImage.target = pet
        roleImage.isVisible = false
        roleImage.touchable = Touchable.disabled
        pet.roleImage = roleImage
        val speechBubble = RoleDialogue()
        speechBubble.target = pet
        speechBubble.isVisible = false
        speechBubble.touchable = Touchable.disabled
        pet.speechBubble = speechBubble
        stage.addActor(roleImage)
        stage.addActor(speechBubble)
        pet.refresh()

        itemList = PagedItemList(createItems(type))
        val itemsSlot = `$`<Group>("itemsSlot")!!
        itemsSlot.addActor(itemList)
        itemList.setPosition(itemsSlot.width / 2f, itemsSlot.height / 2f, Align.center)

        giftCountdown = GiftCountdown()
        val giftGroup = `$`<Group>("giftGroup")!!
        giftGroup.addActor(giftCountdown)
        giftCountdown.setPosition(giftGroup.width / 2f, giftGroup.height / 2f, Align.center)
        f_2.I0(false)
    }

    /**
     * The cards of one tab: 0 food, 1 soap, otherwise clothing.
     */
    private fun createItems(type: Int): ArrayList<ItemCard> {
        val items = ArrayList<ItemCard>()
        when (type) {
            0 -> for (food in FoodType.values()) {
                val item = FoodItem(food)
                item.addListener(UseItemListener(item))
                items.add(item)
            }
            1 -> for (soap in SoapType.values()) {
                val item = SoapItem(soap)
                item.addListener(UseItemListener(item))
                items.add(item)
            }
            else -> {
                clothingItems.clear()
                for (clothing in ClothingType.values()) {
                    val item = ClothingItem(clothing)
                    item.addListener(object : ClickListener() {
                        override fun clicked(event: InputEvent?, x: Float, y: Float) {
                            onClothingClicked(item)
                        }
                    })
                    clothingItems.add(item)
                    items.add(item)
                }
                refreshClothing()
            }
        }
        return items
    }

    private fun showTab(type: Int) {
        if (type == this.type) return
        SoundPlayer.play("common/sound.button.click")
        undoTryOn()
        this.type = type
        itemList.setItems(createItems(type))
    }

    private fun refreshClothing() {
        val store = AlroBexStore.getInstance()
        for (item in clothingItems) {
            item.applyState(store.getClothingState(item.type, pet.petType), store.isClothingNew(item.type))
        }
    }

    private fun undoTryOn() {
        tryOn?.let { pet.swapClothing(it.type) }
        tryOn = null
    }

    private fun onClothingClicked(item: ClothingItem) {
        SoundPlayer.play("common/sound.button.click")
        val store = AlroBexStore.getInstance()
        val tried = tryOn
        if (tried !== item) undoTryOn()
        tryOn = null
        when (item.state) {
            ClothingState.wearing -> {
                pet.takeOffClothing(item.type)
                val record = store.getPetRecord(pet.petType)
                (record.wearingItems as MutableList<Any?>).remove(item.type.code)
                store.savePetRecord(record)
            }
            ClothingState.own -> pet.equipClothing(item.type)
            else -> {
                // Pieces with an unlock level come from pet level-ups and are not sold.
                if (tried === item && item.type.unlockedLevel <= 0) {
                    buyClothing(item)
                } else {
                    pet.wearClothing(item.type)
                    tryOn = item
                }
            }
        }
        if (store.isClothingNew(item.type)) {
            store.setClothingNew(item.type, false)
        }
        refreshClothing()
    }

    /**
     * With too few coins the coin shop opens and the piece stays tried on.
     */
    private fun buyClothing(item: ClothingItem) {
        val gameData = GameDataStore.getInstance()
        if (gameData.getCoins() < item.type.price) {
            tryOn = item
            BuyCoinDialog(true).build(stage)
            return
        }
        gameData.spendCoins(item.type.price)
        val store = AlroBexStore.getInstance()
        val state = store.loadPetState()
        (state.dressOwnItems as MutableList<Any?>).add(item.type.code)
        store.savePetState(state)
        UserSync.syncUser()
        SoundPlayer.play("common/sound.buy.success")
        pet.equipClothing(item.type)
    }

    /**
     * Drags a preview of a stocked food or soap card; dropped on the pet it feeds or washes it.
     * An empty card is left to its own click listener, which opens the buy dialog.
     */
    private inner class UseItemListener(val item: ItemCard) : DragListener() {
        var preview: Actor? = null

        override fun dragStart(event: InputEvent, x: Float, y: Float, pointer: Int) {
            val count = if (item is FoodItem) item.count else (item as SoapItem).count
            if (count <= 0) return
            val actor = item.createPreview()
            actor.touchable = Touchable.disabled
            actor.setPosition(event.stageX, event.stageY, Align.center)
            stage.addActor(actor)
            preview = actor
        }

        override fun drag(event: InputEvent, x: Float, y: Float, pointer: Int) {
            preview?.setPosition(event.stageX, event.stageY, Align.center)
        }

        override fun dragStop(event: InputEvent, x: Float, y: Float, pointer: Int) {
            val actor = preview ?: return
            preview = null
            actor.remove()
            val local = pet.stageToLocalCoordinates(Vector2(event.stageX, event.stageY))
            if (pet.hit(local.x, local.y, false) == null) return
            if (item is FoodItem) {
                pet.feed(item.type)
                val store = AlroBexStore.getInstance()
                PrefsUtil.putString(store.preferences, "lastFeedPet", pet.petType.code, true)
            } else if (item is SoapItem) {
                pet.applySoap(item.type)
            }
            item.refresh()
        }
    }

    override fun bindListeners() {
        `$`<Actor>("back")?.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                back()
            }
        })
        val tabs = arrayOf(`$`<ImageButton>("foodTab")!!, `$`<ImageButton>("soapTab")!!, `$`<ImageButton>("dressTab")!!)
        // One tab is checked at a time.
        ButtonGroup(*tabs)
        tabs[if (type in 0..2) type else 2].isChecked = true
        for (i in tabs.indices) {
            tabs[i].addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    showTab(i)
                }
            })
        }
        giftCountdown.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val dialog = PetGiftDialog()
                // Claimed gifts change the stock and start a new countdown.
                dialog.setCloseCallback(Runnable {
                    giftCountdown.resetCycle()
                    for (card in itemList.items) card.refresh()
                })
                dialog.build(stage)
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

        /**
         * The pet templates are room-sized; the screen shows the pet larger.
         */
        const val PET_SCALE = 2.5f
    }
}
