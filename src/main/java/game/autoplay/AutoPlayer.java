/*
 * Drives an automatic player for a level: playNext inspects the LevelState2 and either taps one
 * chosen element, hands off through scheduleAutoPlay, or re-queues work through delayed runnables,
 * while tryUseBooster picks and applies one booster. The follow-up steps shown here are posted as
 * libGDX delay actions on the LevelBoard actor, so the loop moves forward as the stage acts rather
 * than through direct recursion. Element choice goes through HintFinder in a fixed priority order.
 * Both methods share the level's SolverState: tryUseBooster raises its three counters, whose
 * summed parity picks the next booster, and playNext raises score and appends to history on each
 * tap.
 */
package game.autoplay;

import androidx.appcompat.widget.q_2;

import app.board2.LevelBoard;
import app.game.covering.Element;
import app.game.covering.LevelResultPanel;
import app.game.covering.LevelState2;
import app.game.covering.WeedElement;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;

import game.match.util.MatchUtils;

import model.ElementGroup;
import app.time.TimeUtil;
import app.tips.TipDialog;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AutoPlayer {
    /**
     * Logs a progress marker for playNext, prefixed with doNext(), so the branch taken (for
     * example "2.1" or "3") can be traced in the log.
     */
    public static void logStep(String step) {
        Logger.log("doNext() >> ".concat(step));
    }

    /**
     * Board actor that hosts every delayed action posted here and whose swapHelper applies
     * boosters; taken from the panel's bonusPanel.
     */
    public final LevelBoard actor;
    public final LevelState2 level;
    /**
     * Move searcher built over the same level; its candidate lists drive both the booster choice
     * and the tap choice.
     */
    public final HintFinder finder;
    /**
     * Reset to 0 whenever playNext taps an element; no code here increments it.
     */
    public int stepCount;
    /**
     * Each booster that tryUseBooster applies, appended in the order used.
     */
    public final ArrayList usedBoosters;

    /**
     * Takes the board actor and the level from the panel; stepCount starts at 0 and usedBoosters
     * starts empty.
     */
    public AutoPlayer(LevelResultPanel panel) {
        this.stepCount = 0;
        this.actor = panel.bonusPanel;
        this.level = panel.levelContext;
        this.finder = new HintFinder(this.level);
        this.usedBoosters = new ArrayList();
    }

    /**
     * Chooses and applies one booster. Priority: undo when at most one slot is free and the check
     * below finds a pair, a hint when HintFinder has no candidates, otherwise refresh or hint by
     * the parity of the three SolverState counters. While the level is dirty nothing is chosen and
     * the call is retried 0.5 s later through UseBoosterRunnable.
     */
    public static void tryUseBooster(AutoPlayer player) {
        BoosterType booster = null;
        if (player.level.dirty) {
            // Returns right after posting the retry, so a dirty level never gets a booster in this
            // call.
            player.actor.addAction(Actions.delay(0.5F, Actions.run(new UseBoosterRunnable(player))));
            return;
        } else {
            // undo is useful when the slots minus the last pending element still hold a pair of one type
            boolean canUndo = false;
            // Checked only with one or no free slot, and it expects pending to be non-empty, since
            // an empty list makes the index -1. Example: slots hold A, A, B, C and the last
            // pending element is C; without C the groups are A×2 and B×1, so undo is picked.
            if (player.level.getFreeSlots() <= 1) {
                // Works on a copy so removing the pending element does not change the real slot
                // list.
                ArrayList<Element> tmp = new ArrayList<>(player.level.slots);
                // remove(Object) drops only the first equal occurrence, so a type held twice keeps
                // its other copy.
                tmp.remove((Element) player.level.pending.get(player.level.pending.size() - 1));
                Iterator itr = MatchUtils.buildTypeGroups(MatchUtils.groupByType(tmp)).iterator();
                while (itr.hasNext()) {
                    ElementGroup group = (ElementGroup) itr.next();
                    // Exactly two counts; a group of three or of one does not trigger undo.
                    if (group.elements.size() == 2) {
                        canUndo = true;
                        break;
                    }
                }
            }
            SolverState stats = player.level.stats;
            if (canUndo) {
                booster = BoosterType.boosterUndo;
            } else if (player.finder.collectCandidates().size() == 0) {
                booster = BoosterType.boosterHint;
            } else if ((stats.matchCount + stats.comboCount + stats.shuffleCount) % 2 == 0) {
                booster = BoosterType.boosterRefresh;
            } else {
                booster = BoosterType.boosterHint;
            }

            if (booster != null) {
                Logger.log("useBooster()  -  boosterType="+booster);
                // Shows the chosen booster name on the stage with a tip duration of 0.5.
                TipDialog tip = new TipDialog();
                tip.setText("Use booster:" + booster);
                tip.duration = 0.5F;
                tip.show(player.actor.getStage());
                // Each booster type bumps its own SolverState counter, and these counts feed the
                // parity test above on the next call.
                if (booster == BoosterType.boosterUndo) {
                    stats.matchCount++;
                } else if (booster == BoosterType.boosterRefresh) {
                    stats.comboCount++;
                } else if (booster == BoosterType.boosterHint) {
                    stats.shuffleCount++;
                }

                // Recorded before swapHelper is asked to apply it; Callback(player) is the
                // continuation passed along with it.
                player.usedBoosters.add((BoosterType) booster);
                player.actor.swapHelper.useBooster((BoosterType) booster, false, new Callback(player));
            }

        }
    }

    /**
     * One step of the auto-play loop. Three exits hand off to scheduleAutoPlay: the level is
     * finished, no slot is free while animating, or ten minutes have passed since stats.createdAt.
     * Otherwise, only when HintBlinkRunnable.enabled is set, it either taps a chosen element and
     * schedules RefreshCallback, or waits and posts another runnable. With enabled false nothing
     * is scheduled and the loop stops here.
     */
    public static void playNext(AutoPlayer player) {
        logStep("1");
        LevelState2 level = player.level;
        if (level.isFinished()) {
            logStep("2");
            int levelIndex = level.level;
            long now = TimeUtil.now();
            long elapsedSeconds = (now - level.stats.createdAt) / 1000;
            player.scheduleAutoPlay();
        } else if (level.getFreeSlots() == 0 && level.animating) {
            logStep("2.1");
            int levelIndex = level.level;
            long now = TimeUtil.now();
            long elapsedSeconds = (now - level.stats.createdAt) / 1000;
            player.scheduleAutoPlay();
        } else {
            SolverState stats = level.stats;
            int score = stats.score;
            // 600000 ms is ten minutes; a level running at least that long is handed off instead
            // of played further.
            if (TimeUtil.now() - stats.createdAt >= 600000.0F) {
                logStep("2.3");
                int levelIndex = level.level;
                long now = TimeUtil.now();
                long elapsedSeconds = (now - level.stats.createdAt) / 1000;
                player.scheduleAutoPlay();
            } else if (HintBlinkRunnable.enabled) {
                // A move is searched only when the level asks for a refresh and no animation is
                // running; otherwise HintEndRunnable is posted for 0.5 s later.
                if (level.needsRefresh && !level.animating) {
                    logStep("3");

                    HintFinder finder = player.finder;
                    Logger.log("=================findBestAutoPlayElement=================");
                    LevelState2 state = finder.level;

                    // a clickable element carrying an active weed is tapped first
                    Iterator<Element> weedIterator = state.elements.iterator();
                    Element weedTarget;
                    // Stops at the first element that is clickable, selectable and carries an
                    // active weed; running off the end leaves weedTarget null.
                    while (true) {
                        if (!weedIterator.hasNext()) {
                            weedTarget = null;
                            break;
                        }
                        weedTarget = weedIterator.next();
                        // Unclickable or unselectable elements are skipped even when they carry an
                        // active weed.
                        if (!finder.canClick(weedTarget) || !weedTarget.isSelectable()) {
                            continue;
                        }
                        WeedElement weed = weedTarget.weed;
                        if (weed != null && weed.active) {
                            break;
                        }
                    }

                    q_2 move;
                    // Labelled block: each branch that finds a move assigns it and breaks out, so
                    // the first success in priority order wins; falling through reaches the pizza
                    // check.
                    search:
                    {
                        if (weedTarget != null) {
                            move = new q_2(4, weedTarget, "weedClick");
                        } else {
                            ArrayList candidates = finder.collectCandidates();
                            // With no candidates the search ends with no move, and the pizza check
                            // below is not reached on this path.
                            if (candidates.isEmpty()) {
                                HintFinder.log("findBestAutoPlayElement()",
                                        "\u8fd9\u79cd\u60c5\u51b5\u4e0d\u5e94\u8be5\u51fa\u73b0.........");
                                move = null;
                            } else {
                                // selectable and extended are the two pools for blocker and cover
                                // targets; the extended pool is consulted only when it holds more
                                // elements than selectable.
                                ArrayList selectable = MatchUtils.selectableElements(state.elements);
                                ArrayList extended = finder.collectExtendedCandidates();
                                ArrayList targetGroups = new ArrayList<>();
                                ArrayList<HintFinder.CellPair> pairs = new ArrayList<>();
                                // count the blocking neighbours of every free, visible element
                                for (Element element : state.elements) {
                                    // Only weed-free, selectable, visible elements are scored, so
                                    // hidden or weeded elements never enter pairs.
                                    if (element != null && (element.weed == null && element.isSelectable() && state.view.isVisible(element))) {
                                        Element top = state.view.getNeighbor(element, Direction.top);
                                        Element bottom = state.view.getNeighbor(element, Direction.bottom);
                                        Element left = state.view.getNeighbor(element, Direction.left);
                                        Element right = state.view.getNeighbor(element, Direction.right);
                                        // Example: an element with blockers above and to its left
                                        // scores 2 and is kept; one with no blocking neighbour
                                        // scores 0 and is not added.
                                        int blockedSides = state.view.isBlocker(top) ? 1 : 0;
                                        if (state.view.isBlocker(bottom)) {
                                            blockedSides++;
                                        }
                                        if (state.view.isBlocker(left)) {
                                            blockedSides++;
                                        }
                                        if (state.view.isBlocker(right)) {
                                            blockedSides++;
                                        }
                                        if (blockedSides > 0) {
                                            pairs.add(new HintFinder.CellPair(element, blockedSides));
                                        }
                                    }
                                }
                                if (pairs.size() > 0) {
                                    // ElementCountComparator puts the most blocked elements first,
                                    // which fixes the order used by pairedTargets and
                                    // pairedElements below.
                                    Collections.sort(pairs, new ElementCountComparator());
                                }
                                // With blocked elements present, every strategy's result is pooled
                                // instead of stopping at the first hit, and the pick is then
                                // narrowed toward blocked elements.
                                if (pairs.size() > 0) {
                                    // primaryGroups leaves out the extended-pool blocker and cover
                                    // targets (steps 7.2 and 8.2), so step 11 only draws from
                                    // targets found in the selectable pool.
                                    ArrayList primaryGroups = new ArrayList<>();
                                    ArrayList completing = HintFinder.findCompletingGroup(candidates);
                                    if (completing != null && completing.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "1");
                                        targetGroups.add(completing);
                                        primaryGroups.add(completing);
                                    }
                                    List pairMatches = finder.findPairMatches(candidates);
                                    if (pairMatches != null && pairMatches.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "2");
                                        targetGroups.add(pairMatches);
                                        primaryGroups.add(pairMatches);
                                    }
                                    ArrayList matchGroups = finder.findMatchGroups(candidates);
                                    if (matchGroups.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "3");
                                        targetGroups.addAll(matchGroups);
                                        primaryGroups.addAll(matchGroups);
                                    }
                                    ArrayList comboGroups = finder.findComboGroups(candidates);
                                    if (comboGroups.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "4");
                                        targetGroups.addAll(comboGroups);
                                        primaryGroups.addAll(comboGroups);
                                    }
                                    ArrayList sameType = HintFinder.findSameTypeGroup(candidates);
                                    if (sameType != null && sameType.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "5");
                                        targetGroups.add(sameType);
                                        primaryGroups.add(sameType);
                                    }
                                    ArrayList unlocking = finder.findUnlockingElements();
                                    if (unlocking != null && unlocking.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "6");
                                        targetGroups.add(unlocking);
                                        primaryGroups.add(unlocking);
                                    }
                                    ArrayList blockers = finder.findBlockerTargets(selectable);
                                    if (blockers != null && blockers.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "7.1");
                                        targetGroups.add(blockers);
                                        primaryGroups.add(blockers);
                                    } else if (selectable.size() < extended.size()) {
                                        ArrayList extendedBlockers = finder.findBlockerTargets(extended);
                                        if (extendedBlockers != null && extendedBlockers.size() > 0) {
                                            HintFinder.log("findBestAutoPlayElement()", "7.2");
                                            targetGroups.add(extendedBlockers);
                                        }
                                    }
                                    ArrayList covers = finder.findCoverTargets(selectable);
                                    if (covers != null && covers.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "8.1");
                                        targetGroups.add(covers);
                                        primaryGroups.add(covers);
                                    } else if (selectable.size() < extended.size()) {
                                        ArrayList extendedCovers = finder.findCoverTargets(extended);
                                        if (extendedCovers != null && extendedCovers.size() > 0) {
                                            HintFinder.log("findBestAutoPlayElement()", "8.2");
                                            targetGroups.add(extendedCovers);
                                        }
                                    }
                                    // Flattens the collected groups into one element list for
                                    // membership tests and pickBest.
                                    ArrayList allTargets = MatchUtils.flatten(targetGroups);
                                    ArrayList primaryTargets = MatchUtils.flatten(primaryGroups);
                                    if (allTargets.size() > 0) {
                                        ArrayList<Element> pairedTargets = new ArrayList<>();
                                        // Keeps the descending blocked-side order of pairs while
                                        // keeping only elements some strategy also named.
                                        for (HintFinder.CellPair pair : pairs) {
                                            if (allTargets.contains(pair.element)) {
                                                pairedTargets.add(pair.element);
                                            }
                                        }
                                        // Step 9 wins when at least one blocked element is also a
                                        // strategy target and pickBest returns one.
                                        if (pairedTargets.size() > 0) {
                                            HintFinder.log("findBestAutoPlayElement()", "9");
                                            Element best = finder.pickBest(pairedTargets);
                                            if (best != null) {
                                                move = new q_2(best);
                                                break search;
                                            }
                                        }
                                    }
                                    // With three or more free slots, any blocked element may be
                                    // tapped even when no strategy named it.
                                    if (state.getFreeSlots() >= 3) {
                                        HintFinder.log("findBestAutoPlayElement()", "10");
                                        ArrayList<Element> pairedElements = new ArrayList<>();
                                        for (HintFinder.CellPair pair : pairs) {
                                            pairedElements.add(pair.element);
                                        }
                                        Element best = finder.pickBest(pairedElements);
                                        if (best != null) {
                                            move = new q_2(best);
                                            break search;
                                        }
                                    }
                                    // Fallbacks without the blocked-element filter: first the
                                    // primary targets, then every target including the
                                    // extended-pool ones.
                                    if (primaryTargets.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "11");
                                        Element best = finder.pickBest(primaryTargets);
                                        if (best != null) {
                                            move = new q_2(best);
                                            break search;
                                        }
                                    }
                                    if (allTargets.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "12");
                                        Element best = finder.pickBest(allTargets);
                                        if (best != null) {
                                            move = new q_2(best);
                                            break search;
                                        }
                                    }
                                } else {
                                    // No blocked elements: strategies are tried one at a time in
                                    // the same order, and the first that yields an element ends
                                    // the search.
                                    ArrayList completing = HintFinder.findCompletingGroup(candidates);
                                    if (completing != null && completing.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "101");
                                        Element best = finder.pickBest(completing);
                                        if (best != null) {
                                            move = new q_2(best);
                                            break search;
                                        }
                                    }
                                    List pairMatches = finder.findPairMatches(candidates);
                                    if (pairMatches != null && pairMatches.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "102");
                                        Element best = finder.pickBest(pairMatches);
                                        if (best != null) {
                                            move = new q_2(best);
                                            break search;
                                        }
                                    }
                                    ArrayList matchGroups = finder.findMatchGroups(candidates);
                                    if (matchGroups.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "103");
                                        Element best = finder.pickBest(MatchUtils.flatten(matchGroups));
                                        if (best != null) {
                                            move = new q_2(best);
                                            break search;
                                        }
                                    }
                                    ArrayList comboGroups = finder.findComboGroups(candidates);
                                    if (comboGroups.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "104");
                                        Element best = finder.pickBest(MatchUtils.flatten(comboGroups));
                                        if (best != null) {
                                            move = new q_2(best);
                                            break search;
                                        }
                                    }
                                    ArrayList sameType = HintFinder.findSameTypeGroup(candidates);
                                    if (sameType != null && sameType.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "107");
                                        Element best = finder.pickBest(sameType);
                                        if (best != null) {
                                            move = new q_2(best);
                                            break search;
                                        }
                                    }
                                    ArrayList unlocking = finder.findUnlockingElements();
                                    if (unlocking != null && unlocking.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "108");
                                        // Unlocking, blocker and cover targets take their first
                                        // element directly instead of going through pickBest.
                                        move = new q_2((Element) unlocking.get(0));
                                        break search;
                                    }
                                    ArrayList blockers = finder.findBlockerTargets(selectable);
                                    if (blockers != null && blockers.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "109");
                                        move = new q_2((Element) blockers.get(0));
                                        break search;
                                    }
                                    ArrayList covers = finder.findCoverTargets(selectable);
                                    if (covers != null && covers.size() > 0) {
                                        HintFinder.log("findBestAutoPlayElement()", "110");
                                        move = new q_2((Element) covers.get(0));
                                        break search;
                                    }
                                    // Extended-pool blockers and covers come only after the
                                    // selectable pool gave neither, and only when extended is
                                    // larger.
                                    if (selectable.size() < extended.size()) {
                                        ArrayList extendedBlockers = finder.findBlockerTargets(extended);
                                        if (extendedBlockers != null && extendedBlockers.size() > 0) {
                                            HintFinder.log("findBestAutoPlayElement()", "111");
                                            move = new q_2((Element) extendedBlockers.get(0));
                                            break search;
                                        }
                                        ArrayList extendedCovers = finder.findCoverTargets(extended);
                                        if (extendedCovers != null && extendedCovers.size() > 0) {
                                            HintFinder.log("findBestAutoPlayElement()", "112");
                                            move = new q_2((Element) extendedCovers.get(0));
                                            break search;
                                        }
                                    }
                                    slotMatch:
                                    {
                                        // With three or more free slots and a non-empty slot list,
                                        // the first candidate already present in the slots is
                                        // tapped; if none is, the labelled break moves on to the
                                        // next rule.
                                        if (state.getFreeSlots() >= 3) {
                                            ArrayList slots = state.slots;
                                            if (slots.size() > 0) {
                                                Iterator candidateIterator = candidates.iterator();
                                                Element inSlot;
                                                do {
                                                    if (!candidateIterator.hasNext()) {
                                                        break slotMatch;
                                                    }
                                                    inSlot = (Element) candidateIterator.next();
                                                } while (!slots.contains(inSlot));
                                                HintFinder.log("findBestAutoPlayElement()", "113");
                                                move = new q_2(inSlot);
                                                break search;
                                            }
                                        }
                                    }
                                    // Last-resort pick over all candidates, allowed only with at
                                    // least five free slots and ten or fewer candidates.
                                    if (state.getFreeSlots() >= 5 && candidates.size() <= 10) {
                                        Element best = finder.pickBest(candidates);
                                        if (best != null) {
                                            HintFinder.log("findBestAutoPlayElement()", "114");
                                            move = new q_2(best);
                                            break search;
                                        }
                                    }
                                }
                                // only a few elements left, all of them pizzas
                                boolean onlyPizzas;
                                pizzaCheck:
                                {
                                    // With seven or fewer elements, onlyPizzas is true when every
                                    // element has type elePizza, and an empty list also counts;
                                    // any other type or more than seven elements gives false.
                                    if (state.elements.size() <= 7) {
                                        Iterator<Element> pizzaIterator = state.elements.iterator();
                                        do {
                                            if (!pizzaIterator.hasNext()) {
                                                onlyPizzas = true;
                                                break pizzaCheck;
                                            }
                                        } while (pizzaIterator.next().type == ElementType.elePizza);
                                    }
                                    onlyPizzas = false;
                                }
                                if (onlyPizzas) {
                                    HintFinder.log("findBestAutoPlayElement()", "1001");
                                    move = new q_2("pizzas", 4);
                                } else {
                                    move = null;
                                }
                            }
                        }
                    }

                    // No move found: playNext is driven again through HintDelayedRunnable after
                    // one second.
                    if (move == null) {
                        player.actor.addAction(Actions.delay(1.0F, Actions.run(new HintDelayedRunnable(player))));
                        return;
                    }

                    // Taps only when b holds a non-null Element that is visible and selectable at
                    // this moment.
                    if (((Element) move.b) != null && (level.view.isVisible((Element) move.b) && ((Element) move.b).isSelectable())) {
                        Element targetElement = ((Element) move.b);
                        // Each tap raises score, resets stepCount and appends the current
                        // open-tile count to history before select(false) runs.
                        stats.score++;
                        player.stepCount = 0;
                        int openTiles = level.view.collectOpenTiles().size();
                        stats.history.add(Integer.valueOf(openTiles));
                        targetElement.select(false);
                    }

                    // Posted for every non-null move, whether or not the tap above happened, after
                    // HintBlinkRunnable.delay.
                    player.actor.addAction(Actions.delay(HintBlinkRunnable.delay, Actions.run(new RefreshCallback(player))));
                } else {
                    logStep("4");
                    player.actor.addAction(Actions.delay(0.5F, Actions.run(new HintEndRunnable(player))));
                }

            }
        }
    }

    /**
     * Calls HintBlinkRunnable.blink with this level's number after 0.5 s; being an actor action,
     * it fires only while the board actor is being acted by its stage.
     */
    public final void scheduleAutoPlay() {
        DelayAction action = Actions.delay(0.5F, Actions.run(new Runnable() {
            @Override
            public final void run() {
                HintBlinkRunnable.blink(AutoPlayer.this.level.level);
            }
        }));
        this.actor.addAction(action);
    }
}
