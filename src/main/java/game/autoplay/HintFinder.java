/*
 * Finds which board cells an autoplay move should pick next. It turns the tiles passed in,
 * together with the cells already held in the level's slots, into candidate groups and ranks them.
 * The find methods build CellGroup lists for same-type triples, triples parsed from the level's
 * number strings, or rabbit cells, and pickBestSolution runs evaluateGroup on each. evaluateGroup
 * scores cells with scoreCandidate and adds every cell stacked above each pick via
 * collectDependents and getOverlappingCells. It then rejects any plan that exceeds the free slots
 * or breaks the lock, overlay and bubble rules. All of this reads the level field inherited from
 * the base class.
 */
package game.autoplay;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;

import app.game.covering.Element;
import app.game.covering.LevelState2;

import game.match.util.MatchUtils;

import app.util.Logger;

import model.ElementGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class HintFinder extends game.match.util.HintFinder {

	public HintFinder(LevelState2 state) {
		super(state);
	}

	/**
	 * Returns a one-element list holding the first tile, in list order, whose type passes
	 * isSpecialElement; returns null when none does, including for an empty list.
	 */
	public static ArrayList findFirstBasicGroup(ArrayList tiles) {
		ArrayList ret = new ArrayList();
		for (int i = 0; i < tiles.size(); ++i) {
			Element gi = (Element) tiles.get(i);
			if (isSpecialElement(gi.type)) {
				ret.add(gi);
				return ret;
			}
		}
		return null;
	}

	/**
	 * Same scan as findFirstBasicGroup, but each tile is tested with isSpecialTile; the list
	 * allocated before the loop is dropped when nothing matches.
	 */
	public static ArrayList findFirstSpecialGroup(ArrayList tiles) {
		ArrayList ret = new ArrayList();
		for (int i = 0; i < tiles.size(); ++i) {
			Element gi = (Element) tiles.get(i);
			if (isSpecialTile(gi.type)) {
				ret.add(gi);
				return ret;
			}
		}
		return null;
	}

	public static void logStep(String step, String message) {
		Logger.log(step + " >> " + message);
	}

	/**
	 * Candidates sort best first under Candidate.compareTo, so index 0 is the cell with the fewest
	 * stacked dependents, with ties broken by selectability, neighbour penalty and then weight;
	 * returns null for an empty list.
	 */
	public final Element pickBestCandidate(List<Element> tiles) {
		if (tiles.size() > 0) {
			ArrayList arList = new ArrayList();
			for (Element tile : tiles) {
				arList.add(scoreCandidate(tile));
			}
			if (arList.size() > 0) {
				Collections.sort(arList);
				return ((Candidate) arList.get(0)).cell;
			}
		}
		return null;
	}

	/**
	 * Only groups that evaluateGroup marks valid take part. Solution sorts by descending score,
	 * and score is minus the pick count, so the shortest plan wins. Returns null when the input is
	 * empty or no group is valid.
	 */
	public final ArrayList pickBestSolution(ArrayList solutionList) {
		if (solutionList.size() > 0) {
			ArrayList solutions = new ArrayList();
			for (CellGroup group : (ArrayList<CellGroup>) solutionList) {
				Solution rawSolution = evaluateGroup(group);
				if (rawSolution.valid) {
					solutions.add(rawSolution);
				}
			}
			if (solutions.size() > 0) {
				Collections.sort(solutions);
				return ((Solution) solutions.get(0)).cellList;
			}
		}
		return null;
	}

	/**
	 * Gathers every tile list that could finish a basic-type triple, without ranking them: first
	 * types already in the slots, then types with three or more loose tiles. A type can pass both
	 * loops, so the same list may appear twice.
	 */
	public final ArrayList collectCompleteGroups(ArrayList tiles) {
		ArrayList out = new ArrayList();
		LevelState2 state = level;
		ArrayList active = state.slots;
		HashMap typeMapActive = MatchUtils.groupByType(active);
		HashMap typeMap = MatchUtils.groupByType(tiles);
		ArrayList groupsActive = MatchUtils.buildTypeGroups(typeMapActive);
		ArrayList groups = MatchUtils.buildTypeGroups(typeMap);

		for (ElementGroup group : (ArrayList<ElementGroup>) groupsActive) {
			if (!(group.type).isBasic()) {
				continue;
			}
			ElementType type = group.type;
			List tileList = group.elements;

			List list = (List) typeMap.get(type);
			// Tiles still needed to reach three: with 2 of a type in the slots this is 1, so one
			// free slot is enough. It is zero or negative when the slots already hold three.
			int requiredThisType = 3 - tileList.size();
			if (list != null) {
				int count = list.size();

				int needSlots = requiredThisType;

				if (tileList.size() + count >= 3 && state.getFreeSlots() >= needSlots) {
					out.add(list);

				}
			}
		}

		for (ElementGroup group : (ArrayList<ElementGroup>) groups) {
			if (!(group.type).isBasic()) {
				continue;
			}
			List list = group.elements;

			if (list != null && list.size() >= 3) {
				int needSlots = 3;
				if (state.getFreeSlots() >= needSlots) {
					out.add(list);
				}
			}
		}

		return out;
	}

	/**
	 * Unlike collectCompleteGroups, this uses isMatchableType and checks no free-slot count. With
	 * empty slots it returns the first type that has three or more tiles. Otherwise only types
	 * already in the slots are tried, so a triple made of tiles alone is not returned.
	 */
	public final List findFirstCompleteGroup(ArrayList tiles) {
		LevelState2 state = level;
		ArrayList active = state.slots;
		HashMap typeMapActive = MatchUtils.groupByType(active);
		HashMap typeMap = MatchUtils.groupByType(tiles);
		ArrayList groupsActive = MatchUtils.buildTypeGroups(typeMapActive);
		ArrayList groups = MatchUtils.buildTypeGroups(typeMap);

		if (active.isEmpty()) {
			for (ElementGroup group : (ArrayList<ElementGroup>) groups) {
				if (!isMatchableType(group.type)) {
					continue;
				}

				List list = group.elements;

				if (list != null && list.size() >= 3) {
					return list;
				}
			}
		} else {

			for (ElementGroup group : (ArrayList<ElementGroup>) groupsActive) {
				if (!isMatchableType(group.type)) {
					continue;
				}

				ElementType type = group.type;
				List tileList = group.elements;

				List list = (List) typeMap.get(type);

				if (list != null) {
					int count = list.size();

					if (tileList.size() + count >= 3) {
						return list;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Makes three passes over the triples parsed from the level's number strings, each gated on a
	 * larger free-slot count (1, 2, then 3): findMixedMatch with the slot cells, then
	 * findSecondMixedMatch, then findMatch on tiles alone. Cells already in the slots are removed,
	 * so each result holds only cells still to pick.
	 */
	public final ArrayList findNumberGroups(ArrayList tiles) {
		ArrayList out = new ArrayList();
		LevelState2 state = level;
		List<String> numBstr = state.levelData.getNumbers();
		ArrayList active = state.slots;

		if (numBstr != null && numBstr.size() > 0) {

			ArrayList triples = parseTypeTriples(numBstr);
			for (List list : (ArrayList<List>) triples) {
				if (state.getFreeSlots() >= 1) {
					ArrayList matched = findMixedMatch(list, active, tiles);
					if (matched != null && matched.size() > 0) {
						matched.removeAll(active);
						out.add(matched);
					}
				}
			}
			for (List list : (ArrayList<List>) triples) {
				if (state.getFreeSlots() >= 2) {
					ArrayList matched = findSecondMixedMatch(list, active, tiles);
					if (matched != null && matched.size() > 0) {
						matched.removeAll(active);
						out.add(matched);
					}
				}
			}
			for (List list : (ArrayList<List>) triples) {
				if (state.getFreeSlots() >= 3) {
					ArrayList matched = findMatch(list, tiles);
					if (matched != null && matched.size() > 0) {
						matched.removeAll(active);
						out.add(matched);
					}
				}
			}
		}

		return out;
	}

	/**
	 * Builds CellGroups whose count says how many cells to draft, then lets pickBestSolution
	 * choose among them. With empty slots, each matchable type with three or more tiles gets count
	 * 3. Otherwise each slot type gets 3 minus its slot count: one in a slot plus four tiles gives
	 * count 2, which needs two free slots. Tile-only triples need three free slots.
	 */
	public final ArrayList findBasicGroups(ArrayList tiles) {
		LevelState2 state = level;
		int freeSlots = state.getFreeSlots();
		ArrayList solutionList = new ArrayList();

		ArrayList active = state.slots;
		HashMap typeMapActive = MatchUtils.groupByType(active);
		HashMap typeMap = MatchUtils.groupByType(tiles);
		ArrayList groupsActive = MatchUtils.buildTypeGroups(typeMapActive);
		ArrayList groups = MatchUtils.buildTypeGroups(typeMap);
		logStep("findMaybeBasicElements()", "1");
		boolean selectionEmpty = active.isEmpty();
		if (selectionEmpty) {
			for (ElementGroup group : (ArrayList<ElementGroup>) groups) {
				if (!isMatchableType(group.type)) {
					continue;
				}

				List list = group.elements;
				if (list != null && list.size() >= 3) {
					int requiredThisType = 3;
					solutionList.add(new CellGroup(list, requiredThisType));
					logStep("findMaybeBasicElements()", "1.1");
				}
			}
		} else {
			for (ElementGroup group : (ArrayList<ElementGroup>) groupsActive) {
				if (!isMatchableType(group.type)) {
					continue;
				}

				ElementType type = group.type;
				List tileList = group.elements;

				List list = (List) typeMap.get(type);
				if (list != null) {
					int count = list.size();

					if (tileList.size() + count >= 3) {
						int requiredThisType = 3 - tileList.size();
						// requiredThisType > 0 skips types the slots already hold three of.
						if (freeSlots >= requiredThisType && requiredThisType > 0) {
							solutionList.add(new CellGroup(list, requiredThisType));
							logStep("findMaybeBasicElements()", "1.2");
						}
					}
				}
			}

			for (ElementGroup group : (ArrayList<ElementGroup>) groups) {
				if (!isMatchableType(group.type)) {
					continue;
				}

				List list = group.elements;
				if (list != null && list.size() >= 3) {
					if (freeSlots >= 3) {
						solutionList.add(new CellGroup(list, 3));
						logStep("findMaybeBasicElements()", "1.3");
					}
				}
			}
		}

		return pickBestSolution(solutionList);
	}

	/**
	 * Runs the same three passes as findNumberGroups, but each match becomes a CellGroup asking
	 * for all of its cells. Returns the best valid plan, or null.
	 */
	public final ArrayList findNumberSolutions(ArrayList tiles) {
		ArrayList solutionList = new ArrayList();
		LevelState2 state = level;
		ArrayList active = state.slots;
		List<String> numBstr = state.levelData.getNumbers();
		if (numBstr != null && numBstr.size() > 0) {
			logStep("findMaybeNumberElements()", "1");
			ArrayList groups = parseTypeTriples(numBstr);
			for (List list : (ArrayList<List>) groups) {
				if (state.getFreeSlots() >= 1) {
					ArrayList matched = findMixedMatch(list, active, tiles);
					if (matched != null && matched.size() > 0) {
						matched.removeAll(active);
						solutionList.add(new CellGroup(matched, matched.size()));
						logStep("findMaybeNumberElements()", "1.1");
					}
				}
			}
			for (List list : (ArrayList<List>) groups) {
				if (state.getFreeSlots() >= 2) {
					ArrayList matched = findSecondMixedMatch(list, active, tiles);
					if (matched != null && matched.size() > 0) {
						matched.removeAll(active);
						solutionList.add(new CellGroup(matched, matched.size()));
						logStep("findMaybeNumberElements()", "1.2");
					}
				}
			}
			for (List list : (ArrayList<List>) groups) {
				if (state.getFreeSlots() >= 3) {
					ArrayList matched = findMatch(list, tiles);
					if (matched != null && matched.size() > 0) {
						matched.removeAll(active);
						solutionList.add(new CellGroup(matched, matched.size()));
						logStep("findMaybeNumberElements()", "1.3");
					}
				}
			}

		}

		return pickBestSolution(solutionList);
	}

	/**
	 * All rabbit cells on the view are picked together. The group is evaluated only when the free
	 * slots cover every one of them, and its plan is returned only if valid.
	 */
	public final ArrayList findRabbitSolution() {
		LevelState2 state = level;

		ArrayList tiles = state.view.getTilesOfType(ElementType.eleRabbit);
		if (tiles.size() > 0) {
			if (state.getFreeSlots() >= tiles.size()) {
				Solution rawSolution = evaluateGroup(new CellGroup(tiles, tiles.size()));
				if (rawSolution.valid) {
					return rawSolution.cellList;
				}
			}
		}

		return null;

	}

	/**
	 * Ranks one cell. primaryRank is minus the size of its dependent set, which includes the cell
	 * itself, so a top cell with nothing above it gets -1. secondaryRank is 0 when the cell is
	 * selectable and -1 otherwise.
	 */
	public final Candidate scoreCandidate(Element gi) {
		Candidate ai = new Candidate();
		ai.cell = gi;
		ArrayList covered = new ArrayList();

		collectDependents(ai.cell, covered);

		int coverCount = covered.size();

		ai.primaryRank = 0 - coverCount;

		ai.secondaryRank = ai.cell.isSelectable() ? 0 : -1;

		ArrayList coverrings = MatchUtils.getAdjacent(ai.cell, level.elements);

		// Penalty from adjacent cells: 1 per lock, 2 per animation and 5 per sparkle, so one
		// neighbour with both a lock and a sparkle adds 6. Larger totals sort earlier in
		// Candidate.
		int hiddenCount = 0;
		if (coverrings.size() > 0) {
			Iterator coeverInfo = coverrings.iterator();

			while (coeverInfo.hasNext()) {
				Element gi2 = (Element) coeverInfo.next();

				if (gi2.lock != null) {
					++hiddenCount;
				}

				if (gi2.animation != null) {
					hiddenCount += 2;
				}

				if (gi2.sparkle != null) {
					hiddenCount += 5;
				}
			}

		}

		ai.tertiaryRank = hiddenCount;

		// cells on the layer below this one
		Element cell = ai.cell;
		LevelDataDefinition levels = level.levelData;
		ArrayList others = new ArrayList();
		int offset = levels.getOffsetLayer();
		int offsetX = levels.getOffsetX();
		int offsetY = levels.getOffsetY();
		// A cell on layer 0 has nothing below, so its weight stays 0. The four positions follow
		// the offset pattern of getOverlappingCells but one layer down, with the sign taken from
		// this cell's own layer parity.
		if (cell.layer > 0) {
			int layer = cell.layer - 1;
			int xf = cell.layer % 2 == offset ? 1 : -1;
			GridPoint2 leftBottom = new GridPoint2(cell.posX, cell.posY);
			GridPoint2 rightBottom = new GridPoint2(cell.posX + offsetX * xf, cell.posY);
			GridPoint2 leftTop = new GridPoint2(cell.posX, cell.posY + offsetY * xf);
			GridPoint2 rightTop = new GridPoint2(cell.posX + offsetX * xf, cell.posY + offsetY * xf);

			Element tile1 = this.getTileAt(leftBottom.x, leftBottom.y, layer);
			Element tile2 = this.getTileAt(rightBottom.x, rightBottom.y, layer);
			Element tile3 = this.getTileAt(leftTop.x, leftTop.y, layer);
			Element tile4 = this.getTileAt(rightTop.x, rightTop.y, layer);
			if (tile1 != null)
				others.add(tile1);
			if (tile2 != null)
				others.add(tile2);
			if (tile3 != null)
				others.add(tile3);
			if (tile4 != null)
				others.add(tile4);
		}

		if (others.size() > 0) {
			Iterator iterator = others.iterator();

			while (iterator.hasNext()) {
				Element other = (Element) iterator.next();
				ArrayList overlappingOthers = getOverlappingCells(other);
				if (overlappingOthers.size() > 0) {
					// Each cell below adds 24 divided by the number of cells covering it: 4 covers
					// give 6 and 2 give 12. A single cover gives 24 + 2 = 26, so uncovering a cell
					// that only this one covers weighs most.
					int daoLuo = 24 / overlappingOthers.size();
					if (overlappingOthers.size() == 1)
						daoLuo += 2;// the cell below is covered by this one only
					ai.weight += daoLuo;
				}
			}
		}

		return ai;
	}

	/**
	 * Drafts the group.count best-ranked cells, adds everything stacked on them, orders that set
	 * by scoreCandidate and checks that it can be taken within the free slots. Returns an invalid
	 * Solution when nothing is drafted, for example when count is 0.
	 */
	public final Solution evaluateGroup(CellGroup group) {
		Solution solution = new Solution();
		solution.cells = group.cells;

		ArrayList candidates = new ArrayList();
		Iterator iterator = group.cells.iterator();

		while (iterator.hasNext()) {
			Element gi = (Element) iterator.next();
			Candidate ai = scoreCandidate(gi);
			candidates.add(ai);
		}

		Collections.sort(candidates);

		ArrayList draft = new ArrayList();

		int i;

		// Stops early if the group has fewer cells than count.
		for (i = 0; i < group.count && i < candidates.size(); ++i) {
			draft.add(((Candidate) candidates.get(i)).cell);
		}

		ArrayList potentials = new ArrayList();
		iterator = draft.iterator();

		while (iterator.hasNext()) {
			Element gi2 = (Element) iterator.next();
			// potentials is shared across these calls, so a cell resting on two drafted cells is
			// listed once.
			this.collectDependents(gi2, potentials);
		}

		if (potentials.size() > 0) {
			ArrayList stages = new ArrayList();
			Iterator iter = potentials.iterator();

			while (iter.hasNext()) {
				Element gi = (Element) iter.next();
				Candidate ai = scoreCandidate(gi);
				stages.add(ai);
			}

			Collections.sort(stages);
			ArrayList last = new ArrayList();
			Iterator itr = stages.iterator();

			while (itr.hasNext()) {
				Candidate ai2 = (Candidate) itr.next();
				last.add(ai2.cell);
			}
			ArrayList pool = new ArrayList(last);

			boolean feasiable = true;
			// When the set already exceeds the free slots this loop is skipped, and the size check
			// further down marks the plan infeasible.
			if (last.size() <= level.getFreeSlots()) {
				iter = last.iterator();

				while (iter.hasNext()) {
					Element gi = (Element) iter.next();

					// Overlay, counter or pizza cells end feasibility at once. Plain cells pass.
					// Cells with a lock, animation or sparkle need a helper neighbour.
					if (gi.overlay == null && gi.counter == null && gi.type != ElementType.elePizza) {
						if (gi.lock != null || gi.animation != null || gi.sparkle != null) {
							Object b;
							// The helper takes one more slot, so it is searched for only while the
							// pool plus one still fits.
							if (pool.size() + 1 <= level.getFreeSlots()) {

								// a blocked cell needs a free neighbour picked before it
								ArrayList checkPool = new ArrayList(level.elements);
								// Removes every planned cell except gi from a copy of the board,
								// so the helper found below is a cell not already in the plan.
								Iterator check_iter = pool.iterator();

								while (check_iter.hasNext()) {
									Element va = (Element) check_iter.next();
									if (!gi.equals(va)) {
										checkPool.remove(va);
									}
								}
								ArrayList option = MatchUtils.getAdjacent(gi, checkPool);
								b = null;
								if (option.size() > 0) {
									itr = option.iterator();

									while (itr.hasNext()) {
										Element gi3 = (Element) itr.next();
										if (gi3.isSelectable()) {
											if (MatchUtils.isClearPath(gi3, checkPool, level.levelData.getLayers().size() - 1, level.levelData.getOffsetLayer(),
													level.levelData.getOffsetX(), level.levelData.getOffsetY())) {
												b = gi3;
												break;
											}
										}
									}
								}

								if (b != null) {

									int idx = pool.indexOf(gi);
									// Inserting at gi's index places the helper just before gi.
									// The pool grows, which tightens the slot check for later
									// blocked cells.
									pool.add(idx, b);
									continue;
								}
							}

							feasiable = false;
							break;
						} else {
							continue;
						}
					} else {
						feasiable = false;
						break;
					}
				}
			}

			if (pool.size() <= this.level.getFreeSlots() && feasiable) {
				Element el = (Element) pool.get(0);
				// The first cell to pick must be both selectable and visible right now.
				if (!el.isSelectable() || !this.level.view.isVisible(el)) {
					feasiable = false;
				}
			}

			for (i = 0; i < pool.size(); ++i) {
				Element gi4 = (Element) pool.get(i);
				// Bubble rule by position: a cell at an even index must not have an active bubble,
				// and a bubbled cell at an odd index must have its bubble active.
				if (i % 2 == 0 && gi4.bubble != null && gi4.hasActiveBubble()) {
					feasiable = false;
					break;
				}

				if (i % 2 == 1 && gi4.bubble != null && !gi4.hasActiveBubble()) {
					feasiable = false;
					break;
				}
			}

			if (pool.size() > level.getFreeSlots())
				feasiable = false;
			if (feasiable) {
				solution.cellList = pool;
				solution.valid = true;
				// The size is negated so that Solution's descending sort puts the shortest plan
				// first.
				solution.score = 0 - pool.size();
			}
			return solution;
		} else {
			return solution;
		}
	}

	/**
	 * Returns up to four cells one layer up at (x,y), (x+offsetX*xf, y), (x, y+offsetY*xf) and
	 * (x+offsetX*xf, y+offsetY*xf). xf is 1 when the cell's layer parity equals the level's offset
	 * layer, else -1. For example, layer 0 with offset layer 0 and both offsets 1 gives (x,y),
	 * (x+1,y), (x,y+1) and (x+1,y+1) on layer 1. A cell on the top layer gets an empty list.
	 */
	public final ArrayList getOverlappingCells(Element cell) {
		LevelDataDefinition levels = this.level.levelData;
		ArrayList cells = new ArrayList();
		int offset = levels.getOffsetLayer();
		int offsetX = levels.getOffsetX();
		int offsetY = levels.getOffsetY();
		if (cell.layer < levels.getLayers().size() - 1) {
			int layer = cell.layer + 1;
			int xf = cell.layer % 2 == offset ? 1 : -1;
			GridPoint2 leftBottom = new GridPoint2(cell.posX, cell.posY);
			GridPoint2 rightBottom = new GridPoint2(cell.posX + offsetX * xf, cell.posY);
			GridPoint2 leftTop = new GridPoint2(cell.posX, cell.posY + offsetY * xf);
			GridPoint2 rightTop = new GridPoint2(cell.posX + offsetX * xf, cell.posY + offsetY * xf);

			Element tile1 = this.getTileAt(leftBottom.x, leftBottom.y, layer);
			Element tile2 = this.getTileAt(rightBottom.x, rightBottom.y, layer);
			Element tile3 = this.getTileAt(leftTop.x, leftTop.y, layer);
			Element tile4 = this.getTileAt(rightTop.x, rightTop.y, layer);
			if (tile1 != null)
				cells.add(tile1);
			if (tile2 != null)
				cells.add(tile2);
			if (tile3 != null)
				cells.add(tile3);
			if (tile4 != null)
				cells.add(tile4);
		}

		return cells;
	}

	/**
	 * Depth-first walk: adds the cell, then recurses into each cell overlapping it. The contains
	 * check skips cells already gathered, so a cell resting on two others is added once and the
	 * recursion terminates. Each cell lands before the cells covering it.
	 */
	public final void collectDependents(Element cell, ArrayList pool) {

		if (!pool.contains(cell)) {
			pool.add(cell);
			ArrayList pieces = getOverlappingCells(cell);

			for (Element p : (ArrayList<Element>) pieces) {
				collectDependents(p, pool);
			}
		}
	}

	public final class CellPair {
		public final Element cell;
		public final int count;

		public CellPair(Element cell, int count) {
			this.cell = cell;
			this.count = count;
		}
	}

	/**
	 * A list of candidate cells plus how many of them evaluateGroup should draft.
	 */
	public final class CellGroup {
		public final List<Element> cells;
		public final int count;

		public CellGroup(List cells, int count) {
			this.cells = cells;
			this.count = count;
		}
	}

	/**
	 * cells is the input group; cellList is the ordered plan and is set only when the plan is
	 * valid. compareTo orders by descending score.
	 */
	public final class Solution implements Comparable {
		public List<Element> cells;
		public ArrayList cellList;
		public int score;
		public boolean valid;

		@Override
		public final int compareTo(Object other) {
			int oscore = ((Solution) other).score;
			return oscore > this.score ? 1 : (oscore < this.score ? -1 : 0);
		}
	}

	/**
	 * Ranking for one cell. compareTo sorts each of primaryRank, secondaryRank, tertiaryRank and
	 * weight in descending order, comparing them in that sequence.
	 */
	public final class Candidate implements Comparable {
		public Element cell;
		public int primaryRank;
		public int secondaryRank;
		public int tertiaryRank;
		public float weight;

		@Override
		public final int compareTo(Object other) {
			Candidate ai = (Candidate) other;
			return ai.primaryRank <= this.primaryRank ? (ai.primaryRank >= this.primaryRank ? (ai.secondaryRank > this.secondaryRank ? 1
					: (ai.secondaryRank >= this.secondaryRank ? (ai.tertiaryRank > this.tertiaryRank ? 1
							: (ai.tertiaryRank < this.tertiaryRank ? -1 : (ai.weight > this.weight ? 1
									: (ai.weight < this.weight ? -1 : 0)))) : -1)) : -1) : 1;
		}
	}
}
