/*
 * Loads room and step definitions from JSON, stores each room's build progress as a pipe-delimited
 * string in preferences, and works out status, next step and current room from that string. Step
 * definitions are read once per room and cached in roomMap; each step define gets a back-reference
 * to its room define, which the step-based methods use to find the room name. Each write goes
 * through the text format parsed by parse: "history|current" or "history|current|id".
 * saveAndSubmitBuildRoom always writes locally first and only calls the remote service when a
 * login service reports a logged-in user.
 */
package cn.lorrolix.buildroom.utils

import app.net.ApiConfig
import app.rewards.BuildRoomSaveCallback
import app.rewards.GameDataStore
import app.services.PreferencesFactory
import app.util.Logger
import app.util.PrefsUtil
import app.common.ActionFactory

import cn.lorrolix.buildroom.entities.BuildRoomDefine
import cn.lorrolix.buildroom.entities.BuildStatus
import cn.lorrolix.buildroom.entities.BuildStep
import cn.lorrolix.buildroom.entities.BuildStepDefine
import cn.lorrolix.restful.entity.BuildRoom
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

import com.badlogic.gdx.Preferences
import com.badlogic.gdx.math.Vector2
import com.lorrolix.framework.LorroLix
import com.google.gson.Gson

import app.login.LoginService

import java.util.Collections

import kotlin.jvm.internal.f_2

/**
 * Single shared instance. It is created and filled only through getInstance, so every room
 * definition is loaded before any caller uses it.
 */
open class BuildStepHelper
/**
 * 私有化构造函数，单例
 */
