/*
 * Builds a playable level from a LevelDataDefinition. It first sets the element skin, then loads
 * the raw level through a parser, then copies any stored per-level overrides onto it, and then
 * runs a fixed chain of random placement passes. Every pass edits the same layer grid, where each
 * cell is a string map with keys such as "elements", "frozens", "coverings" and "weeds", and a
 * plain cell has "@" in "elements". Passes that write "elements" use up plain cells, so later
 * passes have fewer candidates, while passes that write other keys leave a cell plain. After
 * placement the code recounts cells and derives shuffleLayers, maxTypes and difficulty, and lowers
 * maxTypes for levels the player has failed.
 */
package cn.lorrolix.match3.core.utils

import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.FrozenType
import app.common.ActionFactory
import kotlin.jvm.internal.f_2
import app.util.Logger
import layer.LayerData
import model.LinkPair
import app.rewards.GameDataStore
import app.rewards.MultiCallback
import game.match.util.MatchUtils

import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.GridPoint3
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.utils.Array

import java.util.Collections

/**
 * 关卡数据读取代理器。<br/>
 */
class LevelDataReaderAgent {

    /**
     * Creates a new LevelDataReader on every access and caches nothing, so each
     * getLevelData(level) call parses through a fresh reader.
     */
    val reader: LevelDataParser
        get() {
            return LevelDataReader()
        }

    /**
     * Runs the same pipeline as the two-argument getLevelData, using the reader property.
     */
    fun getLevelData(level: Int): LevelDataDefinition {
        var ld = getLevelData(level, reader)
        return ld
    }

    /**
     * 后期处理
     */
    fun postProcess(ld: LevelDataDefinition) {
        // The order matters. Barriers, typed elements, numbers, bombs, tints, rabbits, pizzas and
        // forks each overwrite "elements" on plain cells, so an earlier pass takes cells a later
        // pass can no longer pick. Magic hats run before rabbits because rabbits are placed only
        // when an "e6" covering exists. Links run after frozens, weeds and the coverings so that
        // canBeLink can reject those cells.
        try {
            processRandomBarriers(ld)
            processTypeElements(ld)
            processRandomNumbers(ld)
            processRandomBombs(ld)
            processRandomTints(ld)
            processRandomMagicHats(ld)
            processRandomRabbits(ld)
            processRandomPizzas(ld)
            processRandomForks(ld)
            processRandomFrozens(ld)
            processRandomReverseAutos(ld)
            processRandomReverseClicks(ld)
            processRandomSwitchs(ld)
            processRandomWeeds(ld)
            processRandomDCoverings(ld)
            processRandomUCoverings(ld)
            processLinks(ld)
            // Counted only after every placement pass, because placed elements are no longer "@";
            // processDifficulty then divides this value by maxTypes.
            ld.totalBasicCount = countBasic(ld)
            ld.totalCount = countTotal(ld)
            processDifficulty(ld)
        } catch (e: Exception) {
            // A failure is logged and swallowed. The caller still receives ld with the passes that
            // finished before the exception, and the later passes, counts and difficulty are
            // skipped.
            Logger.error("postProcess error,ld=" + ld)
            e.printStackTrace()
        }

    }


    fun processDifficulty(ld: LevelDataDefinition) {
        // A zero shuffleLayers means unset: levels up to 30 get 2 and later levels get 3.
        if (ld.shuffleLayers == 0) {
            ld.shuffleLayers = if (ld.level <= 30) 2 else 3
        }
        // A zero maxTypes means unset. It is derived from totalBasicCount, so postProcess must set
        // that count before this call.
        if (ld.maxTypes == 0) {
            ld.maxTypes = computeMaxTypesByDefaultDifficulty(ld)
        }
        // Taken before the failure-based reduction below, so origMaxTypes keeps the value from the
        // level data, the user edits or the default rule.
        ld.origMaxTypes = ld.maxTypes
        //处理用户关卡通关结果统计
        processDifficultyByUserResultData(ld)
        // Plain cells per allowed type. Example: 120 plain cells with maxTypes 10 give a
        // difficulty of 12.0.
        ld.difficulty = ld.totalBasicCount * 1.0f / ld.maxTypes
    }

    /**
     * 根据默认策略计算基础难度值<br/>
     * maxTypes设置为总基础底子数/10<br/>
     */
    fun computeMaxTypesByDefaultDifficulty(ld: LevelDataDefinition): Int {
        // The float result is truncated and then clamped. Example: 120 plain cells at the default
        // level give 120 / 10 = 12, which lies inside [8, 16]; 50 cells give 5, which is raised to
        // 8. difficultyLevel 1 and 2 use divisors 8 and 6 with wider bounds, so 120 cells give 15
        // or 20, and any other difficultyLevel keeps the default result.
        var maxTypes = MathUtils.clamp((ld.totalBasicCount / DEFAULT_DIFFICULTY).toInt(), MIN_TYPES, MAX_TYPES)
        if (ld.difficultyLevel == 1) {
            maxTypes = MathUtils.clamp((ld.totalBasicCount / DEFAULT_DIFFICULTY_1).toInt(), MIN_TYPES_DIFFICULT_1, MAX_TYPES_DIFFICULT_1)
        } else if (ld.difficultyLevel == 2) {
            maxTypes = MathUtils.clamp((ld.totalBasicCount / DEFAULT_DIFFICULTY_2).toInt(), MIN_TYPES_DIFFICULT_2, MAX_TYPES_DIFFICULT_2)
        }
        return maxTypes
    }

    /**
     * 用户曾经打过此关，则根据结果调整难度
     */
    fun processDifficultyByUserResultData(ld: LevelDataDefinition) {
        // Looks up the stored result for this level number. With no record, or with zero failures,
        // maxTypes stays as it is.
        val levelResult = GameDataStore.getInstance().getLevelResult(ld.level)
        if (levelResult != null && levelResult.failTimes > 0) {
            // Every two failures remove one type, down to a floor of 5. Example: maxTypes 12 with
            // 5 failures gives reduce 2 and maxTypes 10; with 20 failures it gives max(5, 2) = 5.
            val reduce = levelResult.failTimes / 2
            ld.maxTypes = Math.max(5, ld.maxTypes - reduce)
        }
    }

    /**
     * Returns true when lp shares either endpoint with a pair already chosen, so each cell ends up
     * in at most one link.
     */
    private fun contains(links: List<LinkPair>, lp: LinkPair): Boolean {
        for (link in links) {
            if (link.first == lp.first || link.first == lp.second) {
                return true
            }
            if (link.second == lp.first || link.second == lp.second) {
                return true
            }
        }
        return false
    }

