/*
 * Builds a level's booster bar. It loads the boosterView layout and places one item each for undo,
 * refresh and hint at three slot actors, kept in a map by type. Counts are stored in the settings
 * preferences under each type's code. Items read them in refresh() and write them through
 * setCount(), which redraws the item. useBooster stamps the level state's last-update time and
 * spends one charge, except on the level that unlocks that booster.
 */
package app.board2;

import app.game.covering.LevelResultPanel;
import app.game.covering.LevelState2;
import app.rewards.GameDataStore;
import app.services.AppServices;
import app.ui2.AdEventForwarder;
import app.ui2.BoosterIcons;
import app.util.PrefsUtil;
import app.time.TimeUtil;
import app.util.UiLoader;

import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.HashMap;

public final class BoosterPanel extends Group {

    public final LevelResultPanel context;
    public final LevelState2 model;
    /**
     * Holds exactly the three types put in the constructor; useBooster and refreshCounts look
     * items up here.
     */
    public final HashMap<BoosterType, BoosterItem> itemsByType = new HashMap<>();

    public BoosterPanel(LevelResultPanel context) {
        AdEventForwarder slots = new AdEventForwarder(0);
        this.context = context;
        this.model = context.levelContext;

        UiLoader.load(this, "boosterView");
        slots.bindViews(this);

        BoosterItem undo = new BoosterItem(BoosterType.boosterUndo);
        BoosterItem refresh = new BoosterItem(BoosterType.boosterRefresh);
        BoosterItem hint = new BoosterItem(BoosterType.boosterHint);

        // Each item copies the position of its slot: adapter for undo, listener for refresh,
        // target for hint.
        undo.setPosition(((Group) slots.adapter).getX(), ((Group) slots.adapter).getY());
        refresh.setPosition(((Group) slots.listener).getX(), ((Group) slots.listener).getY());
        hint.setPosition(((Group) slots.target).getX(), ((Group) slots.target).getY());

        addActor(undo);
        addActor(refresh);
        addActor(hint);

        undo.addListener(new BoosterTouchListener(this, undo));
        refresh.addListener(new BoosterTouchListener(this, refresh));
        hint.addListener(new BoosterTouchListener(this, hint));

        itemsByType.put(BoosterType.boosterUndo, undo);
        itemsByType.put(BoosterType.boosterRefresh, refresh);
        itemsByType.put(BoosterType.boosterHint, hint);
    }

    public final void useBooster(BoosterType boosterType) {
        this.model.lastUpdate = TimeUtil.now();
        BoosterItem item = this.itemsByType.get(boosterType);
        // Example: with 3 undo charges on an ordinary level, using undo stores 2; on the unlocking
        // level the count stays 3.
        if (!item.levelUnlocked) {
            item.setCount(item.count - 1);
        }
    }

    public final void refreshCounts() {
        // Reads every stored count again and passes it through setCount, which stores it back
        // (negatives become 0) and redraws; locked items are left untouched.
        for (BoosterType type : itemsByType.keySet()) {
            BoosterItem item = itemsByType.get(type);
            item.setCount(PrefsUtil.getInt(GameDataStore.getInstance().settingsPrefs, type.code));
        }
    }

    public final class BoosterItem extends Group {

        public final BoosterIcons view = new BoosterIcons(0);
        public final BoosterType type;
        // On the level that unlocks this booster, using it does not consume a charge.
        public final boolean levelUnlocked;
        public boolean unlocked;
        public int count;

        public BoosterItem(BoosterType boosterType) {
            this.type = boosterType;
            this.levelUnlocked = context.levelContext.level == boosterType.unlockedLevel;
            UiLoader.load(this, "boosterItem");
            view.bindActors(this);

            ((ImageButton) view.iconButton).getStyle().imageUp = AppServices.getPixmapLoader().getDrawable(boosterType.image);

            refresh();
            setName(boosterType.code);
        }

        public final void refresh() {
            count = PrefsUtil.getInt(GameDataStore.getInstance().settingsPrefs, type.code);
            // Unlocked once the next level to play reaches the unlock level: a passed level of 4
            // and an unlock level of 5 gives 4 + 1 >= 5, so unlocked.
            unlocked = GameDataStore.getInstance().loadUser().getPassLevel() + 1 >= type.unlockedLevel;

            ((Label) view.countLabel).setText("" + count);

            if (unlocked) {
                ((Group) view.levelGroup).setVisible(true);
                ((ImageButton) view.lockButton).setVisible(false);
                // On the unlocking level, the unlocked image replaces both the count and the buy
                // button, matching the free use in useBooster.
                if (levelUnlocked) {
                    ((Image) view.unlockedImage).setVisible(true);
                    ((Group) view.countGroup).setVisible(false);
                    ((ImageButton) view.buyButton).setVisible(false);
                } else {
                    ((Image) view.unlockedImage).setVisible(false);
                    // An empty stock shows the buy button in place of the count.
                    if (count <= 0) {
                        ((ImageButton) view.buyButton).setVisible(true);
                        ((Group) view.countGroup).setVisible(false);
                    } else {
                        ((ImageButton) view.buyButton).setVisible(false);
                        ((Group) view.countGroup).setVisible(true);
                    }
                }
            } else {
                ((Group) view.levelGroup).setVisible(false);
                ((ImageButton) view.lockButton).setVisible(true);
            }
        }

        public final void setCount(int countResult) {
            // A locked booster keeps its stored count; nothing is written.
            if (!unlocked) {
                return;
            }
            // Negatives are clamped, so spending at 0 still stores 0, not -1.
            if (countResult < 0) {
                countResult = 0;
            }
            // refresh() reads the count back from these preferences, so the write has to come
            // first.
            PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs, type.code, countResult, true);
            refresh();
        }
    }
}
