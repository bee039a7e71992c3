/*
 * Runs one of three boosters on the current board and then, if asked, records an analytics event.
 * Undo asks the centre panel to take back its last element. Refresh and hint share one search that
 * scans the slots, visible tiles and other tiles in a fixed order and keeps the first group of up
 * to three elements it finds. Refresh moves the hidden picks onto visible idle spots, keeps busy
 * tiles in place, shuffles everything else and animates the layers. Hint strips covers from its
 * picks, animates them one after another, and calls back after one second.
 */
package app.booster

import app.board2.LevelBoard
import app.path.EventKeys
import app.game.covering.Element
import app.util.Logger
import cn.lorrolix.entities.BoosterType
import com.badlogic.gdx.math.GridPoint3
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.lorrolix.framework.LorroLix
import game.match.util.HintFinder
import game.match.util.MatchUtils
import game.match.util.TileCountComparator
import game.match.util.TileCountComparatorDesc
import java.util.Collections
import kotlin.math.min

/**
 * Takes its board and board state at construction; useBooster is the only entry point, and every
 * branch ends by running the callback, either at once or after its animations.
 */
class BoosterApplier(val gameScreen: LevelBoard) {
  @JvmField val level = gameScreen.boardState
  /**
   * When nothing can be done, the callback runs at once and the panel use is not recorded, but the
   * analytics event at the end still fires whenever recordEvent is true.
   */
  fun useBooster(type: BoosterType, recordEvent: Boolean, callback: Runnable?) {
    if (type == BoosterType.boosterUndo) {
      val q = gameScreen.session.centerPanel
      val state = q.state
      // Undo needs both a pending entry and a filled slot; if either list is empty, nothing is
      // removed.
      if (state.pending.isEmpty() || state.slots.isEmpty()) {
        callback?.run()
      } else {
        // The callback goes to removeLastElement, so it runs when the panel finishes the removal,
        // not here.
        q.removeLastElement(callback)
        if (recordEvent) {
          gameScreen.session.bottomPanel.useBooster(BoosterType.boosterUndo)
        }
      }
    } else if (type == BoosterType.boosterRefresh) {
      if (!level.elements.isEmpty()) {
        // Cleared before any tile moves, so the board does not ask for a refresh again while this
        // one is running.
        level.needsRefresh = false
        val helper = gameScreen.tutorialHelper
        // Wraps the caller's callback and is run last, at the end of the level action sequence
        // below.
        val forwardFinish = FinishRunnable(this, callback)

        // Target map from grid cell (x, y, layer) to the element that will sit there; libGDX
        // GridPoint3 compares by value, so equal coordinates find the same key.
        val nextElementPositionMap = HashMap<GridPoint3, Element>()
        val su = helper.state
        val hlp = su.view
        val freeSlots = hlp.level.freeSlots
        val slots = hlp.level.slots
        val visibleElements = hlp.collectOpenTiles()
        // Candidates are the movable elements of the whole level; visibleElements holds only the
        // open tiles, so each type has a visible group and a full group.
        val allCandidates = MatchUtils.collectMovable(hlp.level.elements)
        val numbers = hlp.level.levelData.getNumbers()

        val visibleTypesMap = MatchUtils.groupByType(visibleElements)
        val allTypesMap = MatchUtils.groupByType(allCandidates)
        val visibleTypes = MatchUtils.buildTypeGroups(visibleTypesMap)
        val candidateTypes = MatchUtils.buildTypeGroups(allTypesMap)

        var bestMatches: MutableList<Element>? = null
        // A do-while(false) with a labelled break acts as an ordered search: the first rule that
        // finds elements breaks out, and falling through to the end resets the result to null.
        search@ do {
          // **策略1: 优先填充槽位已有元素组成三消组合 (最高优先级)**
          if (numbers != null && numbers.size > 0) {
            // With level numbers present, the match is first built from slots plus visible tiles
            // and only then from slots plus all candidates.
            bestMatches = hlp.findBestMatch(slots, visibleElements)
            if (bestMatches != null && bestMatches.size > 0) {
              // 移除已在槽位中的元素，只返回需要新添加的元素
              bestMatches.removeAll(slots)
              break@search
            }

            bestMatches = hlp.findBestMatch(slots, allCandidates)
            if (bestMatches != null && bestMatches.size > 0) {
              // 移除已在槽位中的元素，只返回需要新添加的元素
              bestMatches.removeAll(slots)
              break@search
            }
          }

          // **策略2: 给出可消除组合对应的元素**
          // 核心逻辑: 当槽位为空时，检查可见区域是否有三个或以上相同元素可以消除
          if (slots.isEmpty()) {
            // 优先尝试可见区域的可消除组合
            for (type in visibleTypes) {
              if (HintFinder.isMatchableType(type!!.type) && type.elements != null && type.elements.size >= 3) {
                Logger.log("findElementsForHint() - step=1")
                // A visible type with three or more tiles gives its first three; subList is a view
                // on the grouped list, not a copy.
                bestMatches = type.elements.subList(0, 3)
                break@search
              }
            }

            // 其次尝试可见元素与其余候选元素的组合
            for (type in visibleTypes) {
              if (HintFinder.isMatchableType(type!!.type) && type.elements != null) {
                // The sort below reorders this list in place inside allTypesMap, so later lookups
                // of the same type see the sorted order.
                val candidatesWithType = allTypesMap[type.elements[0].type]
                if (candidatesWithType!!.size >= 3) {
                  Collections.sort(candidatesWithType, TileCountComparator())
                  // Starts from the visible tiles of the type (one or two here, because three or
                  // more were taken above) and tops up from the sorted candidates; for example,
                  // two visible plus the first candidate not already present gives three.
                  val combination = ArrayList<Element>(type.elements)
                  for (candidate in candidatesWithType) {
                    if (combination.size < 3 && !combination.contains(candidate)) {
                      combination.add(candidate)
                    }
                  }
                  if (combination.size == 3) {
                    Logger.log("findElementsForHint() - step=2")
                    bestMatches = combination
                    break@search
                  }
                }
              }
            }

            // 最后尝试全部候选元素中的组合
            for (type in candidateTypes) {
              if (HintFinder.isMatchableType(type!!.type) && type.elements != null && type.elements.size >= 3) {
                Logger.log("findElementsForHint() - step=1")
                bestMatches = type.elements.subList(0, 3)
                break@search
              }
            }
          } else {
            // 槽位已有元素时，优先检查可见区域
            val slotTypesMap = MatchUtils.groupByType(slots)
            val slotTypes = MatchUtils.buildTypeGroups(slotTypesMap)

            // 检查可见区域是否能填充
            for (slotType in slotTypes) {
              if (HintFinder.isMatchableType(slotType!!.type)) {
                val visibleWithType = visibleTypesMap[slotType.type]
                // Example: two of a type in the slots and one visible gives needed = 1, and only
                // if freeSlots is at least 1 is that single visible tile picked.
                if (visibleWithType != null && slotType.elements.size + visibleWithType.size >= 3) {
                  val needed = 3 - slotType.elements.size
                  // needed > 0 skips types that already fill three slots, and the freeSlots check
                  // makes sure the picked tiles fit.
                  if (freeSlots >= needed && needed > 0) {
                    Logger.log("findElementsForHint() - step=3")
                    bestMatches = visibleWithType.subList(0, needed)
                    break@search
                  }
                }
              }
            }

            // 检查候选元素是否能填充
            for (slotType in slotTypes) {
              if (HintFinder.isMatchableType(slotType!!.type)) {
                val candidatesWithType = allTypesMap[slotType.type]
                if (candidatesWithType != null && slotType.elements.size + candidatesWithType.size >= 3) {
                  val needed = 3 - slotType.elements.size
                  if (freeSlots >= needed && needed > 0) {
                    // Sorted in descending tile-count order here, unlike the ascending comparator
                    // used when the slots are empty.
                    Collections.sort(candidatesWithType, TileCountComparatorDesc())
                    Logger.log("findElementsForHint() - step=4")
                    bestMatches = candidatesWithType.subList(0, needed)
                    break@search
                  }
                }
              }
            }
          }

          // **策略3: 特殊元素 (尽可能同一元素)**
          // 优先选择可见区域的特殊元素
          for (type in visibleTypes) {
            if (HintFinder.isSpecialTile(type!!.type)) {
              // size >= 0 passes for any non-null list, so the first special type found is taken,
              // whatever its size; min(3, size) takes up to three of them.
              if (type.elements != null && type.elements.size >= 0) {
                Logger.log("findElementsForHint() - step=5.1")
                bestMatches = type.elements.subList(0, min(3, type.elements.size))
                break@search
              }
            }
          }

          for (type in visibleTypes) {
            if (HintFinder.isSpecialElement(type!!.type)) {
              if (type.elements != null && type.elements.size >= 0) {
                Logger.log("findElementsForHint() - step=5.2")
                bestMatches = type.elements.subList(0, min(3, type.elements.size))
                break@search
              }
            }
          }

          // 其次选择全部候选元素中的特殊元素
          for (type in candidateTypes) {
            if (HintFinder.isSpecialTile(type!!.type)) {
              if (type.elements != null && type.elements.size >= 0) {
                Logger.log("findElementsForHint() - step=5.3")
                bestMatches = type.elements.subList(0, min(3, type.elements.size))
                break@search
              }
            }
          }

          for (type in candidateTypes) {
            if (HintFinder.isSpecialElement(type!!.type)) {
              if (type.elements != null && type.elements.size >= 0) {
                Logger.log("findElementsForHint() - step=5.4")
                bestMatches = type.elements.subList(0, min(3, type.elements.size))
                break@search
              }
            }
          }

          bestMatches = null
        } while (false)

        // Only hidden, idle picks are kept: a visible pick is already on show, and a busy one must
        // not be moved.
        if (bestMatches != null && bestMatches.size > 0) {
          // 从提示结果中移除已可见或非空闲的元素
          val iterator = bestMatches.iterator()
          while (iterator.hasNext()) {
            val element = iterator.next()
            if (su.view.isVisible(element) || !element.isIdle) {
              iterator.remove()
            }
          }
        }

        // Both pools start with every element and its current cell; cells and elements that get a
        // fixed place are taken out below, and the rest are shuffled together.
        val freeTilePositions = ArrayList<GridPoint3>()
        val freeTiles = ArrayList<Element>(su.elements)

        for (element in su.elements) {
          freeTilePositions.add(GridPoint3(element.posX, element.posY, element.layer))
        }
        if (bestMatches != null && bestMatches.size > 0) {
          val visibleIdleTiles = ArrayList<Element>()
          for (element in su.elements) {
            if (su.view.isVisible(element) && element.isIdle) {
              visibleIdleTiles.add(element)
            }
          }
          // Shuffling gives each pick a random visible idle spot; pairing stops when either list
          // runs out, so unplaced picks join the general shuffle.
          if (visibleIdleTiles.size > 0) Collections.shuffle(visibleIdleTiles)
          // 把提示元素放到可见的空闲位置上
          while (bestMatches.size > 0 && visibleIdleTiles.size > 0) {
            val bestMatchElement = bestMatches.removeAt(0)
            val visibleTile = visibleIdleTiles.removeAt(0)
            nextElementPositionMap.put(
              GridPoint3(
                visibleTile.posX,
                visibleTile.posY, visibleTile.layer
              ),
              bestMatchElement
            )
          }
        }
        // 将非空闲的元素 保持原位
        for (element in su.elements) {
          // Busy elements keep their cell, unless that element or that cell is already taken by a
          // hint placement.
          if (!element.isIdle) {
            val p =
              GridPoint3(element.posX, element.posY, element.layer)
            if (!nextElementPositionMap.containsValue(element) && !nextElementPositionMap.containsKey(
                p
              )
            ) {
              nextElementPositionMap.put(p, element)
            }
          }
        }

        if (nextElementPositionMap.size > 0) {
          for (key in nextElementPositionMap.keys) {
            val element = nextElementPositionMap.get(key)
            // GridPoint3 removal goes by value, so the cell taken from a displaced visible tile
            // leaves the pool, while that tile stays in freeTiles and gets shuffled into a free
            // cell.
            freeTilePositions.remove(key)
            freeTiles.remove(element)
          }
        }

        // Example: 10 elements, 3 placed picks and 2 busy elements leave 5 cells and 5 elements,
        // which are shuffled and paired by index; if the counts differ, no random pairing happens
        // and only a log line is written.
        if (freeTilePositions.size == freeTiles.size) {
          Collections.shuffle(freeTilePositions)
          Collections.shuffle(freeTiles)
          for (i in freeTilePositions.indices) {
            nextElementPositionMap.put(freeTilePositions.get(i), freeTiles.get(i))
          }
        } else Logger.log("refresh bug111......")

        var posX: Int
        var posY: Int
        var element: Element?
        for (p in nextElementPositionMap.keys) {
          element = nextElementPositionMap.get(p)
          posX = p.x
          posY = p.y
          element!!.posX = posX
          element.posY = posY
          element.setPosition(posX * Element.ELEMENT_SIZE, posY * Element.ELEMENT_SIZE)
          element.layer = p.z
          element.undim()
        }

        // A size other than the element count means some element got no new cell; this is only
        // logged.
        if ((nextElementPositionMap.size != su.elements.size))
          Logger.log("refresh bug......")

        val layerActors = helper.level.layerActors
        // Each layer actor moves over 0.2 s and then runs CollectRunnable with the finished map.
        for (layerActor in layerActors) {
          layerActor!!.addAction(
            Actions.sequence(
              Actions.moveBy(
                0f,
                kotlin.jvm.internal.f_2.t,
                0.2f
              ), Actions.run(
                CollectRunnable(
                  layerActor,
                  nextElementPositionMap
                )
              )
            )
          )
        }

        // The 0.3 s delay is longer than the 0.2 s layer move, so RefreshRunnable and then the
        // forwarding callback run only after every layer has moved.
        helper.level.addAction(
          Actions.sequence(
            Actions.delay(0.3f),
            Actions.run(RefreshRunnable(helper)),
            Actions.run(ForwardRunnable(helper, forwardFinish))
          )
        )
        if (recordEvent) {
          val session = gameScreen.session
          session.bottomPanel.useBooster(BoosterType.boosterRefresh)
        }
      } else {
        if (callback != null) callback.run()
      }
    } else if (type == BoosterType.boosterHint) {
      // Hint reads the board state's own view, and unlike refresh it splits tiles into open and
      // hidden sets rather than open and all movable.
      val view = level.view
      val viewLevel = view.level
      val slots = viewLevel.slots
      val visibleElements = view.collectOpenTiles()
      val hiddenElements = view.collectHiddenTiles()
      val numbers = viewLevel.levelData.getNumbers()

      val visibleTypesMap = MatchUtils.groupByType(visibleElements)
      val hiddenTypesMap = MatchUtils.groupByType(hiddenElements)
      val visibleTypes = MatchUtils.buildTypeGroups(visibleTypesMap)
      val hiddenTypes = MatchUtils.buildTypeGroups(hiddenTypesMap)

      var answers: MutableList<Element>? = null
      search@ do {
        // **策略1: 优先填充槽位已有元素组成三消组合 (最高优先级)**
        if (numbers != null && numbers.size > 0) {
          // Same slot-first rule as refresh, trying visible tiles before hidden ones; removeAll
          // again leaves only the tiles to add.
          answers = view.findBestMatch(slots, visibleElements)
          if (answers != null && answers.size > 0) {
            // 移除已在槽位中的元素，只返回需要新添加的元素
            answers.removeAll(slots)
            break@search
          }

          answers = view.findBestMatch(slots, hiddenElements)
          if (answers != null && answers.size > 0) {
            // 移除已在槽位中的元素，只返回需要新添加的元素
            answers.removeAll(slots)
            break@search
          }
        }

        // When the slots hold something, hint looks at topping up a slot type before looking at
        // fresh triples; unlike refresh, it does not check freeSlots.
        if (!slots.isEmpty()) {
          // 槽位已有元素时，优先检查可见区域
          val slotTypesMap = MatchUtils.groupByType(slots)
          val slotTypes = MatchUtils.buildTypeGroups(slotTypesMap)

          // 检查可见区域是否能填充
          for (slotType in slotTypes) {
            if (HintFinder.isMatchableType(slotType!!.type)) {
              val visibleWithType = visibleTypesMap[slotType.type]
              if (visibleWithType != null && slotType.elements.size + visibleWithType.size >= 3) {
                val needed = 3 - slotType.elements.size
                if (needed > 0) {
                  Logger.log("findElementsForHint() - step=3")
                  answers = visibleWithType.subList(0, needed)
                  break@search
                }
              }
            }
          }

          // 检查被挡住区域是否能填充
          for (slotType in slotTypes) {
            if (HintFinder.isMatchableType(slotType!!.type)) {
              val hiddenWithType = hiddenTypesMap[slotType.type]
              if (hiddenWithType != null && slotType.elements.size + hiddenWithType.size >= 3) {
                val needed = 3 - slotType.elements.size
                if (needed > 0) {
                  // Sorting changes the list held in hiddenTypesMap in place, and the first needed
                  // elements of that order become the answer.
                  Collections.sort(hiddenWithType, TileCountComparator())
                  Logger.log("findElementsForHint() - step=4")
                  answers = hiddenWithType.subList(0, needed)
                  break@search
                }
              }
            }
          }
        }

        // **策略2: 给出可消除组合对应的元素**
        // 优先尝试可见区域的可消除组合
        for (type in visibleTypes) {
          if (HintFinder.isMatchableType(type!!.type) && type.elements != null && type.elements.size >= 3) {
            Logger.log("findElementsForHint() - step=1")
            answers = type.elements.subList(0, 3)
            break@search
          }
        }

        // 其次尝试可见区域和被挡住区域的组合
        for (type in visibleTypes) {
          if (HintFinder.isMatchableType(type!!.type) && type.elements != null) {
            val hiddenWithType = hiddenTypesMap[type.elements[0].type]
            if (hiddenWithType != null && hiddenWithType.size >= 3) {
              Collections.sort(hiddenWithType, TileCountComparator())
              // answers is set before the size check, but a combination short of three does not
              // break the search, and later rules overwrite answers or reset it to null.
              val combination = ArrayList<Element>(type.elements)
              answers = combination
              for (hiddenElement in hiddenWithType) {
                if (combination.size < 3 && !combination.contains(hiddenElement)) {
                  combination.add(hiddenElement)
                }
              }
              if (combination.size == 3) {
                Logger.log("findElementsForHint() - step=2")
                break@search
              }
            }
          }
        }

        // 最后尝试完全被挡住的组合
        for (type in hiddenTypes) {
          if (HintFinder.isMatchableType(type!!.type) && type.elements != null && type.elements.size >= 3) {
            Logger.log("findElementsForHint() - step=1")
            answers = type.elements.subList(0, 3)
            break@search
          }
        }

        // **策略3: 特殊元素 (尽可能同一元素)**
        // 优先选择可见区域的特殊元素
        for (type in visibleTypes) {
          if (HintFinder.isSpecialTile(type!!.type)) {
            // As in refresh, this size check passes for any non-null list, so the first special
            // type found wins, with up to three of its elements.
            if (type.elements != null && type.elements.size >= 0) {
              Logger.log("findElementsForHint() - step=5.1")
              answers = type.elements.subList(0, min(3, type.elements.size))
              break@search
            }
          }
        }

        for (type in visibleTypes) {
          if (HintFinder.isSpecialElement(type!!.type)) {
            if (type.elements != null && type.elements.size >= 0) {
              Logger.log("findElementsForHint() - step=5.2")
              answers = type.elements.subList(0, min(3, type.elements.size))
              break@search
            }
          }
        }

        // 其次选择被挡住区域的特殊元素
        for (type in hiddenTypes) {
          if (HintFinder.isSpecialTile(type!!.type)) {
            if (type.elements != null && type.elements.size >= 0) {
              Logger.log("findElementsForHint() - step=5.3")
              answers = type.elements.subList(0, min(3, type.elements.size))
              break@search
            }
          }
        }

        for (type in hiddenTypes) {
          if (HintFinder.isSpecialElement(type!!.type)) {
            if (type.elements != null && type.elements.size >= 0) {
              Logger.log("findElementsForHint() - step=5.4")
              answers = type.elements.subList(0, min(3, type.elements.size))
              break@search
            }
          }
        }

        answers = null
      } while (false)

      if (answers != null && answers.size > 0) {
        // Set only when there is something to show; with no answers, the refresh flag is left as
        // it was.
        level.needsRefresh = false
        for (i in answers.indices) {
          val answer = answers.get(i)
          val hatFront = answer.hatFront
          // Each answer first has its covers removed (unflipped hat front, active hat back,
          // bubble) and its animation, sparkle, lock and link exploded, so the tile is shown bare.
          if (hatFront != null && !hatFront.flipped) answer.releaseHatFront()
          if (answer.hasActiveHatBack()) answer.releaseHatBack()
          if (answer.hasActiveBubble()) answer.bubble!!.toggle()
          val animation = answer.animation
          if (animation != null) animation.explode()
          val sparkle = answer.sparkle
          if (sparkle != null) sparkle.explode()
          val lock = answer.lock
          if (lock != null) lock.explode()
          val link = answer.link
          if (link != null) link.explode()

          // Steps start i * 0.15 s apart: the third answer scales up at 0.3 s, resets at 0.5 s and
          // runs SetLockedRunnable at 0.7 s, all before the 1 s completion.
          answer.addAction(
            Actions.sequence(
              Actions.delay(i * 0.15f),
              Actions.run(ScaleUpRunnable(answer)),
              Actions.delay(0.2f),
              Actions.run(ScaleResetRunnable(answer)),
              Actions.delay(0.2f),
              Actions.run(SetLockedRunnable(answer))
            )
          )
        }
        // The caller's callback is wrapped in CompletionRunnable and is run one second later on
        // the screen's own actions.
        gameScreen.addAction(
          Actions.delay(
            1f,
            Actions.run(
              CompletionRunnable(
                this,
                callback
              )
            )
          )
        )
        if (recordEvent) {
          val session = gameScreen.session
          session.bottomPanel.useBooster(BoosterType.boosterHint)
        }
      } else {
        if (callback != null) callback.run()
      }
    }

    // Runs after every branch, including the ones where nothing happened, so one analytics event
    // is sent per call with recordEvent set; it is skipped if there is no analysis service.
    if (recordEvent) {
      // The event name is "booster_" joined with the booster's code.
      val eventName = EventKeys.concat("booster_", type.code)
      val logService = LorroLix.analysisSevice
      if (logService != null) {
        logService.trackEvent(eventName)
      }
    }
  }
}