    fun processLinks(ld: LevelDataDefinition) {
        // ld.links is the number of links requested. A value of zero or less skips the pass and
        // leaves linkPairs as they were read.
        val linkCount = ld.links
        if (linkCount > 0) {
            val toAdd = ArrayList<LinkPair>()
            // Candidates are plain cells on every layer. Each candidate pair is a cell and its
            // right neighbour (x + 1, same y and layer) when both cells pass canBeLink.
            val positions = getBasicPositions(0, ld.layers!!.size, ld)
            for (ggp in positions) {
                if (canBeLink(ld, ggp)) {
                    val nggp = GridPoint3(ggp.x + 1, ggp.y, ggp.z)
                    if (positions.contains(nggp) && canBeLink(ld, nggp)) {
                        toAdd.add(LinkPair(ggp, nggp))
                    }
                }
            }
            val links = ArrayList<LinkPair>()
            // Each round removes one random candidate and keeps it only if it shares no cell with
            // a kept pair. The loop ends when linkCount pairs are kept or the candidates run out.
            // Example: cells at x 0, 1 and 2 yield pairs (0,1) and (1,2); once one pair is kept
            // the other is rejected, so a request for 2 links gives 1.
            while (toAdd.size > 0 && links.size < linkCount) {
                Collections.shuffle(toAdd)
                val lp = toAdd.removeAt(0)
                if (!contains(links, lp)) {
                    links.add(lp)
                }
            }
            ld.linkPairs = links
        }
    }

    /**
     * A cell can be linked only if it is plain and has no frozens, coverings, dCoverings, weeds or
     * uCoverings key. A position with no cell gives false.
     */
    private fun canBeLink(ld: LevelDataDefinition, ggp: GridPoint3): Boolean {
        val context = ld.getContext(ggp.x, ggp.y, ggp.z)
        if (context != null) {
            val elements = context["elements"]
            val frozens = context["frozens"]
            val coverings = context["coverings"]
            val dCoverings = context["dCoverings"]
            val weeds = context["weeds"]
            val uCoverings = context["uCoverings"]
            if (null != elements && "@" == elements && frozens == null && coverings == null
                    && dCoverings == null && weeds == null && uCoverings == null) {
                return true
            }
        }
        return false
    }

    /**
     * Groups every cell that has a uCoverings value by its code: e23 to e27 map to letters A to E
     * with the matching key element type, and any other code falls into A. A group's layer is the
     * layer of the first cell found for that letter, while its positions collect that letter's
     * cells from all layers in scan order.
     */
    private fun getUCoveringMappings(ld: LevelDataDefinition): Map<String, UCoveringMapping> {
        val result = HashMap<String, UCoveringMapping>()
        for (layer in ld.layers!!) {
            for (pos in layer.cells.keys) {
                val context = layer.cells[pos]
                if (context != null && context["uCoverings"] != null) {
                    val uCoveringValue = context["uCoverings"]
                    // Defaults used when the code matches none of the branches below.
                    var type = "A"
                    var keyEleType = ElementType.eleKeyA
                    if ("e23" == uCoveringValue) {
                        type = "A"
                        keyEleType = ElementType.eleKeyA
                    } else if ("e24" == uCoveringValue) {
                        type = "B"
                        keyEleType = ElementType.eleKeyB
                    } else if ("e25" == uCoveringValue) {
                        type = "C"
                        keyEleType = ElementType.eleKeyC
                    } else if ("e26" == uCoveringValue) {
                        type = "D"
                        keyEleType = ElementType.eleKeyD
                    } else if ("e27" == uCoveringValue) {
                        type = "E"
                        keyEleType = ElementType.eleKeyE
                    }
                    // One mapping per letter, so cells with the same letter on different layers
                    // share a mapping.
                    var mapping: UCoveringMapping? = result[type]
                    if (mapping == null) {
                        mapping = UCoveringMapping()
                        mapping.keyElementType = keyEleType
                        mapping.layer = layer.index
                        mapping.positions = ArrayList()
                        result[type] = mapping
                    }
                    mapping.positions.add(GridPoint3(pos.x, pos.y, layer.index))
                }
            }
        }
        return result
    }

