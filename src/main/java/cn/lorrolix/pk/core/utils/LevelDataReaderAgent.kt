/*
 * Loads a level definition through a new PkLevelDataReader and then post-processes it: it counts
 * the cells whose elements value is "@", stores that count, and picks a shuffled set of basic
 * element targets with a fixed time limit. getNextLevelData turns the play count into a level
 * number, sets the element skin and hands off to getLevelData, which runs postProcess before
 * returning.
 */
package cn.lorrolix.pk.core.utils

import cn.lorrolix.pk.core.entity.LevelDataDefinition
import cn.lorrolix.pk.core.enums.ElementType

import com.badlogic.gdx.math.MathUtils

import targets.ElementTarget

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.f_2

/**
 * 关卡读取代理
 */
class LevelDataReaderAgent {

    /**
     * Order matters: processDifficulty reads totalBasicCount, so the count must be stored first.
     */
    private fun postProcess(levelDefinition: LevelDataDefinition) {
        val count = countBasic(levelDefinition)
        levelDefinition.totalBasicCount = count
        processDifficulty(levelDefinition)
    }

    fun getLevelData(level: Int): LevelDataDefinition {
        val levelData = reader.getLevelData(level)
        postProcess(levelData)
        return levelData
    }

    fun getNextLevelData(): LevelDataDefinition {
        val pUtil = PkUtils.getInstance()
        val pMetaData = pUtil?.getPkInfo()
        val playTimes = pMetaData?.playTimes
        // Throws if PkUtils, its info or playTimes is null.
        var tlevel = playTimes!!

        tlevel++

        val weightMap: MutableMap<String, Int> = HashMap()
        if (tlevel < 1) {
            tlevel = 1
        }
        // Past 50 plays the level is drawn at random from 11 to 50, e.g. play count 60 gives level
        // 61 and then a random pick.
        if (tlevel > 50) {
            weightMap["A"] = 20
            weightMap["B"] = 20
            weightMap["C"] = 20
            weightMap["D"] = 20
            weightMap["E"] = 20
            tlevel = MathUtils.random(11, 50)
        } else if (tlevel > 30) {
            weightMap["A"] = 20
            weightMap["B"] = 20
            weightMap["C"] = 20
            weightMap["D"] = 20
            weightMap["E"] = 20
        } else if (tlevel > 20) {
            weightMap["A"] = 20
            weightMap["B"] = 20
            weightMap["C"] = 20
        } else if (tlevel > 10) {
            weightMap["A"] = 20
            weightMap["B"] = 20
        } else {
            weightMap["A"] = 20
        }
        // The weight map has one to five keys, more at higher levels, and what f_2.W returns from
        // it becomes the skin.
        ElementType.setSkin(f_2.W(weightMap) as String?)
        return getLevelData(tlevel)

    }

    val reader: PkLevelDataReader
        get() {
            return PkLevelDataReader()
        }

    fun processDifficulty(levelDefinition: LevelDataDefinition) {
        // E.g. 60 basic cells: max 20, min 15, upper 20, lower 15, so 15 to 20 target kinds; with
        // 15 cells, upper is 5 and lower is also 5.
        val max = (levelDefinition.totalBasicCount / 3)
        val min = levelDefinition.totalBasicCount / 3 - 5
        val upper = Math.min(max, MAX_TYPES)
        val lower = Math.min(Math.max(min, MIN_TYPES), upper)
        val targetCount = MathUtils.random(lower, upper) //需要消除的目标种类数

        val et = arrayListOf<ElementType>()
        for (type in ElementType.values()) {
            if (type.basic) {
                et.add(type)
            }
        }
        // Shuffling means the first targetCount basic types form a random pick.
        et.shuffle()
        //根据打乱后的基本元素填充上面生成的目标种类数
        val list: ArrayList<ElementTarget> = arrayListOf()
        for (i in 0 until targetCount) {
            val et1 = et[i]
            list.add(ElementTarget(et1.code))
        }
        levelDefinition.targets = list
        levelDefinition.timeLimit = 120;
    }

    companion object {
        private val MIN_TYPES = 10
        private val MAX_TYPES = 30

        @JvmStatic
        fun countBasic(levelDefinition: LevelDataDefinition): Int {
            var i = 0
            for (point in levelDefinition.dataMap.keys) {
                val ed = levelDefinition.dataMap[point] as Map<String, String>?
                if (ed != null) {
                    val elementStr = ed["elements"] as String?
                    if ("@" == elementStr) {
                        i++
                    }
                }
            }
            return i
        }
    }

}