private constructor() {

    /** 建造房间管理  */
    private var roomMap = mutableMapOf<String, BuildRoomDefine>()

    /** 建造房间内容  */
    val buildRoomPref: Preferences = PreferencesFactory.getPreferences("_buildRoom")

    // Picks the room to show. It takes the lexicographically last saved key, and if that room is
    // finished it moves on to the next name in allRoomNames. Example: saved keys roomA and roomB
    // with roomB finished gives roomC. With no saved keys the result is roomA. If roomM is
    // finished the result stays roomM.
    val currentBuildRoomName: String
        get() {
            val ret: String
            val allRoomNames = allRoomNames
            var roomName = allRoomNames[0]
            val keys = buildRoomPref.get().keys
            val sortedKeys = ArrayList(keys)// 排序,以便按顺序查找到正确的房间
            if (sortedKeys.size > 0) {
                // String sort, which matches the order of allRoomNames only because the names
                // share the prefix "room" and differ in one letter.
                Collections.sort(sortedKeys)
                roomName = sortedKeys[sortedKeys.size - 1]
                val buildStatus = getBuildStatus(roomName)
                if (buildStatus.isFinished) {
                    val index = allRoomNames.indexOf(roomName)
                    if (index < allRoomNames.size - 1) {
                        roomName = allRoomNames[index + 1]
                    }
                }
            }
            ret = roomName
            return ret
        }

    // TYPE_* strings are result type names. allRoomNames fixes the room order used for
    // progression, and allRoomMapping maps each of those names to its screen class.
    companion object {

        const val TYPE_REPLACE = "Replace"

        /** 完全移除掉  */
        const val TYPE_REMOVE = "Remove"

        /** 动画结果  */
        const val TYPE_ANIMATION = "Animation"

        /** 图片结果  */
        const val TYPE_IMAGE = "Image"

        /** Spine动画  */
        const val TYPE_SPINE = "SpineAnimation"

        /** 粒子效果  */
        const val TYPE_PARTICLE = "Particle"
        private var instance: BuildStepHelper? = null

        const val UNLOCKED_LEVEL = 0

        @JvmField
        val allRoomNames = mutableListOf<String> ()
        @JvmField
        val allRoomMapping = mutableMapOf<String, Class<*>>()

        init {
            allRoomNames.add("roomA")
            allRoomNames.add("roomB")
            allRoomNames.add("roomC")
            allRoomNames.add("roomD")
            allRoomNames.add("roomE")
            allRoomNames.add("roomF")
            allRoomNames.add("roomG")
            allRoomNames.add("roomH")
            allRoomNames.add("roomI")
            allRoomNames.add("roomJ")
            allRoomNames.add("roomK")
            allRoomNames.add("roomL")
            allRoomNames.add("roomM")

            allRoomMapping.put("roomA", RoomAScreen::class.java)
            allRoomMapping.put("roomB", RoomBScreen::class.java)
            allRoomMapping.put("roomC", RoomCScreen::class.java)
            allRoomMapping.put("roomD", RoomDScreen::class.java)
            allRoomMapping.put("roomE", RoomEScreen::class.java)
            allRoomMapping.put("roomF", RoomFScreen::class.java)
            allRoomMapping.put("roomG", RoomGScreen::class.java)
            allRoomMapping.put("roomH", RoomHScreen::class.java)
            allRoomMapping.put("roomI", RoomIScreen::class.java)
            allRoomMapping.put("roomJ", RoomJScreen::class.java)
            allRoomMapping.put("roomK", RoomKScreen::class.java)
            allRoomMapping.put("roomL", RoomLScreen::class.java)
            allRoomMapping.put("roomM", RoomMScreen::class.java)
        }

        /**
         * 获取单例
         * @return
         */
        @JvmStatic @Synchronized fun getInstance(): BuildStepHelper {
            if (instance == null) {
                instance = BuildStepHelper()
                // load runs while the synchronized lock is held, so a second caller cannot receive
                // an instance whose definition cache is still being filled.
                instance!!.load()
            }
            return instance!!
        }

        /**
         * Returns null for any name not registered in the companion init block.
         */
        fun findRoomClass(roomName:String):Class<*>?{
            return allRoomMapping[roomName]
        }
    }

    /**
     * 获取当前步骤
     * @param buildRoom
     * @return
     */
    private fun getCurrentStep(buildRoom: BuildRoom): BuildStep? {
        val currentSteps = buildRoom.currentSteps
        if (ActionFactory.isPresent(currentSteps)) {
            val split = currentSteps.split(":").dropLastWhile { it.isEmpty() }
            val stepId = ActionFactory.parseIntOrDefault(split[0], 0)
            val selectIndex = ActionFactory.parseIntOrDefault(split[1], 0)
            val finished = ActionFactory.parseLongOrZero(split[2])
            val buildStep = BuildStep()
            buildStep.stepId = stepId
            buildStep.selectIndex = selectIndex
            buildStep.finished = finished
            buildStep.stepDefine = getBuildStepDefine(buildRoom.roomName, stepId)
            return buildStep
        }
        return null
    }

    // Relative path of the room's JSON definition. Example: roomC reads buildrooms/roomC.json.
    private fun getFilePath(buildRoomName: String): String {
        return "buildrooms/$buildRoomName.json"
    }

    /**
     * 从本地生成历史步骤信息
     * @param buildRoom
     * @return 历史步骤集合
     */
    private fun getHistorySteps(buildRoom: BuildRoom): MutableList<BuildStep> {
        val historySteps = mutableListOf<BuildStep>()
        val historicalSteps = buildRoom.historySteps
        val buildRoomName = buildRoom.roomName
        if (ActionFactory.isPresent(historicalSteps)) {
            val toks = historicalSteps.split(",").dropLastWhile { it.isEmpty() }
            for (str in toks) {
                val strs = str.split(":").dropLastWhile { it.isEmpty() }
                if (strs != null && strs.size == 2) {
                    val stepId = ActionFactory.parseIntOrDefault(strs[0], 0)
                    val selectIndex = ActionFactory.parseIntOrDefault(strs[1], 0)
                    val buildStep = BuildStep()
                    buildStep.stepId = stepId
                    buildStep.selectIndex = selectIndex
                    buildStep.stepDefine = getBuildStepDefine(buildRoomName, stepId)
                    historySteps.add(buildStep)
                }
            }
        }
        // Orders steps by their define's z value. Collections.sort is stable, so steps with equal
        // z keep their stored order. Callers treat the last element as the latest step.
        Collections.sort(historySteps, object:java.util.Comparator<BuildStep> {
            override fun compare(o1: BuildStep, o2: BuildStep): Int {
                return o1.stepDefine.z - o2.stepDefine.z
            }
        })
        return historySteps
    }

    /**
     * 得到最近的进度
     * @param buildRoomA
     * @param buildRoomB
     * @return
     */
    private fun getLastestBuildRoom(buildRoomA: BuildRoom?, buildRoomB: BuildRoom?): BuildRoom? {
        if (buildRoomA == null)
            return buildRoomB
        if (buildRoomB == null)
            return buildRoomA
        val historysA = getHistorySteps(buildRoomA)
        val historysB = getHistorySteps(buildRoomB)
        if (historysA.size > historysB.size)
            return buildRoomA
        return buildRoomB
    }

    /**
     * 获取下一个建造步骤
     * @param buildStepDefines  指定房间的建造步骤集合
     * @param buildStepDefine
     * @return 建造步骤
     */
    private fun getNext(buildStepDefines: List<BuildStepDefine>, buildStepDefine: BuildStepDefine): BuildStepDefine? {
        var index = 0
        var next: BuildStepDefine? = null
        for (i in buildStepDefines.indices) {
            if (buildStepDefines[i].id == buildStepDefine.id) {
                index = i
                break
            }
        }
        if (index < buildStepDefines.size - 1) {
            next = buildStepDefines[index + 1]
        }
        return next
    }

    /**
     * 获取下一个建造步骤
     * @param buildRoom  房间
     * @param historySteps 某一房间的历史步骤
     * @return
     */
    private fun getNextBuildStepDefine(buildRoom: BuildRoom, historySteps: List<BuildStep>?): BuildStepDefine? {
        val buildRoomDefine = getBuildRoomDefine(buildRoom.roomName)
        val buildStepDefines = buildRoomDefine.stepDefines
        return if (historySteps == null || historySteps.isEmpty()) {
            buildStepDefines[0]
        } else getNext(buildStepDefines, historySteps[historySteps.size - 1].stepDefine)
    }

    /**
     * 将null或空字符串转成""
     * @param value
     * @return
     */
    private fun getStringValue(value: String?): String {
        return value ?: ""
    }

    /**
     * 将历史步骤转换成字符串
     * @param historySteps
     * @return
     */
    private fun historySteps2String(historySteps: List<BuildStep>): String {
        var historicalSteps = ""
        for (buildStep in historySteps) {
            historicalSteps += "" + buildStep.stepId + ":" + buildStep.selectIndex + ","
        }
        if (historicalSteps.endsWith(","))
            historicalSteps = historicalSteps.substring(0, historicalSteps.length - 1)
        return historicalSteps
    }

    /**
     * 加载数据
     */
    private fun load() {
        for (buildRoomName in allRoomNames) {
            getBuildRoomDefine(buildRoomName)
        }
    }

    /**
     * 解析建造房间数据
     * @param buildRoomText
     * @return
     */
    private fun parse(buildRoomText: String?): BuildRoom? {
        if (buildRoomText == null || "" == buildRoomText) {
            return null
        }
        val toks = buildRoomText.split(Regex("\\|"), 1000)
        if (toks != null) {
            val buildRoom = BuildRoom()
            if (toks.size == 2) {
                buildRoom.historySteps = toks[0]
                buildRoom.currentSteps = toks[1]

            } else if (toks.size == 3) {
                buildRoom.historySteps = toks[0]
                buildRoom.currentSteps = toks[1]
                buildRoom.id = ActionFactory.parseIntOrDefault(toks[2], 0)
            }
            return buildRoom
        }
        return null
    }

    /**
     * 完成建造速度，更新历史步骤
     * @param buildStep  完成的建造步骤
     */
    fun finishBuildStep(buildStep: BuildStep) {
        val buildStepDefine = buildStep.stepDefine
        val buildRoomDefine = buildStepDefine.buildRoomDefine
        val roomName = buildRoomDefine.roomName
        val buildRoom = getBuildRoom(roomName)
        // 更新到本地
        val newBuildRoom = BuildRoom()
        newBuildRoom.id = buildRoom.id
        newBuildRoom.roomName = buildRoom.roomName
        // Re-reads history from preferences instead of using any in-memory status, so it appends
        // to whatever was saved last.
        val historySteps = getHistorySteps(buildRoom)
        historySteps.add(buildStep)
        newBuildRoom.historySteps = historySteps2String(historySteps)
        this.saveAndSubmitBuildRoom(newBuildRoom)
    }


    /**
     * 获取所有建造的房间
     * @return
     */
    fun getAllBuildRooms(): List<BuildRoom> {
        val allBuildRooms = mutableListOf<BuildRoom>()

        val keys = buildRoomPref.get().keys
        for (key in keys) {
            val buildRoom = parse(PrefsUtil.getString(buildRoomPref, key, null))
            if (buildRoom != null) {
                buildRoom.roomName = key
                allBuildRooms.add(buildRoom)
            }
        }
        return allBuildRooms
    }

    /**
     * 获取某个房间的建造信息
     * @param roomName 房间名
     * @return
     */
    fun getBuildRoom(roomName: String?): BuildRoom {
        val buildRoomText = PrefsUtil.getString(buildRoomPref, "" + roomName, null)
        val buildRoom: BuildRoom
        if (buildRoomText == null || "" == buildRoomText) {
            buildRoom = BuildRoom()
        } else {
            buildRoom = parse(buildRoomText)!!
        }
        buildRoom.roomName = roomName
        return buildRoom
    }

    /**
     * 获取某个房间的建造定义
     * @param roomName 指定房间名
     * @return
     */
    fun getBuildRoomDefine(roomName: String): BuildRoomDefine {
        var buildRoomDefine: BuildRoomDefine? = roomMap[roomName]
        if (buildRoomDefine == null) {
            var text = f_2.C0(getFilePath(roomName))
            buildRoomDefine = Gson().fromJson(text, BuildRoomDefine::class.java) as BuildRoomDefine
            for (buildStepDefine in buildRoomDefine.stepDefines!!) {
                buildStepDefine.buildRoomDefine = buildRoomDefine
            }
            roomMap.put(roomName, buildRoomDefine)
        }
        return buildRoomDefine
    }

    /**
     * 获取某个房间的状态
     * @param roomName 指定房间名
     * @return
     */
    fun getBuildStatus(roomName: String): BuildStatus {
        val buildStatus = BuildStatus()
        val buildRoom = getBuildRoom(roomName)
        val buildRoomDefine = getBuildRoomDefine(roomName)
        val historySteps = getHistorySteps(buildRoom)
        val nextStepDefine = getNextBuildStepDefine(buildRoom, historySteps)

        buildStatus.historySteps = historySteps
        buildStatus.nextStepDefine = nextStepDefine

        val totalProgress = buildRoomDefine.stepDefines.size

        var currProgress = 0
        if (historySteps != null && historySteps.size > 0) {
            for (buildStep in historySteps) {
                for (stepDefine in buildRoomDefine.stepDefines) {
                    if (buildStep.stepId == stepDefine.id) {
                        currProgress++
                    }
                }
            }
        }

        val currPercent = (currProgress * 1.0f * 100 / (totalProgress * 1.0f)).toInt()
        buildStatus.buildRoomDefine = buildRoomDefine
        buildStatus.totalProgress = totalProgress
        buildStatus.currProgress = currProgress
        buildStatus.currPercent = currPercent
        return buildStatus
    }

    /**
     * 获取建造步骤定义
     * @param roomName 房间名
     * @param stepId 步骤号
     * @return
     */
    fun getBuildStepDefine(roomName: String, stepId: Int): BuildStepDefine? {
        return getBuildStepDefine(getBuildRoomDefine(roomName), stepId)
    }

    // Linear search by id. Returns null when the room define is null or no step has that id.
    fun getBuildStepDefine(buildRoomDefine: BuildRoomDefine?, stepId: Int): BuildStepDefine? {
        if (buildRoomDefine != null) {
            for (buildStepDefine in buildRoomDefine.stepDefines!!) {
                if (buildStepDefine.id == stepId) {
                    return buildStepDefine
                }
            }
        }
        return null
    }

    /**
     * 获取完成的建造
     * @param buildStepDefine 指定建造步骤定义
     * @return
     */
    fun getHistoryBuildStep(buildStepDefine: BuildStepDefine): BuildStep? {
        val buildRoom = getBuildRoom(buildStepDefine.buildRoomDefine.roomName)
        val historySteps = getHistorySteps(buildRoom)
        for (step in historySteps) {
            if (step.stepId == buildStepDefine.id) {
                return step
            }
        }
        return null
    }


    /**
     * 获取某个角色应该显示的坐标
     * @param roomName
     * @return
     */
    fun getRolePosition(roomName: String): Vector2? {
        val position = PrefsUtil.getString(GameDataStore.getInstance().settingsPrefs, "position_" + roomName, null)
        if (position != null) {
            val points = position.split(",").dropLastWhile { it.isEmpty() }
            return Vector2(ActionFactory.parseFloat(points[0], 0.0f), ActionFactory.parseFloat(points[1], 0.0f))
        } else {
            return null
        }
    }

    /**
     * 建筑系统是否已解锁
     * @return
     */
    fun isBuildUnlocked(): Boolean {
        val gameDataStore = GameDataStore.getInstance()
        val level = gameDataStore.loadSaveData().user.passLevel
        return level!!.toInt() >= -1
    }

    /**
     * 保存和提交建筑进度
     * @param buildRoom
     */
    fun saveAndSubmitBuildRoom(buildRoom: BuildRoom) {
        saveBuildRoom(buildRoom)
        Logger.log("submitBuildRoom() - buildRoom=$buildRoom")
        val loginService = LorroLix.loginService
        if (loginService != null && (loginService as LoginService).isLoggedIn()) {
            // userId is set after the local write, and the local text format has no field for it.
            buildRoom.userId = GameDataStore.getInstance().loadSaveData().user.id
            if (buildRoom.getId() == null) {
                Logger.log("submitBuildRoom() - begion,buildRoom=$buildRoom")
                ApiConfig.buildRoomService.saveBuildRoom(buildRoom, BuildRoomSaveCallback(buildRoom))
            } else {
                ApiConfig.buildRoomService.updateBuildRoom(buildRoom, null)
            }
        }
    }

    /**
     * 将建造进度保存本地
     * @param buildRoom
     */
    fun saveBuildRoom(buildRoom: BuildRoom) {
        val roomName = buildRoom.roomName
        var buildRoomText = getStringValue(buildRoom.historySteps) + "|" + getStringValue(buildRoom.currentSteps)
        if (buildRoom.getId() != null) {
            buildRoomText += "|" + buildRoom.getId()
        }
        PrefsUtil.putString(buildRoomPref, roomName, buildRoomText, true)
    }

    /**
     * 将建造进度保存本地，若本地已存在，则保存最新的进展
     * @param buildRoom
     */
    fun saveOrUpdateBuildRoom(buildRoom: BuildRoom) {
        val roomName = buildRoom.roomName
        val myBuildRoom = getBuildRoom(roomName)
        val latestBuildRoom = getLastestBuildRoom(myBuildRoom, buildRoom)
        if (latestBuildRoom != null) {
            var buildRoomText = getStringValue(latestBuildRoom!!.historySteps) + "|" + getStringValue(latestBuildRoom!!.currentSteps)
            if (latestBuildRoom!!.getId() != null) {
                buildRoomText += "|" + latestBuildRoom!!.getId()
            }
            PrefsUtil.putString(buildRoomPref, roomName, buildRoomText, true)
        }
    }

    /**
     * 设置某个角色应该显示的坐标
     * @param roomName
     * @param x
     * @param y
     */
    fun setRolePosition(roomName: String, x: Float, y: Float) {
        // Stored as "x,y" using Float's text form, which getRolePosition splits on the comma.
        val position = "" + x + ","+ y
        PrefsUtil.putString(GameDataStore.getInstance().settingsPrefs, "position_" + roomName, position, true)
    }

    /**
     * 更新建造历史
     * @param buildStep 更新历史记录
     */
    fun updateBuildHistory(buildStep: BuildStep) {

        val roomName = buildStep.stepDefine.buildRoomDefine.roomName
        val buildRoom = getBuildRoom(roomName)

        val historySteps = getHistorySteps(buildRoom)
        for (hisStep in historySteps) {
            if (hisStep.stepId == buildStep.stepId) {
                hisStep.selectIndex = buildStep.selectIndex
            }
        }

        // 更新到本地
        val newBuildRoom = BuildRoom()
        newBuildRoom.id = buildRoom.id
        newBuildRoom.userId = buildRoom.userId
        newBuildRoom.roomName = buildRoom.roomName
        newBuildRoom.currentSteps = buildRoom.currentSteps
        newBuildRoom.historySteps = historySteps2String(historySteps)
        this.saveAndSubmitBuildRoom(newBuildRoom)
    }
}