    /**
     * Stops at the first uCoverings cell found, which lets processRandomUCoverings skip building
     * mappings when there are none.
     */
    fun hasUCoverings(ld: LevelDataDefinition): Boolean {
        for (layer in ld.layers!!) {
            for (pos in layer.cells.keys) {
                val context = layer.cells[pos]
                if (context != null && context["uCoverings"] != null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Recursive 4-neighbour flood fill within one layer. It adds current, then visits the cells
     * above, below, left and right that exist in layer.cells and are not yet in result. current is
     * added even if the layer has no cell there; it keeps the z given by the caller, while
     * neighbours get layer.index.
     */
    fun findAllNearbyPositions(layer: LayerData, current: GridPoint3, result: MutableList<GridPoint3>) {
        // Prevents revisiting cells, since neighbouring cells lead back to each other.
        if (result.contains(current)) {
            return
        }
        result.add(current)
        val top = GridPoint2(current.x, current.y + 1)
        val bottom = GridPoint2(current.x, current.y - 1)
        val left = GridPoint2(current.x - 1, current.y)
        val right = GridPoint2(current.x + 1, current.y)
        val tGgp3 = GridPoint3(current.x, current.y + 1, layer.index)
        val bGgp3 = GridPoint3(current.x, current.y - 1, layer.index)
        val lGgp3 = GridPoint3(current.x - 1, current.y, layer.index)
        val rGgp3 = GridPoint3(current.x + 1, current.y, layer.index)
        if (layer.cells.containsKey(top)) {
            if (!result.contains(tGgp3)) {
                findAllNearbyPositions(layer, tGgp3, result)
            }
        }
        if (layer.cells.containsKey(bottom)) {
            if (!result.contains(bGgp3)) {
                findAllNearbyPositions(layer, bGgp3, result)
            }
        }
        if (layer.cells.containsKey(left)) {
            if (!result.contains(lGgp3)) {
                findAllNearbyPositions(layer, lGgp3, result)
            }
        }
        if (layer.cells.containsKey(right)) {
            if (!result.contains(rGgp3)) {
                findAllNearbyPositions(layer, rGgp3, result)
            }
        }
    }

    /**
     * Collects uCoverings cells of every letter on the given layer. Keys are then kept out from
     * under any covering on that layer, not only the covering of the current letter.
     */
    private fun findAllSameLayerPostitions(layer: Int, mappings: Map<String, UCoveringMapping>): List<GridPoint3> {
        val result = ArrayList<GridPoint3>()
        for (ucm in mappings.values) {
            for (ggp in ucm.positions) {
                if (ggp.z == layer) {
                    result.add(ggp)
                }
            }
        }
        return result
    }

    /**
     * Merges the downward lists of all start cells, dropping duplicates and keeping first-seen
     * order.
     */
    private fun findAllUnderPositions(curr: List<GridPoint3>, ld: LevelDataDefinition): List<GridPoint3> {
        val result = ArrayList<GridPoint3>()
        for (current in curr) {
            val list = findAllUnderPositions(current, ld)
            for (ggp3 in list) {
                if (!result.contains(ggp3)) {
                    result.add(ggp3)
                }
            }
        }
        return result
    }

    /**
     * Returns bottom plus every cell reached by stepping down one layer at a time through
     * findUnderPostitions. The loop ends when a step finds nothing. Cells on layer 0 produce no
     * lower cells, so descent stops there at the latest, and a start on layer 0 returns just
     * itself.
     */
    private fun findAllUnderPositions(bottom: GridPoint3, ld: LevelDataDefinition): List<GridPoint3> {
        val result = ArrayList<GridPoint3>()
        var curr: List<GridPoint3> = arrayListOf(bottom)
        result.addAll(curr)
        while (bottom.z > 0 && curr.isNotEmpty()) {
            curr = findUnderPostitions(curr, ld)
            if (curr.isNotEmpty()) {
                for (ggp3 in curr) {
                    if (!result.contains(ggp3)) {
                        result.add(ggp3)
                    }
                }
            }
        }
        return result
    }

    /**
     * For each cell above layer 0, looks in the next lower layer at up to four spots: the same
     * x,y, x shifted by offsetX, y shifted by offsetY, and both shifted. The sign of the shift
     * flips with layer parity. Example: with offsetX 1, offsetY 1 and offsetLayer 1, cell (3,4,1)
     * checks (3,4), (4,4), (3,5) and (4,5) on layer 0, while cell (3,4,2) checks (3,4), (2,4),
     * (3,3) and (2,3) on layer 1.
     */
    private fun findUnderPostitions(curr: List<GridPoint3>, ld: LevelDataDefinition): List<GridPoint3> {
        val result = ArrayList<GridPoint3>()
        val offsetLayer = ld.offsetLayer
        val offsetX = ld.offsetX
        val offsetY = ld.offsetY
        for (current in curr) {
            if (current.z > 0) {
                val underLayer = current.z - 1
                val layer = ld.findEleLayer(underLayer)
                var mul = 1
                if (current.z % 2 == offsetLayer) {
                    mul = 1
                } else {
                    mul = -1
                }
                val ggp = GridPoint2(current.x, current.y)
                val lggp = GridPoint2(current.x + offsetX * mul, current.y)
                val bgp = GridPoint2(current.x, current.y + offsetY * mul)
                val tgp = GridPoint2(current.x + offsetX * mul, current.y + offsetY * mul)
                if (layer!!.cells.containsKey(ggp)) {
                    val nggp = GridPoint3(ggp.x, ggp.y, underLayer)
                    if (!result.contains(nggp)) {
                        result.add(nggp)
                    }
                }
                if (layer.cells.containsKey(lggp)) {
                    val nggp = GridPoint3(lggp.x, lggp.y, underLayer)
                    if (!result.contains(nggp)) {
                        result.add(nggp)
                    }
                }
                if (layer.cells.containsKey(bgp)) {
                    val nggp = GridPoint3(bgp.x, bgp.y, underLayer)
                    if (!result.contains(nggp)) {
                        result.add(nggp)
                    }
                }
                if (layer.cells.containsKey(tgp)) {
                    val nggp = GridPoint3(tgp.x, tgp.y, underLayer)
                    if (!result.contains(nggp)) {
                        result.add(nggp)
                    }
                }
            }
        }
        return result
    }

    /**
     * 从某一层至某一层之间（不含结束层），获取所有基础单位的坐标列表，额外传入一个过滤排除列表<br/>
     */
    private fun getBasicPositionsExcepts(ls: Int, le: Int, ld: LevelDataDefinition, excepts: List<GridPoint3>?): MutableList<GridPoint3> {
        var ls = ls
        var le = le
        // The range is clamped to the existing layers, so callers may pass ls below 0 or le above
        // the layer count, as the widening searches do. Example: with 5 layers, ls -1 and le 7
        // become 0 and 5.
        if (ls < 0) {
            ls = 0
        }
        if (le > ld.layers!!.size) {
            le = ld.layers!!.size
        }
        // le is exclusive and z comes from each layer's index, so a call with (z, z + 1) scans
        // layer z only.
        val layers = ld.layers!!.subList(ls, le)
        val result = ArrayList<GridPoint3>()
        for (layer in layers) {
            for (pos in layer.cells.keys) {
                val context = layer.cells[pos]
                // Only "@" cells qualify. excepts removes cells by GridPoint3 value equality.
                if (isRandomBasic(context)) {
                    val ggp3 = GridPoint3(pos.x, pos.y, layer.index)
                    if (excepts != null && excepts.contains(ggp3)) {
                        continue
                    }
                    result.add(ggp3)
                }
            }
        }
        return result
    }

    /**
     * 从某一层至某一层之间（不含结束层），获取所有基础单位的坐标列表<br/>
     */
    private fun getBasicPositions(ls: Int, le: Int, ld: LevelDataDefinition): MutableList<GridPoint3> {
        return getBasicPositionsExcepts(ls, le, ld, null)
    }

    /**
     * 是否存在指定类型的元素
     */
    private fun hasElementType(ld: LevelDataDefinition, type: ElementType): Boolean {
        // Stops at the first cell in any layer whose elements equals type.code.
        for (layer in ld.layers!!) {
            for (pos in layer.cells.keys) {
                val context = layer.cells[pos]
                if (null != context && null != context["elements"] && context["elements"] == type.code) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 指定类型元素的数量
     */
    private fun getCountByElementType(ld: LevelDataDefinition, type: ElementType): Int {
        // Counts matches on every layer. processRandomUCoverings uses it to find how many keys of
        // a letter the level already has.
        var amount = 0
        for (layer in ld.layers!!) {
            for (pos in layer.cells.keys) {
                val context = layer.cells[pos]
                if (null != context && null != context["elements"] && context["elements"] == type.code) {
                    amount++
                }
            }
        }
        return amount
    }

    fun processRandomMagicHats(ld: LevelDataDefinition) {
        // Runs only when rabbits are requested or already present and ld.hasLayer("coverings") is
        // false. The rabbit pass later requires an "e6" covering to exist.
        if ((ld.rabbits > 0 || hasElementType(ld, ElementType.eleRabbit)) && !ld.hasLayer("coverings")) {
            val positions = ArrayList<GridPoint2>()
            // Only the last entry of ld.layers is searched.
            val topLayer = ld.layers!![ld.layers!!.size - 1]
            val cells = topLayer.cells
            // Each cell is tried as the smallest-x, smallest-y corner of a 3 by 2 block (x to x+2,
            // y to y+1). GridPoint2(pos) makes a copy because libGDX add changes and returns its
            // receiver, so pos itself stays unchanged.
            for (pos in cells.keys) {
                val context1 = cells[pos]
                val context2 = cells[GridPoint2(pos).add(1, 0)]
                val context3 = cells[GridPoint2(pos).add(2, 0)]
                val context4 = cells[GridPoint2(pos).add(0, 1)]
                val context5 = cells[GridPoint2(pos).add(1, 1)]
                val context6 = cells[GridPoint2(pos).add(2, 1)]
                if (context1 != null && context2 != null && context3 != null && context4 != null && context5 != null && context6 != null) {
                    positions.add(pos)
                }
            }
            if (positions.size > 0) {
                // A random valid corner is used, and exactly one block is covered.
                Collections.shuffle(positions)
            }
            // 顶层没有足够的 3x2 区域时不放置
            if (positions.isEmpty()) {
                return
            }
            val basic = positions[0]
            val context1 = cells[basic]
            val context2 = cells[GridPoint2(basic).add(1, 0)]
            val context3 = cells[GridPoint2(basic).add(2, 0)]
            val context4 = cells[GridPoint2(basic).add(0, 1)]
            val context5 = cells[GridPoint2(basic).add(1, 1)]
            val context6 = cells[GridPoint2(basic).add(2, 1)]
            // All six cells were found non-null when the corner was collected; each one gets
            // coverings "e6".
            if (context1 != null) {
                context1["coverings"] = "e6"
            }
            if (context2 != null) {
                context2["coverings"] = "e6"
            }
            if (context3 != null) {
                context3["coverings"] = "e6"
            }
            if (context4 != null) {
                context4["coverings"] = "e6"
            }
            if (context5 != null) {
                context5["coverings"] = "e6"
            }
            if (context6 != null) {
                context6["coverings"] = "e6"
            }
        }
    }

    fun processTypeElements(ld: LevelDataDefinition) {
        val typeCounts = ld.typeCounts
        // typeCounts must hold exactly [number of types, cells per type]; any other length skips
        // the pass.
        if (typeCounts != null && typeCounts.size == 2) {
            var typeCount = typeCounts[0]
            if (typeCount > 5) {
                typeCount = 5//最多5种
            }
            val eachTypeCount = typeCounts[1]
            // Example: typeCounts [3, 4] takes 12 random plain cells and gives three random
            // letters from A to E four cells each. A typeCount above 5 is cut to 5 because only
            // five letters exist.
            val allDemandCount = typeCount * eachTypeCount
            val positions = getBasicPositions(0, ld.layers!!.size, ld)
            Collections.shuffle(positions)
            // realPositions is a view of the shuffled list. If there are fewer plain cells than
            // needed, later letters get fewer cells, possibly none.
            var realPositions = positions.subList(0, if (positions.size < allDemandCount) positions.size else allDemandCount)
            val types = Array<ElementType>()
            types.add(ElementType.eleTypeA)
            types.add(ElementType.eleTypeB)
            types.add(ElementType.eleTypeC)
            types.add(ElementType.eleTypeD)
            types.add(ElementType.eleTypeE)
            types.shuffle()
            for (i in 0 until typeCount) {
                // Removing each letter from the shuffled pool means no letter is used twice.
                val type = types.removeIndex(0)
                val currentList = ArrayList<GridPoint3>()
                for (ii in 0 until eachTypeCount) {
                    if (realPositions.isNotEmpty()) {
                        val ggp3 = realPositions.removeAt(0)
                        currentList.add(ggp3)
                    }
                }
                toElementType(ld, currentList, type.code)
            }
        }
    }

    /**
     * Makes sure each uCoverings letter has at least three matching key elements on the board,
     * placed only on plain cells that are not under a covering on that letter's layer.
     */
    fun processRandomUCoverings(ld: LevelDataDefinition) {
        if (!hasUCoverings(ld)) {
            return
        }
        val mappings = getUCoveringMappings(ld)
        for (typ in mappings.keys) {
            val mapping = mappings[typ]
            val layer = mapping!!.layer
            val sameLayerList = findAllSameLayerPostitions(layer, mappings)
            var maxOfEle = 3//一个钥匙至少要3张图
            // Keys already in the level count toward the three, and a letter with three or more is
            // left alone. Example: one existing eleKeyB leaves 2 keys to place.
            val amount = getCountByElementType(ld, mapping.keyElementType)
            if (amount >= maxOfEle) {
                continue
            } else {
                maxOfEle -= amount
            }
            var toAdd: MutableList<*>
            if (sameLayerList.size > 0) {
                // Excludes the covering cells on this layer and every cell below them, so new keys
                // are not placed beneath a covering of that layer.
                val allUnder = findAllUnderPositions(sameLayerList, ld)
                // The search widens only while there are too few candidates: this layer and the
                // one below (le is exclusive, so layer + 1 includes layer), then two, then three
                // layers down, then every layer from 0. Each step replaces the previous list.
                toAdd = getBasicPositionsExcepts(layer - 1, layer + 1, ld, allUnder)
                if (toAdd.size < maxOfEle) {
                    toAdd = getBasicPositionsExcepts(layer - 2, layer + 1, ld, allUnder)
                }
                if (toAdd.size < maxOfEle) {
                    toAdd = getBasicPositionsExcepts(layer - 3, layer + 1, ld, allUnder)
                }
                if (toAdd.size < maxOfEle) {
                    toAdd = getBasicPositionsExcepts(0, layer + 1, ld, allUnder)
                }
                Collections.shuffle(toAdd)
                // If even the widest search falls short, fewer keys are placed than needed.
                if (toAdd.size < maxOfEle) {
                    maxOfEle = toAdd.size
                }
                val realAdd = toAdd.subList(0, maxOfEle)
                for (o in realAdd) {
                    val ggp3 = o as GridPoint3?
                    val ggp = GridPoint2(ggp3!!.x, ggp3.y)
                    val ele = ld.findEleLayer(ggp3.z)
                    if (ele != null) {
                        val context = ele.cells[ggp]
                        if (context != null) {
                            // The mapping's letter selects the key code, using the same
                            // letter-to-key mapping as getUCoveringMappings.
                            var type = ElementType.eleKeyA.code
                            if ("B" == typ) {
                                type = ElementType.eleKeyB.code
                            } else if ("C" == typ) {
                                type = ElementType.eleKeyC.code
                            } else if ("D" == typ) {
                                type = ElementType.eleKeyD.code
                            } else if ("E" == typ) {
                                type = ElementType.eleKeyE.code
                            }
                            context["elements"] = type
                        }
                    }
                }
            }
        }
    }

    fun processRandomSwitchs(ld: LevelDataDefinition) {
        // Writes "e31" under the switchs key on up to ld.switchs random cells of any layer,
        // skipping only pizza cells. Covered and non-plain cells qualify, and elements is left
        // unchanged.
        val switchs = ld.switchs
        if (switchs > 0) {
            val allCellsWithoutPizzas = ArrayList<GridPoint3>()
            for (layer in ld.layers!!) {
                val cells = layer.cells
                for (pos in cells.keys) {
                    // Assumes every key in cells maps to a context.
                    val context = cells[pos]!!
                    if (context["elements"] != null && context["elements"] == ElementType.elePizza.code) {
                        continue
                    }
                    allCellsWithoutPizzas.add(GridPoint3(pos.x, pos.y, layer.index))
                }
            }
            Collections.shuffle(allCellsWithoutPizzas)
            // Takes min(size, switchs) cells, so a request larger than the board marks every
            // candidate.
            toType(ld, allCellsWithoutPizzas.subList(0, if (allCellsWithoutPizzas.size < switchs) allCellsWithoutPizzas.size else switchs), "switchs", "e31")
        }
    }

    fun processRandomReverseAutos(ld: LevelDataDefinition) {
        val reverseAutos = ld.reverseAutos
        if (reverseAutos > 0) {
            val allCellsWithoutPizzas = ArrayList<GridPoint3>()
            // Same selection as processRandomSwitchs, except the last layer is left out and "e2"
            // is written under reverseAutos. With a single layer, no cell is eligible.
            for (i in 0 until ld.layers!!.size - 1) {
                //排除最后一层
                val layer = ld.layers!![i]
                val cells = layer.cells
                for (pos in cells.keys) {
                    val context = cells[pos]!!
                    if (context["elements"] != null && context["elements"] == ElementType.elePizza.code) {
                        continue
                    }
                    allCellsWithoutPizzas.add(GridPoint3(pos.x, pos.y, layer.index))
                }
            }
            Collections.shuffle(allCellsWithoutPizzas)
            toType(ld, allCellsWithoutPizzas.subList(0, if (allCellsWithoutPizzas.size < reverseAutos) allCellsWithoutPizzas.size else reverseAutos), "reverseAutos", "e2")
        }
    }

    /**
     * Same selection as processRandomSwitchs over all layers, writing "e3" under reverseClicks.
     */
    fun processRandomReverseClicks(ld: LevelDataDefinition) {
        val reverseClick = ld.reverseClicks
        if (reverseClick > 0) {
            val allCellsWithoutPizzas = ArrayList<GridPoint3>()
            for (layer in ld.layers!!) {
                val cells = layer.cells
                for (pos in cells.keys) {
                    val context = cells[pos]!!
                    if (context["elements"] != null && context["elements"] == ElementType.elePizza.code) {
                        continue
                    }
                    allCellsWithoutPizzas.add(GridPoint3(pos.x, pos.y, layer.index))
                }
            }
            Collections.shuffle(allCellsWithoutPizzas)
            toType(ld, allCellsWithoutPizzas.subList(0, if (allCellsWithoutPizzas.size < reverseClick) allCellsWithoutPizzas.size else reverseClick), "reverseClicks", "e3")
        }
    }

    fun processRandomPizzas(ld: LevelDataDefinition) {
        val demand = ld.pizzas
        if (demand > 0) {
            // Pizzas go on plain cells of every layer except the last one, since le is size - 1.
            val positions = getBasicPositions(0, ld.layers!!.size - 1, ld)
            Collections.shuffle(positions)
            var realPositions = positions.subList(0, if (positions.size < demand) positions.size else demand)
            toElementType(ld, realPositions, ElementType.elePizza.code)
        }
    }

    fun processRandomForks(ld: LevelDataDefinition) {
        // Covers pizzas placed by processRandomPizzas and any already in the level data; each
        // pizza tries to get three forks.
        val pizzas = findByElementType(ld, ElementType.elePizza)
        var allDemandCount = if (pizzas.size > 0) pizzas.size else 0
        val maxEachPizzas = 3//一个Pizza至少需要3个叉子
        for (pizza in pizzas) {
            val underPizza = ArrayList<GridPoint3>()
            underPizza.add(pizza)
            // allUners holds the pizza and every cell below it, so forks are kept off the cells
            // under their own pizza.
            val allUners = findAllUnderPositions(underPizza, ld)
            // Candidate ranges are tried in order until one has at least three plain cells: the
            // layer below, the pizza's own layer, both of those, below through above, two below
            // through own, two below through above, then all layers. Each try replaces the last
            // list. Example: for a pizza on layer 3, the first try scans layer 2 only and the
            // second scans layer 3.
            var amounOfForks = getBasicPositionsExcepts(pizza.z - 1, pizza.z, ld, allUners)
            if (amounOfForks.size < maxEachPizzas) {
                amounOfForks = getBasicPositionsExcepts(pizza.z, pizza.z + 1, ld, allUners)
            }
            if (amounOfForks.size < maxEachPizzas) {
                amounOfForks = getBasicPositionsExcepts(pizza.z - 1, pizza.z + 1, ld, allUners)
            }
            if (amounOfForks.size < maxEachPizzas) {
                amounOfForks = getBasicPositionsExcepts(pizza.z - 1, pizza.z + 2, ld, allUners)
            }
            if (amounOfForks.size < maxEachPizzas) {
                amounOfForks = getBasicPositionsExcepts(pizza.z - 2, pizza.z + 1, ld, allUners)
            }
            if (amounOfForks.size < maxEachPizzas) {
                amounOfForks = getBasicPositionsExcepts(pizza.z - 2, pizza.z + 2, ld, allUners)
            }
            if (amounOfForks.size < maxEachPizzas) {
                //如果下面没那么多位置，就随意给一些地方
                amounOfForks = getBasicPositionsExcepts(0, ld.layers!!.size, ld, allUners)
            }
            Collections.shuffle(amounOfForks)
            // If even the whole board has fewer than three candidates, every remaining candidate
            // becomes a fork and a warning is logged.
            var forkCount = maxEachPizzas
            if (amounOfForks.size < maxEachPizzas) {
                forkCount = amounOfForks.size
                Logger.warn("processRandomForks() - 这一关有问题，level=" + ld.level + ",pizzas=" + allDemandCount)
            }
            var realPositions = amounOfForks.subList(0, forkCount)
            // Forks make their cells non-plain, so the next pizza cannot pick the same cells.
            toElementType(ld, realPositions, ElementType.eleFork.code)
        }
    }

    fun processRandomWeeds(ld: LevelDataDefinition) {
        val weeds = ld.weeds
        if (weeds > 0) {
            // Uses the same group-based limit as frozens through getRandomCanBeCover and writes
            // "e8" under weeds. It runs after frozens, so frozen cells already reduce each group's
            // budget.
            var canBeCovered = getRandomCanBeCover(ld, "weeds")
            Collections.shuffle(canBeCovered)
            toType(ld, canBeCovered.subList(0, if (canBeCovered.size < weeds) canBeCovered.size else weeds), "weeds", "e8")
        }
    }

    fun processRandomDCoverings(ld: LevelDataDefinition) {
        val dCoverings = ld.dCoverings
        if (dCoverings > 0) {
            // Same as weeds but writes "e9" under dCoverings. It runs after weeds, so cells given
            // weeds reduce each group's budget.
            var canBeCovered = getRandomCanBeCover(ld, "dCoverings")
            Collections.shuffle(canBeCovered)
            toType(ld, canBeCovered.subList(0, if (canBeCovered.size < dCoverings) canBeCovered.size else dCoverings), "dCoverings", "e9")
        }
    }

    /**
     * Sums a weight for one cell: one each for frozens, weeds and dCoverings, one for an
     * eleBarrier element and two for eleBarrier2. A plain, uncovered cell or a missing cell gives
     * 0.
     */
    fun getNeedExplodeTimesByNeighbors(ld: LevelDataDefinition, ggp: GridPoint3): Int {
        val gridPosCount = ld.getContext(ggp.x, ggp.y, ggp.z)
        var times = 0
        if (gridPosCount != null) {
            val frozens = gridPosCount["frozens"]
            val weeds = gridPosCount["weeds"]
            val dCoverings = gridPosCount["dCoverings"]
            val elements = gridPosCount["elements"]
            if (frozens != null) {
                times++
            }
            if (weeds != null) {
                times++
            }
            if (dCoverings != null) {
                times++
            }
            if (elements != null) {
                if (ElementType.eleBarrier.code == elements) {
                    times++
                } else if (ElementType.eleBarrier2.code == elements) {
                    times += 2
                }
            }
        }
        return times
    }

    /**
     * Picks cells that may get a new frozen, weed or dCovering without filling a connected group.
     * Groups are same-layer connected regions from findGroupPositions, and single-cell groups are
     * skipped. The result can hold more cells than the caller needs; callers shuffle it and take
     * their own count.
     */
    fun getRandomCanBeCover(ld: LevelDataDefinition, key: String): MutableList<GridPoint3> {
        val result = ArrayList<GridPoint3>()
        val all = findGroupPositions(ld)
        for (group in all) {
            if (group.size <= 1) {
                continue
            }
            // A group's budget is its size minus the weights of its cells; only groups with a
            // budget above 1 qualify. Up to budget - 1 cells are picked, all from cells with
            // weight 0, and at least one weight-0 cell is left unpicked. Example: 5 cells with one
            // frozen give budget 4, amount 3 and four free cells, so 3 are picked; 3 cells with
            // one frozen give budget 2, amount 1 and two free cells, so 1 is picked.
            var fullExplodeTimes = group.size
            for (ggp in group) {
                val times = getNeedExplodeTimesByNeighbors(ld, ggp)
                fullExplodeTimes -= times
            }
            if (fullExplodeTimes - 1 > 0) {//要求一个组内一定要至少有一个不带心的，否则此组内无法处理
                val amount = fullExplodeTimes - 1
                val nofrozens = ArrayList<GridPoint3>()
                for (ggp in group) {
                    val times = getNeedExplodeTimesByNeighbors(ld, ggp)
                    if (times == 0) {
                        nofrozens.add(ggp)
                    }
                }
                if (nofrozens.size > 1) {
                    Collections.shuffle(nofrozens)
                }
                val realAmount = if (amount > nofrozens.size - 1) nofrozens.size - 1 else amount
                if (realAmount > 0) {
                    val real = nofrozens.subList(0, realAmount)
                    result.addAll(real)
                }
            }
        }
        return result
    }

    /**
     * Runs before weeds and dCoverings in postProcess, so their budgets already subtract the
     * frozens placed here.
     */
    fun processRandomFrozens(ld: LevelDataDefinition) {
        val frozens = ld.frozens
        if (frozens > 0) {
            var canBeFrozened = getRandomCanBeCover(ld, "frozens")
            // Writes FrozenType.frozen's code under frozens on min(candidates, frozens) random
            // cells.
            Collections.shuffle(canBeFrozened)
            toType(ld, canBeFrozened.subList(0, if (canBeFrozened.size < frozens) canBeFrozened.size else frozens), "frozens", FrozenType.frozen.code)
        }
    }

    /**
     * Rabbits are placed only when the level has at least one "e6" covering, and only on plain
     * cells that are neither such a covering nor under one.
     */
    fun processRandomRabbits(ld: LevelDataDefinition) {
        val rabbits = ld.rabbits
        if (rabbits > 0) {
            val allCoverings = findCoverings(ld)
            if (allCoverings.size > 0) {
                val allUnder = findAllUnderPositions(allCoverings, ld)
                var randomList: MutableList<GridPoint3>
                // layer is the layer count, so (layer - 2, layer) means the top two layers; the
                // search widens to three, four, then all layers while there are too few
                // candidates. Example: with 6 layers, the first try scans layers 4 and 5.
                val layer = ld.layers!!.size
                randomList = getBasicPositionsExcepts(layer - 2, layer, ld, allUnder)
                if (randomList.size < rabbits) {
                    randomList = getBasicPositionsExcepts(layer - 3, layer, ld, allUnder)
                }
                if (randomList.size < rabbits) {
                    randomList = getBasicPositionsExcepts(layer - 4, layer, ld, allUnder)
                }
                if (randomList.size < rabbits) {
                    randomList = getBasicPositionsExcepts(0, layer, ld, allUnder)
                }
                Collections.shuffle(randomList)
                toElementType(ld, randomList.subList(0, if (randomList.size < rabbits) randomList.size else rabbits), ElementType.eleRabbit.code)
            }
        }
    }


    fun processRandomBombs(ld: LevelDataDefinition) {
        val demand = ld.bombs
        if (demand > 0) {
            // Bombs replace elements on random plain cells of any layer, up to the requested
            // count.
            val positions = getBasicPositions(0, ld.layers!!.size, ld)
            Collections.shuffle(positions)
            var realPositions = positions.subList(0, if (positions.size < demand) positions.size else demand)
            toElementType(ld, realPositions, ElementType.eleBomb.code)
        }
    }

    fun processRandomBarriers(ld: LevelDataDefinition) {
        val demand = ld.barriers
        if (demand > 0) {
            // Runs first in postProcess, so barriers choose from every plain cell of the raw
            // level.
            val positions = getBasicPositions(0, ld.layers!!.size, ld)
            Collections.shuffle(positions)
            val realPositions = positions.subList(0, if (positions.size < demand) positions.size else demand)
            toElementType(ld, realPositions, ElementType.eleBarrier.code)
        }
    }

    fun processRandomNumbers(ld: LevelDataDefinition) {
        // processRealNumbers builds the list of labels and returns null when the level defines no
        // numbers.
        var realNumbers = processRealNumbers(ld)
        if (null != realNumbers && realNumbers.size > 0) {
            val layer = ld.layers!!.size
            val positions = getBasicPositions(0, layer, ld)
            Collections.shuffle(positions)
            // If there are fewer plain cells than labels, the extra labels are dropped.
            if (positions.size < realNumbers.size) {
                realNumbers = realNumbers.subList(0, positions.size)
            }
            // Each chosen cell gets a fresh map holding only elements "n" plus the label, for
            // example "n3". The old context is replaced, so any other keys on that cell are
            // dropped.
            val gridMap = HashMap<GridPoint3, Map<String, String>>()
            for (i in realNumbers.indices) {
                val number = realNumbers[i]
                val ggp = positions[i]
                val dataForLevel = HashMap<String, String>()
                dataForLevel["elements"] = "n" + number
                gridMap[ggp] = dataForLevel
            }
            for ((ggp3, context) in gridMap) {
                val ggp = GridPoint2(ggp3.x,ggp3.y)
                val ele = ld.findEleLayer(ggp3.z)
                if (ele != null) {
                    ele.cells[ggp] = context
                }
            }
        }
    }

    fun processRealNumbers(ld: LevelDataDefinition): List<String>? {
        val numbers = ld.numbers ?: return null
        val oneAmount = ld.numberTimes
        // Cycles through numbers in order until numbers.size * numberTimes labels exist. The
        // target is capped at countBasic, which includes island counts, and a negative product is
        // also replaced by that cap. Example: numbers [1, 2, 3] with numberTimes 2 give
        // 1,2,3,1,2,3; with only 4 plain cells they give 1,2,3,1.
        val basicAmount = countBasic(ld)
        var needNumberAmount = numbers.size * oneAmount
        if (needNumberAmount < 0 || needNumberAmount > basicAmount) {
            needNumberAmount = basicAmount
        }
        val result = ArrayList<String>()
        while (result.size < needNumberAmount) {
            for (number in numbers) {
                if (result.size < needNumberAmount) {
                    result.add(number)
                }
            }
        }
        return result
    }

    fun processRandomTints(ld: LevelDataDefinition) {
        val tints = ld.tints
        if (tints > 0) {
            // Tints replace elements on random plain cells of any layer, up to ld.tints.
            val positions = getBasicPositions(0, ld.layers!!.size, ld)
            Collections.shuffle(positions)
            var realPositions = positions.subList(0, if (positions.size < tints) positions.size else tints)
            toElementType(ld, realPositions, ElementType.eleTint.code)
        }
    }

    /**
     * Lists cells on every layer whose coverings value is "e6". processRandomRabbits uses the list
     * both as a precondition and as the set whose lower cells are excluded.
     */
    private fun findCoverings(ld: LevelDataDefinition): List<GridPoint3> {
        val result = ArrayList<GridPoint3>()
        for (layer in ld.layers!!) {
            val cells = layer.cells
            for (ggp in cells.keys) {
                val gridPosContext = cells[ggp]
                if (gridPosContext != null && gridPosContext["coverings"] != null
                        && gridPosContext["coverings"] == "e6") {
                    result.add(GridPoint3(ggp.x, ggp.y, layer.index))
                }
            }
        }
        return result
    }

    /**
     * processRandomForks calls this after pizzas are placed, so it sees both new and preexisting
     * pizzas.
     */
    private fun findByElementType(ld: LevelDataDefinition, eleType: ElementType): List<GridPoint3> {
        val result = ArrayList<GridPoint3>()
        for (layer in ld.layers!!) {
            val cells = layer.cells
            for (ggp in cells.keys) {
                val gridPosContext = cells[ggp]
                if (gridPosContext != null && gridPosContext["elements"] != null
                        && gridPosContext["elements"] == eleType.code) {
                    result.add(GridPoint3(ggp.x, ggp.y, layer.index))
                }
            }
        }
        return result
    }

    /**
     * Splits each layer into 4-connected regions of existing cells. A cell that
     * MatchUtils.listsContain reports as already in a collected region is skipped; otherwise a
     * flood fill from that cell starts a new region. A region contains cells from one layer only.
     */
    fun findGroupPositions(ld: LevelDataDefinition): List<List<GridPoint3>> {
        val result = ArrayList<List<GridPoint3>>()
        for (layer in ld.layers!!) {
            for (ggp in layer.cells.keys) {
                val ggp3 = GridPoint3(ggp.x, ggp.y, layer.index)
                if (!MatchUtils.listsContain(result, ggp3)) {
                    val subResult = ArrayList<GridPoint3>()
                    findAllNearbyPositions(layer, ggp3, subResult)
                    result.add(subResult)
                }
            }
        }
        return result
    }

    /**
     * Counts existing cells directly above, below, left and right on the same layer, giving a
     * value from 0 to 4.
     */
    fun getNeighborCount(ld: LevelDataDefinition, ggp: GridPoint3): Int {
        var count = 0
        val top = GridPoint3(ggp.x, ggp.y + 1, ggp.z)
        val bottom = GridPoint3(ggp.x, ggp.y - 1, ggp.z)
        val left = GridPoint3(ggp.x - 1, ggp.y, ggp.z)
        val right = GridPoint3(ggp.x + 1, ggp.y, ggp.z)
        if (ld.getContext(top) != null) {
            count++
        }
        if (ld.getContext(bottom) != null) {
            count++
        }
        if (ld.getContext(left) != null) {
            count++
        }
        if (ld.getContext(right) != null) {
            count++
        }
        return count
    }

    /**
     * Sets the element skin from the current skin tile type, before any level data is read.
     */
    fun processSkin() {
        ElementType.setSkin(MultiCallback.getInstance().skinTileType.code)
    }

    /**
     * 关卡的处理流程
     *
     * @param level
     * 关卡编号
     * @return 关卡数据
     */
    fun getLevelData(level: Int, levelDataReader: LevelDataParser): LevelDataDefinition {
        //一、皮肤处理
        processSkin()

        //二、读取关卡数据
        var ld = levelDataReader.getLevelData(level)

        //三、处理用户编辑后的关卡数据
        postProcessUserEditData(ld)

        //四、根据随机规则进行后期处理
        postProcess(ld)

        // Returns the instance the reader produced, changed in place by both post-processing
        // steps.
        return ld
    }

    fun postProcessUserEditData(ld: LevelDataDefinition) {
        // Reads a per-level string from LevelDataPrefs in the form key=value;key=value and copies
        // the recognised keys onto ld before random placement, so the edited counts drive
        // postProcess. The whole step is skipped unless f_2.B is true.
        if (f_2.B) {
            val keyLevel = LevelDataPrefs.levelKey(ld.level)
            val dataString = LevelDataPrefs.getInstance().prefs.getString(keyLevel)
            var config: HashMap<String, String>? = null
            if (ActionFactory.isPresent(dataString)) {
                // dropLastWhile removes trailing empty pieces, so a trailing ';' adds no entry.
                val values = dataString!!.split(";").dropLastWhile { it.isEmpty() }
                if (values.size > 0) {
                    config = HashMap()
                    for (keyValue in values) {
                        val keyAndValue = keyValue.split("=").dropLastWhile { it.isEmpty() }
                        // An entry needs exactly two parts around '='; "a=1=2", a bare key, or
                        // "a=" (whose empty value is dropped) are ignored. Example:
                        // "frozens=3;rabbits=2" sets frozens to 3 and rabbits to 2.
                        if (keyAndValue.size == 2) {
                            config[keyAndValue[0]] = keyAndValue[1]
                        }
                    }
                }
            }
            if (config != null && config.size != 0) {
                if (config["maxTypes"] != null) {
                    // Each present key is parsed with a default of 0. For a count this skips its
                    // pass; for maxTypes or shuffleLayers it lets processDifficulty apply its
                    // default rule.
                    ld.maxTypes = ActionFactory.parseIntOrDefault(config["maxTypes"]!!, 0)
                }
                if (config["frozens"] != null) {
                    ld.frozens = ActionFactory.parseIntOrDefault(config["frozens"]!!, 0)
                }
                if (config["rabbits"] != null) {
                    ld.rabbits = ActionFactory.parseIntOrDefault(config["rabbits"]!!, 0)
                }
                if (config["pizzas"] != null) {
                    ld.pizzas = ActionFactory.parseIntOrDefault(config["pizzas"]!!, 0)
                }
                if (config["reverseAutos"] != null) {
                    ld.reverseAutos = ActionFactory.parseIntOrDefault(config["reverseAutos"]!!, 0)
                }
                if (config["reverseClicks"] != null) {
                    ld.reverseClicks = ActionFactory.parseIntOrDefault(config["reverseClicks"]!!, 0)
                }
                if (config["switchs"] != null) {
                    ld.switchs = ActionFactory.parseIntOrDefault(config["switchs"]!!, 0)
                }
                if (config["dCoverings"] != null) {
                    ld.dCoverings = ActionFactory.parseIntOrDefault(config["dCoverings"]!!, 0)
                }
                if (config["weeds"] != null) {
                    ld.weeds = ActionFactory.parseIntOrDefault(config["weeds"]!!, 0)
                }
                if (config["bombs"] != null) {
                    ld.bombs = ActionFactory.parseIntOrDefault(config["bombs"]!!, 0)
                }
                if (config["tints"] != null) {
                    ld.tints = ActionFactory.parseIntOrDefault(config["tints"]!!, 0)
                }

                if (config["converters"] != null) {
                    ld.converters = ActionFactory.parseIntOrDefault(config["converters"]!!, 0)
                }

                var numbersAndTimes = config["numbers"]
                if (ActionFactory.isPresent(numbersAndTimes)) {
                    // The numbers value is digits, a colon and a repeat count. Example: "123:2"
                    // gives numbers ["1", "2", "3"] and numberTimes 2, and the raw string is also
                    // stored in originalInfo.propertyMap.
                    val split = numbersAndTimes!!.split(":").dropLastWhile { it.isEmpty() }
                    val num = split[0]
                    val times = ActionFactory.parseIntOrDefault(split[1], 0)

                    val numbers = ArrayList<String>()
                    // Each character becomes its own label, so a label here is a single character.
                    val array = num.toCharArray()
                    for (i in array.indices) {
                        numbers.add("" + array[i])
                    }
                    ld.numbers = numbers
                    ld.numberTimes = times
                    (ld.originalInfo.propertyMap)["numbers"] = numbersAndTimes
                }
                if (config["difficultyLevel"] != null) {
                    ld.difficultyLevel = ActionFactory.parseIntOrDefault(config["difficultyLevel"]!!, 0)
                }
                if (config["shuffleLayers"] != null) {
                    ld.shuffleLayers = ActionFactory.parseIntOrDefault(config["shuffleLayers"]!!, 0)
                }
            }
        }
    }

    /**
     * Writing the elements key is what makes a cell non-plain for later passes.
     */
    private fun toElementType(ld: LevelDataDefinition, positions: List<GridPoint3>, eleType: String) {
        toType(ld, positions, "elements", eleType)
    }

    /**
     * Writes eleType under the key type in each listed cell's existing context. Positions whose
     * layer or cell does not exist are skipped without error, and no new cell is created.
     */
    private fun toType(ld: LevelDataDefinition, positions: List<GridPoint3>, type: String, eleType: String) {
        for (p in positions) {
            val ggp = GridPoint2(p.x, p.y)
            val ele = ld.findEleLayer(p.z)
            if (ele != null) {
                val context = ele.cells[ggp]
                if (context != null) {
                    context[type] = eleType
                }
            }
        }
    }

    companion object {
        /**
         * 最大支持几种底子
         */
        const val MAX_TYPES = 16
        /**
         * Lower clamp for the default rule; the difficulty 1 and 2 pairs below are used the same
         * way by computeMaxTypesByDefaultDifficulty.
         */
        const val MIN_TYPES = 8
        /**
         * 最大支持几种底子,难度为1
         */
        const val MAX_TYPES_DIFFICULT_1 = 20
        const val MIN_TYPES_DIFFICULT_1 = 9
        /**
         * 最大支持几种底子,难度为2
         */
        const val MAX_TYPES_DIFFICULT_2 = 24
        const val MIN_TYPES_DIFFICULT_2 = 10
        /**
         * 难度系数——当没有指定maxTypes时，会根据基础底子总数和此难度系数计算出一个maxTypes
         */
        const val DEFAULT_DIFFICULTY = 10f
        /**
         * 第一难度系数——当难度为1时，会根据基础底子总数和此难度系数计算出一个maxTypes
         */
        const val DEFAULT_DIFFICULTY_1 = 8f
        /**
         * 第二难度系数——当难度为2时，会根据基础底子总数和此难度系数计算出一个maxTypes
         */
        const val DEFAULT_DIFFICULTY_2 = 6f

        /**
         * Counts the cells in one layer whose elements value is exactly "@".
         */
        @JvmStatic
        fun countBasic(layer: LayerData): Int {
            var count = 0
            val cells = layer.cells
            for (gridPoint2 in cells.keys) {
                val gridPosContext = cells[gridPoint2]
                if (gridPosContext != null && "@" == gridPosContext["elements"]) {
                    count++
                }
            }
            return count
        }

        @JvmStatic
        fun countBasic(ld: LevelDataDefinition): Int {
            // Plain cells on all layers plus every value in islandMap. The island values are added
            // as plain counts without checking any cell, and !! requires them to be non-null.
            var count = 0
            for (layer in ld.layers) {
                count += countBasic(layer)
            }
            for (c in ld.islandMap.values) {
                count += c!!
            }
            return count
        }

        @JvmStatic
        fun countTotal(ld: LevelDataDefinition): Int {
            // Counts every cell on every layer regardless of content, plus the same island values
            // as countBasic, so countTotal is never less than countBasic.
            var count = 0
            for (layer in ld.layers) {
                count += layer.cells.size
            }
            for (c in ld.islandMap.values) {
                count += c!!
            }
            return count
        }

        /**
         * 是否为普通底子
         */
        @JvmStatic
        fun isRandomBasic(context: Map<String, String>?): Boolean {
            // A null context counts as not plain.
            if (context != null) {
                val elements = context["elements"]
                if (null != elements && "@" == elements) {//普通底子
                    return true
                }
            }
            return false
        }
    }

    /**
     * Per-letter record built by getUCoveringMappings: the key element to place, the layer of the
     * first covering cell seen, and all covering cells of that letter.
     */
    class UCoveringMapping {
        lateinit var keyElementType: ElementType//钥匙元素类型
        var layer: Int = 0//层号
        lateinit var positions: MutableList<GridPoint3>
        var type: String? = null//类型
    }
}
