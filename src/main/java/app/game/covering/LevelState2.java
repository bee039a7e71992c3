/*
 * Mutable state of one level in play: the slot bar, remaining elements, timers, flags and a score
 * model. The fields are public and are changed directly by the tasks and panels that share this
 * object. The constructor copies the level number and board size from the definition, sets every
 * timer to the current time, and builds a hint finder over this state.
 */
package app.game.covering;

import game.match.util.HintFinder;
import app.model.LevelProperties;
import app.time.TimeUtil;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import game.autoplay.SolverState;

import java.util.ArrayList;
import java.util.List;

public final class LevelState2 {
    public int capacity;
    public boolean dirty;
    public LevelProperties model;
    public boolean paused;
    public int count;
    public final ArrayList<Element> slots;
    public final ArrayList<Element> pending;
    public boolean locked;
    public final ArrayList items;
    public final SolverState stats;
    public long startTime;
    public List<Element> elements;
    public final LevelDataDefinition levelData;
    public final int level;
    public int sizeX;
    public int sizeY;
    public long startMillis;
    public boolean needsRefresh;
    public boolean animating;
    public boolean scoring;

    public HintFinder view;
    public long lastTick;

    public LevelState2(LevelDataDefinition levelDataDefinition) {
        // The slot bar holds seven elements, and getFreeSlots subtracts the occupied slots from
        // this number.
        this.capacity = 7;
        this.paused = false;
        this.count = 0;
        this.slots = new ArrayList<>();
        this.pending = new ArrayList<>();
        this.locked = false;
        this.items = new ArrayList();
        this.stats = new SolverState();
        this.levelData = levelDataDefinition;
        this.level = levelDataDefinition.getLevel();
        this.sizeX = levelDataDefinition.getSizeX();
        this.sizeY = levelDataDefinition.getSizeY();
        this.startMillis = TimeUtil.now();
        this.needsRefresh = false;
        this.animating = false;
        this.scoring = false;
        this.lastTick = TimeUtil.now();
        this.lastUpdate = TimeUtil.now();
        this.model = new LevelProperties();
        this.model.level = this.level;
        this.model.score = 0;
        // The hint finder receives this object, so it is built after all the other fields are
        // assigned.
        this.view = new HintFinder(this);
    }

    /**
     * elements stays null until it is assigned elsewhere, so it must be set before this method or
     * removeElement is called. An empty list counts as finished.
     */
    public boolean isFinished() {
        return this.elements.isEmpty();
    }

    /**
     * Example: a capacity of 7 with 5 slots filled returns 2; the result is negative if slots ever
     * hold more than capacity.
     */
    public int getFreeSlots() {
        return this.capacity - this.slots.size();
    }

    public long lastUpdate;

    public void removeElement(Element element) {
        this.elements.remove(element);
    }
}
