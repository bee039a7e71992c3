/*
 * Static helpers for a tile-matching board, where each element is placed by posX, posY and layer
 * in a flat list that every method scans linearly. Position lookups (findByPoint, getNeighbor,
 * getAdjacent) underlie the flood fills. isClearPath decides cover and feeds
 * collectMatchCandidates. findMatches joins a search for number runs, built on findTriple and
 * findFreeOfType, with a scan for three same-type elements in list order. No state is kept between
 * calls, and methods that fill a caller-supplied list append to it without clearing it.
 */
package game.match.util;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint3;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.game.covering.Element;
import app.game.covering.ElementLink;
import app.game.covering.LevelState2;
import app.match3.element.NumberElement;
import model.ElementGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MatchUtils {

    public static boolean isMovable(Element element) {
        if (element == null) {
            return false;
        }
        if (element.getTouchable() == Touchable.disabled) {
            return false;
        }
        LevelState2 model = element.model;
        // Only while the level state has needsRefresh set, is neither scoring nor animating, and
        // the element has no pending spawns (spawnCount 0) can a selectable element move; any
        // other combination gives false.
        if (model.needsRefresh && !model.scoring && !model.animating && element.spawnCount == 0) {
            if (!element.isSelectable()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true as soon as any inner list contains o by equals, and false for an empty outer
     * list; every entry is cast to List, so the outer list must hold only lists.
     */
    public static boolean listsContain(ArrayList lists, Object o) {
        Iterator it = lists.iterator();
        while (it.hasNext()) {
            List list = (List) it.next();
            if (list.contains(o)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends every element that is selectable and not covered according to isClearPath, using the
     * same layer and offset arguments for each check. Only the element itself is appended, never
     * its link partners.
     */
    public static void collectMatchCandidates(List elements, int clearLayer, int curLayer, int deltaX, int deltaY, ArrayList candidates) {
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            if (isClearPath(element, elements, clearLayer, curLayer, deltaX, deltaY) && element.isSelectable()) {
                ElementLink link = element.link;
                if (link != null) {
                    // A linked element counts only when both ends of its link also pass the cover
                    // and selectable checks, so a covered partner keeps the element out even when
                    // it is free itself.
                    if (isClearPath(link.first, elements, clearLayer, curLayer, deltaX, deltaY)
                            && element.link.first.isSelectable()
                            && isClearPath(element.link.second, elements, clearLayer, curLayer, deltaX, deltaY)
                            && element.link.second.isSelectable()) {
                        candidates.add(element);
                    }
                } else {
                    candidates.add(element);
                }
            }
        }
    }

    /**
     * Builds a new list of the selectable elements in input order and leaves the input unchanged.
     */
    public static ArrayList<Element> collectMovable(List elements) {
        ArrayList movables = new ArrayList();
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            if (element.isSelectable()) {
                movables.add(element);
            }
        }
        return movables;
    }

    /**
     * Depth-first flood fill that adds element, then recurses into its four same-layer neighbours
     * from getNeighbor, so connected ends up with the whole orthogonally joined group in visit
     * order; recursion depth can reach the group size.
     */
    public static void collectConnected(Element element, ArrayList elements, ArrayList connected) {
        // This early return stops the recursion bouncing between two neighbours; a non-empty
        // connected list passed in also prunes the fill at the elements it already holds.
        if (connected.contains(element)) {
            return;
        }
        connected.add(element);
        Element top = getNeighbor(elements, element, Direction.top);
        Element bottom = getNeighbor(elements, element, Direction.bottom);
        Element left = getNeighbor(elements, element, Direction.left);
        Element right = getNeighbor(elements, element, Direction.right);
        if (top != null && !connected.contains(top)) {
            collectConnected(top, elements, connected);
        }
        if (bottom != null && !connected.contains(bottom)) {
            collectConnected(bottom, elements, connected);
        }
        if (left != null && !connected.contains(left)) {
            collectConnected(left, elements, connected);
        }
        if (right != null && !connected.contains(right)) {
            collectConnected(right, elements, connected);
        }
    }

    /**
     * Same fill as collectConnected, but a neighbour is entered only when type is null or the
     * neighbour's type differs from type, while the start element is added whatever its type.
     */
    public static void collectConnectedByType(Element element, List elements, ArrayList connected, ElementType type) {
        if (connected.contains(element)) {
            return;
        }
        connected.add(element);
        Element top = getNeighbor(elements, element, Direction.top);
        Element bottom = getNeighbor(elements, element, Direction.bottom);
        Element left = getNeighbor(elements, element, Direction.left);
        Element right = getNeighbor(elements, element, Direction.right);
        if (top != null && !connected.contains(top) && (type == null || top.type != type)) {
            collectConnectedByType(top, elements, connected, type);
        }
        if (bottom != null && !connected.contains(bottom) && (type == null || bottom.type != type)) {
            collectConnectedByType(bottom, elements, connected, type);
        }
        if (left != null && !connected.contains(left) && (type == null || left.type != type)) {
            collectConnectedByType(left, elements, connected, type);
        }
        if (right != null && !connected.contains(right) && (type == null || right.type != type)) {
            collectConnectedByType(right, elements, connected, type);
        }
    }

    /**
     * Returns the first element in list order of exactly this type whose spawnCount is 1 and that
     * appears in none of the lists in excludeElements, or null.
     */
    public static Element findFreeOfType(ArrayList elements, ElementType type, ArrayList excludeElements) {
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            if (element.type == type && element.spawnCount == 1 && !listsContain(excludeElements, element)) {
                return element;
            }
        }
        return null;
    }

    /**
     * Matches point.x, point.y and point.z against posX, posY and layer, returning the first hit
     * or null.
     */
    public static Element findByPoint(List<Element> elements, GridPoint3 point) {
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            if (element.posX == point.x && element.posY == point.y && element.layer == point.z) {
                return element;
            }
        }
        return null;
    }

    /**
     * Returns the three elements in type order, or null as soon as one type has no free element.
     * The three lookups do not exclude each other, so the elements are distinct only because the
     * types differ, as they do in every call from findMatches.
     */
    public static ArrayList findTriple(ArrayList elements, ElementType type1, ElementType type2, ElementType type3, ArrayList excludeLists) {
        ArrayList triple = null;
        Element first = findFreeOfType(elements, type1, excludeLists);
        if (first != null) {
            Element second = findFreeOfType(elements, type2, excludeLists);
            if (second != null) {
                Element third = findFreeOfType(elements, type3, excludeLists);
                if (third != null) {
                    triple = new ArrayList();
                    triple.add(first);
                    triple.add(second);
                    triple.add(third);
                }
            }
        }
        return triple;
    }


    // 3개가 연결되어 있냐?
    public static ArrayList<List<Element>> findMatches(ArrayList elements) {
        ArrayList result = new ArrayList();
        boolean hasNumberElement = false;

        // Stops at the first NumberElement; the run search below happens only when at least one
        // exists.
        Iterator iterator = elements.iterator();
        while (true) {
            if (iterator.hasNext()) {
                if (((Element) iterator.next()) instanceof NumberElement) {
                    hasNumberElement = true;
                    break;
                }
            } else {
                break;
            }
        }

        if (hasNumberElement) {
            // matches is also the exclude list handed to findTriple, so an element claimed by an
            // earlier window cannot be reused later.
            ArrayList matches = new ArrayList();
            ElementType typeA = ElementType.eleNumA;
            ElementType type2 = ElementType.eleNum2;
            ElementType type3 = ElementType.eleNum3;
            // Thirteen windows are tried in this fixed order, sliding one rank from A-2-3 up to
            // J-Q-K, and early windows claim elements first. For example, with one free element
            // each of A, 2, 3 and 4, A-2-3 takes three of them and 2-3-4 then fails because its 2
            // and 3 are excluded.
            ArrayList match = findTriple(elements, typeA, type2, type3, matches);
            if (match != null && match.size() == 3) {
                matches.add(match);
            }

            ElementType type4 = ElementType.eleNum4;
            match = findTriple(elements, type2, type3, type4, matches);
            if (match != null && match.size() == 3) {
                matches.add(match);
            }

            ElementType type5 = ElementType.eleNum5;
            match = findTriple(elements, type3, type4, type5, matches);
            if (match != null && match.size() == 3) {
                matches.add(match);
            }

            ElementType type6 = ElementType.eleNum6;
            match = findTriple(elements, type4, type5, type6, matches);
            if (match != null && match.size() == 3) {
                matches.add(match);
            }

            ElementType type7 = ElementType.eleNum7;
            match = findTriple(elements, type5, type6, type7, matches);
            if (match != null && match.size() == 3) {
                matches.add(match);
            }

            ElementType type8 = ElementType.eleNum8;
            match = findTriple(elements, type6, type7, type8, matches);
            if (match != null && match.size() == 3) {
                matches.add(match);
            }

            ElementType type9 = ElementType.eleNum9;
            match = findTriple(elements, type7, type8, type9, matches);
            if (match != null && match.size() == 3) {
                matches.add(match);
            }

            ElementType type10 = ElementType.eleNum10;
            match = findTriple(elements, type8, type9, type10, matches);
            if (match != null && match.size() == 3) {
                matches.add(match);
            }

            ElementType typeJ = ElementType.eleNumJ;
            match = findTriple(elements, type9, type10, typeJ, matches);
            if (match != null && match.size() == 3) {
                matches.add(match);
            }

            ElementType typeQ = ElementType.eleNumQ;
            match = findTriple(elements, type10, typeJ, typeQ, matches);
            if (match != null && match.size() == 3) {
                matches.add(match);
            }

            ElementType typeK = ElementType.eleNumK;
            match = findTriple(elements, typeJ, typeQ, typeK, matches);
            if (match != null && match.size() == 3) {
                matches.add(match);
            }

            // These last two windows wrap around, so A can follow K.
            match = findTriple(elements, typeQ, typeK, typeA, matches);
            if (match != null && match.size() == 3) {
                matches.add(match);
            }

            match = findTriple(elements, typeK, typeA, type2, matches);
            if (match != null && match.size() == 3) {
                matches.add(match);
            }

            if (matches.size() > 0) {
                result.addAll(matches);
            }
        }

        ArrayList currentChain = new ArrayList(3);
        Iterator it = elements.iterator();

        // 해당 foreach문 - 모든 요소(element)를 순회하며 같은 타입끼리 묶어 매치 결과를 만든다.

        while (it.hasNext()) {
            Element element = (Element) it.next();
            // Only elements with spawnCount 1 that are not NumberElements count, and skipped
            // elements do not break the chain, so chains follow list order rather than board
            // position.
            if (element.spawnCount == 1 && !(element instanceof NumberElement)) {
                if (currentChain.isEmpty()) {
                    currentChain.add(element);
                } else {
                    Element lastElement = (Element) currentChain.get(currentChain.size() - 1);
                    if (element.isSameType(lastElement)) {
                        currentChain.add(element);
                        // A chain is emitted the moment it reaches three and a fresh list replaces
                        // it, so six equal elements in a row give two matches, and four give one
                        // with the fourth starting a new chain.
                        if (currentChain.size() >= 3) {
                            result.add(currentChain);
                            currentChain = new ArrayList();
                        }
                    } else {
                        // A different type drops the partial chain and restarts from this element,
                        // so X, X, Y, X yields nothing.
                        currentChain.clear();
                        currentChain.add(element);
                    }
                }
            }
        }

        // Number triples come first in the result, then same-type chains; the two searches do not
        // exclude each other's elements.
        return result;
    }


    public static Element getNeighbor(List<Element> elements, Element sourceElement, Direction direction) {
        Iterator it = elements.iterator();
        // The offset starts as one step right and the switch sets it for the four named
        // directions, where top means posY plus one and right means posX plus one. Any other
        // direction leaves it at zero, which matches an element at the source's own cell, possibly
        // the source itself.
        float x = 1.0F;
        float y = 0.0F;
        switch (direction) {
            case top:
                x = 0.0F;
                y = 1.0F;
                break;
            case bottom:
                x = 0.0F;
                y = -1.0F;
                break;
            case left:
                x = -1.0F;
                y = 0.0F;
                break;
            case right:
                x = 1.0F;
                y = 0.0F;
                break;
            default:
                x = 0.0F;
        }

        while (it.hasNext()) {
            Element element = (Element) it.next();
            if (element.layer == sourceElement.layer && element.posX == sourceElement.posX + x && element.posY == (float) sourceElement.posY + y) {
                return element;
            }
        }
        return null;
    }

    /**
     * Collects elements on the same layer, other than element by equals, lying at most one cell
     * away along one axis; each test holds one coordinate fixed, so diagonal cells never qualify.
     */
    public static ArrayList getAdjacent(Element element, List elements) {
        ArrayList adjacents = new ArrayList();
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            Element elem = (Element) it.next();
            if (!elem.equals(element) && elem.layer == element.layer) {
                if (elem.posX == element.posX && Math.abs(elem.posY - element.posY) <= 1) {
                    adjacents.add(elem);
                }
                if (Math.abs(elem.posX - element.posX) <= 1 && elem.posY == element.posY) {
                    adjacents.add(elem);
                }
            }
        }
        return adjacents;
    }

    /**
     * Finds where element goes so that number chips stay in ascending order and same-type elements
     * stay together; when no spot is found the result is inArray.size(), meaning append.
     */
    public static int findInsertIndex(Element element, ArrayList inArray) {
        if (inArray.isEmpty()) {
            return 0;
        }
        int gate = -1;
        // For a number chip, the loop walks the numbers for the first one larger, or a successor
        // at least as large. For example, inserting 5 into 2, 5, 7 sees 2 at i=0, whose successor
        // 5 satisfies 5 <= 5, so the result is 1; inserting 8 finds no spot and falls back to 3.
        if (element instanceof NumberElement) {
            NumberElement numberChip = (NumberElement) element;
            for (int i = 0; i <= inArray.size() - 1; i++) {
                Element currentElement = (Element) inArray.get(i);
                if (currentElement instanceof NumberElement) {
                    NumberElement existingNumberChip = (NumberElement) currentElement;
                    if (numberChip.number < existingNumberChip.number) {
                        gate = i;
                        break;
                    } else if (i >= inArray.size() - 1) {
                        continue;
                    } else {
                        int nextIndex = i + 1;
                        Element nextElement = (Element) inArray.get(nextIndex);
                        // A non-number entry after a number marks the end of the number block, so
                        // the chip goes just before it.
                        if (!(nextElement instanceof NumberElement)) {
                            gate = nextIndex;
                            break;
                        }
                        NumberElement nextNumberChip = (NumberElement) nextElement;
                        if (numberChip.number <= nextNumberChip.number) {
                            gate = nextIndex;
                            break;
                        }
                    }
                }
            }
        } else {
            // A non-number element goes right after the first run of its own type that is followed
            // by another type. For A, A, B and element A, i=0 sees A then A, and i=1 sees A then
            // B, so gate is 2. A run at the end or an absent type falls back to appending.
            int i = 0;
            while (i < inArray.size() - 1) {
                Element currentElement = (Element) inArray.get(i);
                Element nextElement = (Element) inArray.get(i + 1);
                if (element.isSameType(currentElement) && !element.isSameType(nextElement)) {
                    gate = i + 1;
                    break;
                }
                i++;
            }
        }
        if (gate == -1) {
            gate = inArray.size();
        }
        return gate;
    }

    // An element is free when no element on a higher layer overlaps its cell.
    public static boolean isClearPath(Element element, List<Element> elements, int clearLayer, int curLayer, int deltaX, int deltaY) {
        // An element on clearLayer counts as free without scanning.
        if (element.layer == clearLayer) {
            return true;
        }
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            Element belowElement = (Element) it.next();
            // Only elements on strictly higher layers can block; lower and same-layer ones are
            // ignored.
            if (belowElement.layer > element.layer) {
                // A blocker on layer 100 or above covers only the exact same cell.
                if (belowElement.layer >= 100) {
                    if (belowElement.posX == element.posX && belowElement.posY == element.posY) {
                        return false;
                    }
                } else {
                    // Below layer 100, the parity of the two layers decides the footprint; with
                    // equal parity the cells line up, so only the same cell blocks.
                    int belowLayerMod = belowElement.layer % 2;
                    int elementLayerMod = element.layer % 2;
                    if (belowLayerMod == elementLayerMod) {
                        if (belowElement.posX == element.posX && belowElement.posY == element.posY) {
                            return false;
                        }
                    } else if (elementLayerMod == curLayer) {
                        if ((belowElement.posX == element.posX && belowElement.posY == element.posY)
                            || (belowElement.posX - deltaX == element.posX && belowElement.posY == element.posY)
                            || (belowElement.posX == element.posX && belowElement.posY - deltaY == element.posY)
                            || (belowElement.posX - deltaX == element.posX && belowElement.posY - deltaY == element.posY)) {
                            return false;
                        }
                    } else {
                        // In the other parity case the block extends the opposite way: the same
                        // blocker at (3,4) covers (3,4), (4,4), (3,5) and (4,5).
                        if ((belowElement.posX == element.posX && belowElement.posY == element.posY)
                            || (belowElement.posX + deltaX == element.posX && belowElement.posY == element.posY)
                            || (belowElement.posX == element.posX && belowElement.posY + deltaY == element.posY)
                            || (belowElement.posX + deltaX == element.posX && belowElement.posY + deltaY == element.posY)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Flattens the lists into one new list, keeping each item's first occurrence by equals in
     * encounter order; the contains check makes the cost quadratic in the total size.
     */
    public static ArrayList mergeUnique(ArrayList arrays) {
        ArrayList mergedList = new ArrayList();
        Iterator it = arrays.iterator();
        while (it.hasNext()) {
            List list = (List) it.next();
            Iterator elementIt = list.iterator();
            while (elementIt.hasNext()) {
                Object o = elementIt.next();
                if (!mergedList.contains(o)) {
                    mergedList.add(o);
                }
            }
        }
        return mergedList;
    }

    /**
     * Each group refers to the map's own list rather than a copy, so later changes show through
     * both. Collections.sort is stable, so groups that SizeDescComparator ranks equal keep the
     * HashMap's unspecified iteration order.
     */
    public static ArrayList<ElementGroup> buildTypeGroups(HashMap typeMap) {
        ArrayList groups = new ArrayList();
        Iterator it = typeMap.keySet().iterator();
        while (it.hasNext()) {
            ElementType type = (ElementType) it.next();
            List elements = (List) typeMap.get(type);
            ElementGroup group = new ElementGroup();
            group.type = type;
            group.elements = elements;
            groups.add(group);
        }
        if (groups.size() > 0) {
            Collections.sort(groups, new SizeDescComparator());
        }
        return groups;
    }

    /**
     * Buckets elements by their type field into lists that keep input order, creating a list the
     * first time a type appears; a null type becomes a null key, which HashMap permits.
     */
    public static HashMap<ElementType, List<Element>> groupByType(List elements) {
        HashMap map = new HashMap();
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            List list = (List) map.get(element.type);
            if (list == null) {
                list = new ArrayList();
                map.put(element.type, list);
            }
            list.add(element);
        }
        return map;
    }
}
