/*
 * Finds groups of three board elements the player could match, to show as hints, and answers small
 * lookups over the level's element list. findHint keeps the free elements: no overlay, counter,
 * glow, pizza type or busy flag, and not already hinted. It narrows those to visible ones through
 * isVisible, groups the free ones by type, and then tries four stages in order, returning the
 * first hit. findHints calls findHint twice, passing the first result so the second group is
 * disjoint from it. findBestMatch is a separate search that mixes tiles from a caller's list with
 * open tiles, limited by the level's free slot count.
 */
package game.match.util;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import app.game.covering.Element;
import app.game.covering.LevelState2;
import app.rewards.GameDataStore;
import app.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HintFinder {
    /**
     * Every instance method reads the level's elements, level data and view from here at call
     * time, so results follow the board's current state.
     */
    public final LevelState2 level;

    public HintFinder(LevelState2 level) {
        this.level = level;
    }

    public static boolean hasBooster(BoosterType boosterType) {
        GameDataStore gds = GameDataStore.getInstance();

        // Holds only when the count stored under the booster's code is positive; a stored zero or
        // negative count means the player has none.
        int count = PrefsUtil.getInt(gds.settingsPrefs, boosterType.code);
        return count > 0;
    }

    public static boolean isBoosterUnlocked(BoosterType boosterType) {

        // The level being played is one past the passed level, e.g. passed 4 gives 5, which
        // unlocks any booster whose unlockedLevel is 5 or less.
        int currentLevel = GameDataStore.getInstance().loadUser().getPassLevel() + 1;

        return currentLevel >= boosterType.unlockedLevel;


    }

    public static boolean isSpecialElement(ElementType type) {
        // Fork, rabbit, bomb and tint count as special here, while isSpecialTile below accepts
        // only fork and rabbit.
        return type == ElementType.eleFork ||
                type == ElementType.eleRabbit ||
                type == ElementType.eleBomb ||
                type == ElementType.eleTint
                ;
    }

    /**
     * 在列表中查找指定类型的图块
     */
    public static Element findTile(ElementType type, List<Element> list) {
        // Returns the first element in list order with the given type, or null; the match finders
        // treat null as that type being unavailable.
        for (Element e : list) {
            if (e.type == type) return e;
        }
        return null;
    }

    /**
     * 尝试混合匹配：两个取自 b，一个取自 openTiles
     */
    public static ArrayList<Element> findMixedMatch(List a, ArrayList b, ArrayList openTiles) {
        // a must hold at least three types. The three cases are tried in order, so when every type
        // is available in both lists the result is f0, f1 and b2.
        ElementType t0 = (ElementType) a.get(0);
        ElementType t1 = (ElementType) a.get(1);
        ElementType t2 = (ElementType) a.get(2);

        Element f0 = findTile(t0, b);
        Element f1 = findTile(t1, b);
        Element f2 = findTile(t2, b);

        Element b0 = findTile(t0, openTiles);
        Element b1 = findTile(t1, openTiles);
        Element b2 = findTile(t2, openTiles);

        // 情况1：f0 + f1 + b2
        if (f0 != null && f1 != null && b2 != null) {
            ArrayList res = new ArrayList();
            res.add(f0);
            res.add(f1);
            res.add(b2);
            return res;
        }

        // 情况2：f0 + b1 + f2
        if (f0 != null && b1 != null && f2 != null) {
            ArrayList res = new ArrayList();
            res.add(f0);
            res.add(b1);
            res.add(f2);
            return res;
        }

        // 情况3：b0 + f1 + f2
        if (b0 != null && f1 != null && f2 != null) {
            ArrayList res = new ArrayList();
            res.add(b0);
            res.add(f1);
            res.add(f2);
            return res;
        }

        return null;
    }

    /**
     * 尝试在 b 中查找三个类型都齐全的匹配
     */
    public static ArrayList<Element> findMatch(List a, List b) {
        // Only one arrangement exists here: all three from b, and any missing type yields null.
        ElementType t0 = (ElementType) a.get(0);
        ElementType t1 = (ElementType) a.get(1);
        ElementType t2 = (ElementType) a.get(2);

        Element f0 = findTile(t0, b);
        Element f1 = findTile(t1, b);
        Element f2 = findTile(t2, b);

        // 情况1：f0 + f1 + f2
        if (f0 != null && f1 != null && f2 != null) {
            ArrayList res = new ArrayList();
            res.add(f0);
            res.add(f1);
            res.add(f2);
            return res;
        }
        return null;
    }

    /**
     * 尝试第二种混合匹配：一个取自 b，两个取自 openTiles
     */
    public static ArrayList<Element> findSecondMixedMatch(List a, ArrayList b, ArrayList openTiles) {
        // Mirror of findMixedMatch with the roles swapped: two tiles come from openTiles and one
        // from b, cases tried in the order shown.
        ElementType t0 = (ElementType) a.get(0);
        ElementType t1 = (ElementType) a.get(1);
        ElementType t2 = (ElementType) a.get(2);

        Element f0 = findTile(t0, b);
        Element f1 = findTile(t1, b);
        Element f2 = findTile(t2, b);

        Element b0 = findTile(t0, openTiles);
        Element b1 = findTile(t1, openTiles);
        Element b2 = findTile(t2, openTiles);

        // 情况1：f0 + b1 + b2
        if (f0 != null && b1 != null && b2 != null) {
            ArrayList res = new ArrayList();
            res.add(f0);
            res.add(b1);
            res.add(b2);
            return res;
        }

        // 情况2：b0 + f1 + b2
        if (b0 != null && f1 != null && b2 != null) {
            ArrayList res = new ArrayList();
            res.add(b0);
            res.add(f1);
            res.add(b2);
            return res;
        }

        // 情况3：b0 + b1 + f2
        if (b0 != null && b1 != null && f2 != null) {
            ArrayList res = new ArrayList();
            res.add(b0);
            res.add(b1);
            res.add(f2);
            return res;
        }

        return null;
    }

    // 基础类型、钥匙和类型元素都可消除
    public static boolean isMatchableType(ElementType type) {
        // Key and type elements count as matchable alongside basic types, but fork, rabbit, bomb
        // and tint do not.
        return type.isBasic() ||
                type == ElementType.eleKeyA || type == ElementType.eleKeyB || type == ElementType.eleKeyC || type == ElementType.eleKeyD || type == ElementType.eleKeyE
                ||
                type == ElementType.eleTypeA || type == ElementType.eleTypeB || type == ElementType.eleTypeC || type == ElementType.eleTypeD || type == ElementType.eleTypeE
                ;
    }


    public static boolean isKey(ElementType type) {
        return type == ElementType.eleKeyA || type == ElementType.eleKeyB || type == ElementType.eleKeyC || type == ElementType.eleKeyD || type == ElementType.eleKeyE;
    }

    public static boolean isSpecialTile(ElementType type) {
        return type == ElementType.eleFork || type == ElementType.eleRabbit;
    }

    public final boolean isSelectable(Element elem) {
        // The null and field checks run before isVisible, so the view is never asked about a
        // null element.
        if (elem == null || elem.sparkle != null) return false;
        // Locked, counting or overlaid elements cannot be picked, nor can one still animating or
        // holding an active bubble.
        if (elem.lock != null || elem.counter != null || elem.overlay != null) return false;
        if (elem.animation != null) return false;
        if (elem.hasActiveBubble()) return false;

        // 检查是否可达
        if (!level.view.isVisible(elem)) return false;
        return true;
    }

    /**
     * 获取所有未被覆盖的Element节点
     */
    public final ArrayList<Element> collectOpenTiles() {


        // 获取最顶层
        int topLayer = this.level.levelData.getLayers().size() - 1;
        // 获取层偏移
        int layerOffsetX = this.level.levelData.getOffsetLayer();
        // 获取x坐标偏移
        int offsetX = this.level.levelData.getOffsetX();
        // 获取y坐标偏移
        int offsetY = this.level.levelData.getOffsetY();

        List<Element> elements = this.level.elements;

        // 接收集合
        ArrayList<Element> collection = new ArrayList();

        // MatchUtils fills collection using the same top layer and offsets that isVisible passes
        // to isClearPath.
        MatchUtils.collectMatchCandidates(elements, topLayer, layerOffsetX, offsetX, offsetY, collection);

        return collection;
    }

    public final ArrayList<Element> getFreeTiles() {
        ArrayList freeElements = new ArrayList();

        //获取所有节点数据
        List<Element> elements = level.elements;

        //遍历，获取自由节点
        for (Element target : elements) {
            // Null entries are skipped. Unlike findHint, glowing elements are still counted as
            // free here.
            boolean isFree = target != null && target.overlay == null && target.counter == null && target.type != ElementType.elePizza && !target.busy;
            // 1 未被覆盖层覆盖的
            // 2 不是counter的
            // 3 不是披萨
            // 4 没有正在移动的
            if (isFree) {
                freeElements.add(target);
            }
        }

        return freeElements;
    }

    /**
     * 获取所有被覆盖的自由节点：getFreeTiles 中不可见的那些
     */
    public final ArrayList<Element> collectHiddenTiles() {
        ArrayList<Element> hiddenTiles = new ArrayList();
        // Each isVisible call recomputes the layer and offset values, once per free tile.
        for (Element target : getFreeTiles()) {
            if (!isVisible(target)) {
                hiddenTiles.add(target);
            }
        }
        return hiddenTiles;
    }

    /**
     * Appends to the caller's list without clearing it, and scans every element, not just free
     * ones, so busy or overlaid elements are included if visible.
     */
    public final void collectHintTiles(ArrayList hintTiles) {
        //获取所有节点
        List<Element> elements = level.elements;

        //遍历所有entity
        for (Element target : elements) {
            //如果此节点可见
            if (isVisible(target)) {
                //收集此节点
                hintTiles.add(target);
            }
        }
    }

    /*
     * 从当前棋盘寻找3个可消除的Element
     *
     * @param alreadyHint  已经提示了的图，例如第一组提示了三张图a,b,c，那么寻找第二组的时候，就要首先排除a,b,c
     */
    public final List<Element> findHint(List<Element> alreadyHint) {

        ArrayList<Element> freeTiles = new ArrayList();

        //获取所有节点数据
        List<Element> elements = this.level.elements;

        //遍历，获取自由节点
        for (Element target : elements) {
            /**
             * 如果在alreadyHint有这个元素，则不应该成为候选元素
             */
            boolean isAlreadyHint = alreadyHint != null && alreadyHint.contains(target);
            // Already-hinted elements are excluded before grouping, so they can never be chosen
            // again, even as the second or third tile of a group.
            if(isAlreadyHint){
                continue;
            }
            // Adds a glow check that getFreeTiles lacks; only elements passing every test enter
            // typeGroups.
            boolean isFree = target != null && target.overlay == null && target.counter == null && target.glow == null && target.type != ElementType.elePizza && !target.busy;
            // 1 未被覆盖层覆盖的
            // 2 不是counter的
            // 3 不是披萨
            // 4 没有正在移动的
            if (isFree) {
                freeTiles.add(target);
            }
        }

        // openTiles is a subset of freeTiles, which makes the open-first sorts below meaningful.
        ArrayList<Element> openTiles = new ArrayList();
        for (Element target : freeTiles) {
            //如果此节点可见
            if (isVisible(target)) {
                //收集此节点
                openTiles.add(target);
            }
        }

        // 如果没有自由的可操作的节点，
        if (freeTiles.isEmpty()) return null;


        // 1.按类型分组
        HashMap<ElementType, List<Element>> typeGroups = MatchUtils.groupByType(freeTiles);


        // 【优先级 1】尝试按基础棋子类型匹配
        for (Element ele : openTiles) {

            //检查身上有没有基础类型
            ElementType type = ele.type;
            // The first open basic tile whose type has three free tiles wins, so the element order
            // of the level decides among several candidate types.
            if (!type.isBasic()) {
                continue; // 跳过特殊棋子
            }

            // 获取所有同类型的棋子
            List<Element> eles = typeGroups.get(type);
            // Example: three free n1 tiles with one open qualify even though two are covered. The
            // sort is stable, so open tiles lead and ties keep level order. subList is a view
            // backed by the group list, not a copy.
            if (eles == null || eles.size() < 3) {
                continue; // 不足3个，跳过
            }

            // === 关键：优先选择开放块 ===
            Collections.sort(eles, new ChainPriorityComparator(openTiles));
            // 返回前3个
            return eles.subList(0, 3); // 取前3个，优先开放块在前
        }

        // 【优先级 2】按gameLayout的number列表尝试碰撞

        List<String> numbers = this.level.levelData.getNumbers();
        // Stage two uses the level's number list, read as consecutive triples of type numbers.
        if (numbers != null && numbers.size() > 0) {
            // Only open targets whose type code starts with "n" are tried, and each triple
            // containing that type is tested in list order.
            ArrayList<List<ElementType>> tripleTypes = parseTypeTriples(numbers);

            //遍历所有open的节点
            for (Element target : openTiles) {

                //获取id
                ElementType targetId = target.type;

                //如果不是n开头，需要放过
                if (!targetId.getCode().startsWith("n")) continue;

                //从tripleTypes找到所有包含目标的三元组
                for (List<ElementType> ids : tripleTypes) {

                    //如果不包含，则放过
                    if (!ids.contains(targetId)) continue;

                    // 将第二个和第三个满足条件的Entity放入集合
                    ArrayList<Element> entities = new ArrayList();

                    //从当前节点之外的剩余两个节点中按优先级获取
                    for (ElementType id : ids) {

                        // The target's own type is skipped, so a triple such as [n2,n2,n5] with
                        // target n2 yields only an n5 tile plus the target. That is two elements,
                        // and the triple is rejected below.
                        if (targetId == id) {
                            //目标自身最后再放入
                        } else {
                            //从所有自由节点中找到此类型的节点
                            List<Element> idEntities = typeGroups.get(id);

                            //校验是否足够
                            if (idEntities == null || idEntities.size() <= 0) continue;

                            // === 关键：优先选择开放块 ===
                            Collections.sort(idEntities, new ListPriorityComparator(openTiles));
                            // 将选出的一个符合条件的type,放入集合
                            for (Element candidate : idEntities) {
                                // The contains check lets a repeated type pick a second distinct
                                // element, e.g. [n2,n5,n5] with target n2 takes two different n5
                                // tiles, which gives three.
                                if (!entities.contains(candidate)) {
                                    entities.add(candidate);
                                    break;
                                }
                            }
                        }


                    }

                    //将目标自己的节点放入集合
                    entities.add(target);

                    //校验是否符合
                    if (entities.size() != 3) continue;

                    // The target comes last. The other two are the open-first choices of their
                    // types from the free tiles, so they may still be covered.
                    return entities;

                }

            }

        }


        //另外再搜索一下有没有hint可以提示

        // 【优先级 3】任意基础类型凑满3个
        for (ElementType type : typeGroups.keySet()) {

            // Reached only when stage one found nothing. Any basic type qualifying here therefore
            // has no open tile among its free ones. Which type wins depends on the HashMap's key
            // order.
            if (!type.isBasic()) {
                continue;
            }

            List<Element> elements2 = typeGroups.get(type);
            if (elements2.size() >= 3) {
                return elements2.subList(0, 3);
            }
        }

        // 【优先级 4】按gameLayout的number列表在所有节点中查找

        if (numbers != null && numbers.size() > 0) {
            // Unlike the earlier stages, this searches every level element, including covered
            // and busy ones, but not already-hinted ones.
            ArrayList<List<ElementType>> tripleTypes = parseTypeTriples(numbers);

            // The copy keeps level order, so findMatch takes the first element of each type in the
            // level.
            ArrayList<Element> candidates = new ArrayList<>(elements);
            if (alreadyHint != null) candidates.removeAll(alreadyHint);

            for (List<ElementType> ids : tripleTypes) {

                ArrayList<Element> entities2 = findMatch(ids, candidates);

                // Triples are tried in number-list order, and the first complete one is returned.
                if (entities2 != null) return entities2;
            }

        }


        // Null means no stage found a group, including the case of no free tiles at all.
        return null;
    }

    /**
     * Returns zero, three or six elements: empty when there is no first hint, three when no
     * disjoint second hint exists. addAll copies the elements out of any subList views.
     */
    public final ArrayList<Element> findHints() {
        ArrayList hint = new ArrayList();
        List<Element> first = findHint(null);
        if (first == null || first.size() != 3) return hint;
        hint.addAll(first);
        List<Element> second = findHint(first);
        if (second == null || second.size() != 3) return hint;
        hint.addAll(second);
        return hint;
    }

    /**
     * 每3个编号解析为一个三元组，e.g. {"1", "2", "3", "2", "2", "5"} → [[n1,n2,n3], [n2,n2,n5]]
     */
    public static ArrayList parseTypeTriples(List numbers) {
        // Integer division drops a trailing partial group, e.g. seven entries give two triples.
        // Each entry is prefixed with "n" before lookup, so "3" becomes the code n3.
        ArrayList result = new ArrayList();
        for (int i = 0; i < numbers.size() / 3; i++) {
            ArrayList tuple = new ArrayList();
            ElementType t1 = ElementType.getElementType("n" + (String) numbers.get(i * 3 + 0));
            ElementType t2 = ElementType.getElementType("n" + (String) numbers.get(i * 3 + 1));
            ElementType t3 = ElementType.getElementType("n" + (String) numbers.get(i * 3 + 2));
            tuple.add(t1);
            tuple.add(t2);
            tuple.add(t3);
            result.add(tuple);
        }
        return result;
    }

    public final Element getTileAt(int x, int y, int layer) {
        // Returns the first element at that exact x, y and layer, or null if none sits there.
        for (Element e : level.elements) {
            if (e.posX == x && e.posY == y && e.layer == layer) {
                return e;
            }
        }
        return null;
    }

    public final ArrayList<Element> getTilesOfType(ElementType type) {
        // Builds a new list on each call, in level order, covering every element of the type
        // whether free or not.
        ArrayList list = new ArrayList();
        for (Element e : level.elements) {
            if (e.type == type) {
                list.add(e);
            }
        }
        return list;
    }

    public final Element getNeighbor(Element elem, Direction dir) {
        return MatchUtils.getNeighbor(level.elements, elem, dir);
    }

    /**
     * 尝试按三种模式 1、两个取自 a 2、一个取自 a 3、全部取自 openTiles
     */
    public final ArrayList<Element> findBestMatch(ArrayList a, ArrayList openTiles) {

        // Each stage requires as many free slots as tiles it takes from openTiles: one, two, then
        // three. E.g. with 2 free slots, stages one and two can run but stage three is skipped.
        // The level's number list must be non-null, because parseTypeTriples calls size on it.
        int freeSlots = level.getFreeSlots();

        ArrayList<List<ElementType>> matchTriples = parseTypeTriples(level.levelData.getNumbers());

        // -------------- 1、两个取自 a，一个取自 openTiles ------------------

        for (List matchLetters : matchTriples) {

            // freeSlots never changes inside the loop, so a short count skips the whole stage
            // rather than single triples.
            if (freeSlots < 1) continue; // 槽位不足

            ArrayList match = findMixedMatch(matchLetters, a, openTiles);
            if (match != null && match.size() > 0) return match;
        }

        // -------------- 2、一个取自 a，两个取自 openTiles --------------


        for (List matchLetters : matchTriples) {

            if (freeSlots < 2) continue; // 槽位不足

            ArrayList match = findSecondMixedMatch(matchLetters, a, openTiles);
            if (match != null && match.size() > 0) return match;
        }

        // -------------- 3、全部取自 openTiles --------------

        for (List matchLetters : matchTriples) {

            if (freeSlots < 3) continue; // 槽位不足

            ArrayList match = findMatch(matchLetters, openTiles);
            if (match != null && match.size() > 0) return match;
        }

        return null;
    }

    public final boolean isVisible(Element elem) {

        // Index of the highest layer, which is -1 when the level data has no layers.
        int topLayer = this.level.levelData.getLayers().size() - 1;
        // 获取层偏移
        int layerOffsetX = this.level.levelData.getOffsetLayer();
        // 获取x坐标偏移
        int offsetX = this.level.levelData.getOffsetX();
        // 获取y坐标偏移
        int offsetY = this.level.levelData.getOffsetY();

        // 判断此节点是否未被遮挡
        return MatchUtils.isClearPath(elem, level.elements, topLayer, layerOffsetX, offsetX, offsetY);
    }

}
