package app.board2;

import app.board.BoardGroup;
import app.board.IslandBoard;
import app.board.ItemBoard;
import app.booster.BoardController;
import app.booster.BoardHolder;
import app.booster.BoosterApplier;
import app.booster.RefreshRunnable;
import app.game.covering.CoveringEffect;
import app.game.covering.Element;
import app.game.covering.ElementLink;
import app.game.covering.LevelResultPanel;
import app.game.covering.LevelState2;
import app.game.covering.MagicHatHolder;
import app.game.covering.WeedElement;
import app.match.element.ElementFactory;
import app.util.SoundPlayer;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.GridPoint3;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import game.match.util.HintFinder;
import game.match.util.MatchUtils;
import kotlin.jvm.internal.f_2;
import layer.LayerData;
import model.LinkPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The board: one group per layer of the level (ItemBoard), odd and even layers half a cell apart,
 * and the island stacks (IslandBoard) on top. Tiles nothing covers are lit and can be tapped; the
 * covered ones are dimmed.
 */
public final class LevelBoard extends Group {
    public final LevelResultPanel session;
    public final LevelState2 boardState;
    public final BoardController hintHelper;
    public final BoosterApplier swapHelper;
    public final BoardHolder tutorialHelper;
    public final List<BoardGroup> layerActors = new ArrayList<>();
    /**
     * The start flow, run once the layers have dropped in.
     */
    public Runnable callback;

    public LevelBoard(LevelResultPanel session) {
        this.session = session;
        this.boardState = session.levelContext;
        this.hintHelper = new BoardController(this);
        this.swapHelper = new BoosterApplier(this);
        this.tutorialHelper = new BoardHolder(this);
        LevelDataDefinition levelData = boardState.levelData;
        // Cells are 78 apart; the shifted layers stick out by half a cell.
        setSize(levelData.getSizeX() * Element.ELEMENT_SIZE + Math.abs(levelData.getOffsetX()) * 39f,
                levelData.getSizeY() * Element.ELEMENT_SIZE + 12 + Math.abs(levelData.getOffsetY()) * 39f);
        setTransform(false);

        dealTiles(levelData);
        for (LayerData layerData : levelData.getLayers()) {
            ItemBoard layer = new ItemBoard(this, layerData);
            layerActors.add(layer);
            addActor(layer);
        }
        if (!levelData.getIslandMap().isEmpty()) {
            IslandBoard islands = new IslandBoard(this);
            layerActors.add(islands);
            addActor(islands);
        }
        // Element list, collector and layout, as after a refresh.
        new RefreshRunnable(tutorialHelper).run();
        linkPairs(levelData);
        setUpMagicHats();
        refreshItemStates(false, true);
        hideLayers(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    /**
     * Each "@" cell takes the next spec of ElementFactory.pool, so the pool gets one spec per
     * basic tile: whole triples of the level's types, shuffled. Without types in the level data,
     * maxTypes of the basic types are picked at random.
     */
    private static void dealTiles(LevelDataDefinition levelData) {
        List<ElementType> types = levelData.getElementTypes();
        if (types == null || types.isEmpty()) {
            types = new ArrayList<>();
            for (ElementType type : ElementType.values()) {
                if (type.isBasic()) {
                    types.add(type);
                }
            }
            Collections.shuffle(types);
            types = types.subList(0, Math.min(levelData.getMaxTypes(), types.size()));
        }
        int count = levelData.getTotalBasicCount();
        ArrayList<ElementType> deal = new ArrayList<>();
        for (int i = 0; deal.size() < count; i++) {
            ElementType type = types.get(i % types.size());
            for (int k = 0; k < 3 && deal.size() < count; k++) {
                deal.add(type);
            }
        }
        Collections.shuffle(deal);
        ElementFactory.pool.clear();
        for (int i = 0; i < deal.size(); i++) {
            ElementFactory.pool.add(new ElementFactory.ElementSpec(deal.get(i), i));
        }
    }

    /**
     * The level's link pairs: both tiles share one ElementLink and are taken together.
     */
    private void linkPairs(LevelDataDefinition levelData) {
        List<LinkPair> pairs = levelData.getLinkPairs();
        if (pairs == null) {
            return;
        }
        for (LinkPair pair : pairs) {
            Element first = MatchUtils.findByPoint(boardState.elements, pair.first);
            Element second = MatchUtils.findByPoint(boardState.elements, pair.second);
            if (first != null && second != null) {
                ElementLink link = new ElementLink();
                link.setFirst(first);
                link.setSecond(second);
                link.setBoard(this);
                first.link = link;
                second.link = link;
            }
        }
    }

    /**
     * Cells with a counter that touch form one magic hat. Its lower-left cell carries the hat
     * and the count; the others stay covered with it. A hat takes as many rabbits as the board
     * holds, shared between the hats.
     */
    private void setUpMagicHats() {
        ArrayList<Element> covered = new ArrayList<>();
        int rabbits = 0;
        for (Element element : boardState.elements) {
            if (element.counter != null) {
                covered.add(element);
            }
            if (element.type == ElementType.eleRabbit) {
                rabbits++;
            }
        }
        ArrayList<ArrayList<Element>> hats = new ArrayList<>();
        for (Element element : covered) {
            if (!MatchUtils.listsContain(hats, element)) {
                ArrayList<Element> hat = new ArrayList<>();
                MatchUtils.collectConnected(element, covered, hat);
                hats.add(hat);
            }
        }
        for (int i = 0; i < hats.size(); i++) {
            ArrayList<Element> hat = hats.get(i);
            Element main = hat.get(0);
            for (Element element : hat) {
                if (element.posY < main.posY || (element.posY == main.posY && element.posX < main.posX)) {
                    main = element;
                }
            }
            hat.remove(main);
            MagicHatHolder holder = main.counter;
            holder.cells = hat;
            holder.active = true;
            holder.count = rabbits / hats.size() + (i < rabbits % hats.size() ? 1 : 0);
        }
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Opens the board to taps at once, without the start flow (autoplay).
     */
    public void start() {
        boardState.needsRefresh = true;
    }

    /**
     * The spines on the tiles (glow, weed, covering, hat, link) are drawn by their tile, off the
     * stage, so they are moved on here.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        for (Element element : boardState.elements) {
            if (element.glow != null) {
                element.glow.act(delta);
            }
            if (element.sparkle != null && element.sparkle.animation != null) {
                element.sparkle.animation.act(delta);
            }
            if (element.animation != null) {
                element.animation.act(delta);
            }
            if (element.counter != null && element.counter.magicHat != null) {
                element.counter.magicHat.act(delta);
            }
            if (element.link != null && element.link.getFirst() == element) {
                element.link.getAnimation().act(delta);
            }
        }
        if (!boardState.items.isEmpty()) {
            refreshCollector();
        }
    }

    /**
     * Lights the tiles nothing covers and dims the others. toggle flips every switch, as a move
     * does; activate brings the weeds on open tiles to life, so a tap clears them.
     */
    public void refreshItemStates(boolean toggle, boolean activate) {
        HintFinder view = boardState.view;
        for (Element element : boardState.elements) {
            if (toggle && element.bubble != null) {
                element.bubble.toggle();
            }
            if (view.isVisible(element)) {
                element.undim();
                WeedElement weed = element.sparkle;
                if (activate && weed != null && !weed.active) {
                    weed.setActive(true);
                }
                // a front hat turns over by itself once nothing covers its tile
                element.releaseHatFront();
            } else {
                element.dim();
            }
        }
    }

    /**
     * A tile has left the board: each tile beside it on its layer takes a hit (its covering, lock
     * or weed; a barrier loses one of its hits).
     */
    public void refreshNeighbors(Element element) {
        for (Object neighbor : MatchUtils.getAdjacent(element, boardState.elements)) {
            ((Element) neighbor).trigger();
        }
        refreshCollector();
    }

    /**
     * Hits the tiles beside the tiles of the list that left the board together; a tile beside two
     * of them is hit once.
     */
    public void refreshLinkedItems(List<Element> elements) {
        ArrayList<Element> neighbors = new ArrayList<>();
        for (Element element : elements) {
            for (Object neighbor : MatchUtils.getAdjacent(element, boardState.elements)) {
                if (!neighbors.contains(neighbor) && !elements.contains(neighbor)) {
                    neighbors.add((Element) neighbor);
                }
            }
        }
        for (Element neighbor : neighbors) {
            neighbor.trigger();
        }
        refreshCollector();
    }

    /**
     * A covering hit with layers left flies off its tile (it waits in boardState.items) and lands
     * back on the tile at its cell once the old covering is gone. One whose cell holds no tile
     * any more is dropped.
     */
    public void refreshCollector() {
        Iterator<?> it = boardState.items.iterator();
        while (it.hasNext()) {
            CoveringEffect covering = (CoveringEffect) it.next();
            Element element = MatchUtils.findByPoint(boardState.elements, (GridPoint3) covering.getUserObject());
            if (element == null) {
                covering.remove();
                it.remove();
            } else if (element.animation == null) {
                covering.remove();
                covering.cell = element;
                covering.scene = this;
                covering.layer = boardState;
                int remaining = covering.remaining;
                String idle = element.getEnabled() ? "idle" : "idleDark";
                covering.setAnimation(idle + (remaining == 2 ? "2" : remaining == 1 ? "3" : "1"), true);
                element.animation = covering;
                it.remove();
            }
        }
    }

    /**
     * Places the layer groups: a layer whose index has the parity offsetLayer sits half a cell
     * over by (offsetX, offsetY), as MatchUtils.isClearPath reads it; islands are not shifted.
     * Each place is kept in the group's offset.
     */
    public void layoutLayers(List<BoardGroup> layers, int offsetLayer, int offsetX, int offsetY) {
        float baseX = offsetX < 0 ? -offsetX * 39f : 0;
        float baseY = offsetY < 0 ? -offsetY * 39f : 0;
        for (BoardGroup layer : layers) {
            float x = baseX;
            float y = baseY;
            if (layer instanceof ItemBoard && ((ItemBoard) layer).layerData.index % 2 == offsetLayer) {
                x += offsetX * 39f;
                y += offsetY * 39f;
            }
            layer.offset = new Vector2(x, y);
            layer.setPosition(x, y);
        }
    }

    /**
     * Lifts the layers above the stage, then drops them back to their places one after another,
     * lowest first. When the last has landed the tiles are lit or dimmed and done runs.
     */
    public void hideLayers(final Runnable done) {
        float height = f_2.t;
        for (int i = 0; i < layerActors.size(); i++) {
            BoardGroup layer = layerActors.get(i);
            layer.setPosition(layer.offset.x, layer.offset.y + height);
            layer.addAction(Actions.sequence(Actions.delay(i * 0.05f),
                    Actions.moveTo(layer.offset.x, layer.offset.y, 0.3f, Interpolation.pow2Out)));
        }
        addAction(Actions.delay(layerActors.size() * 0.05f + 0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                refreshItemStates(false, false);
                done.run();
            }
        })));
    }

    /**
     * Takes the tiles off the board and, after delay, flies them one after another to target
     * (stage coordinates), where they burst. done runs once the last has arrived.
     */
    public void flyItemsTo(List<Element> elements, Vector2 target, float delay, Runnable done) {
        Stage stage = getStage();
        // the tiles burst, so they count to the level's score as cleared ones
        boardState.model.score += elements.size();
        for (int i = 0; i < elements.size(); i++) {
            final Element element = elements.get(i);
            element.busy = true;
            boardState.removeElement(element);
            Vector2 from = element.localToStageCoordinates(new Vector2());
            stage.addActor(element);
            element.setPosition(from.x, from.y);
            element.addAction(Actions.sequence(
                    Actions.delay(delay + i * 0.1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            SoundPlayer.play("game/sound.flytopbar.element");
                        }
                    }),
                    Actions.moveTo(target.x - element.getWidth() / 2, target.y - element.getHeight() / 2, 0.4f,
                            Interpolation.pow2In),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            element.showElementAnimation();
                        }
                    }),
                    Actions.removeActor()));
        }
        addAction(Actions.delay(delay + (elements.size() - 1) * 0.1f + 0.4f, Actions.run(done)));
    }

    /**
     * The win-streak bird comes in at the top of the stage.
     */
    public void showBird() {
        Stage stage = getStage();
        f_2.A0("game/winStreakBird", "enter", stage.getWidth() / 2, stage.getHeight() - f_2.x - 70, stage);
    }

    /**
     * Plays the one-shot effect spine at a stage point after delay.
     */
    public void showBoosterEffect(final String spine, float delay, final Vector2 at) {
        addAction(Actions.delay(delay, Actions.run(new Runnable() {
            @Override
            public void run() {
                f_2.A0(spine, "animation", at.x, at.y, getStage());
            }
        })));
    }

    /**
     * Puts a tile back from the slots (undo) on its layer at its cell; with animate it moves there
     * from where it is now.
     */
    public void attachElement(Element element, boolean animate) {
        BoardGroup layer = layerOf(element);
        Vector2 from = element.localToStageCoordinates(new Vector2());
        if (element.pendingAction != null) {
            element.removeAction(element.pendingAction);
            element.pendingAction = null;
        }
        element.setPosition(element.posX * Element.ELEMENT_SIZE, element.posY * Element.ELEMENT_SIZE);
        // Islands lift the tile by its height in the stack here.
        layer.addItem(element);
        float x = element.getX();
        float y = element.getY();
        boardState.elements.add(element);
        if (animate) {
            Vector2 local = layer.stageToLocalCoordinates(from);
            element.setPosition(local.x, local.y);
            element.addAction(Actions.moveTo(x, y, 0.2f));
        }
        refreshItemStates(false, false);
    }

    private BoardGroup layerOf(Element element) {
        for (BoardGroup layer : layerActors) {
            if (layer instanceof ItemBoard ? ((ItemBoard) layer).layerData.index == element.layer
                    : element.layer >= 100) {
                return layer;
            }
        }
        return null;
    }
}
