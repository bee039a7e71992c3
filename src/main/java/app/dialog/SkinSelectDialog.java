/*
 * Lets the player choose a tile skin and a game-background skin. initProperties stores the next
 * level from GameDataStore in playerLevel, which decides what is unlocked. initUI builds one item
 * per SkinTileType and per SkinGameBgType value and sets each to locked, available or selected. It
 * lays each set out in a row inside a pane that scrolls sideways. refreshPreview then shows
 * example images of the skins MultiCallback currently reports, and each item gets a booster
 * listener that holds this dialog.
 */
package app.dialog;

import app.common.ActionFactory;
import app.rewards.GameDataStore;
import app.rewards.MultiCallback;
import app.services.AppServices;
import app.ui2.ComponentFactory;
import app.ui2.DialogViews;
import app.util.LayoutUtil;
import app.util.UiLoader;
import cn.lorrolix.entities.SkinGameBgType;
import cn.lorrolix.entities.SkinTileType;
import cn.lorrolix.frame.BaseDialog;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public final class SkinSelectDialog extends BaseDialog
{
    public final ComponentFactory panelView = new ComponentFactory(5);
    /**
     * Stays 1 until initProperties replaces it; initUI compares it with each skin's unlockedLevel.
     */
    public int playerLevel = 1;
    public TileItem[] tileItems;
    public BgItem[] bgItems;

    @Override
    public void initProperties()
    {
        final GameDataStore store = GameDataStore.getInstance();
        final int nextLevel = store.getNextLevel();
        this.playerLevel = nextLevel;
    }

    public void refreshPreview()
    {
        // The current selection is read from MultiCallback on every call, so this can be called
        // again after the selection changes.
        final SkinTileType tileType = MultiCallback.getInstance().getSkinTileType();
        final SkinGameBgType bgType = MultiCallback.getInstance().getSkinGameBgType();
        final ComponentFactory panel = this.panelView;

        ((Image) panel.action).setDrawable(AppServices.getPixmapLoader().getDrawable(tileType.example));
        ((Image) panel.closeView).setDrawable(AppServices.getPixmapLoader().getDrawable(bgType.example));
    }

    @Override
    public void bindUI()
    {
        UiLoader.load(this, "ui/dialog/select_skin_dialog.xml");
    }

    @Override
    public void initUI()
    {
        final ComponentFactory panel = this.panelView;
        panel.bindActors(this);

        // Tiles
        {
            final SkinTileType currentTile = MultiCallback.getInstance().getSkinTileType();
            final Group tileContainer = new Group();
            // The array holds one slot per enum value, and index i follows the enum's declaration
            // order.
            this.tileItems = new TileItem[SkinTileType.values().length];

            int i = 0;
            for (final SkinTileType tileType : SkinTileType.values())
            {
                final TileItem item = new TileItem(tileType);

                // State rule: with playerLevel 5, a skin unlocking at 8 gets state 0 (locked). One
                // unlocking at 3 gets 2 if it is the current tile, otherwise 1.
                if (this.playerLevel >= tileType.unlockedLevel)
                {
                    if (tileType.equals(currentTile))
                    {
                        item.setState(2);
                    }
                    else
                    {
                        item.setState(1);
                    }
                }
                else
                {
                    item.setState(0);
                }

                this.tileItems[i] = item;
                item.addListener(new SkinTileBoosterListener(this, item));
                i++;
            }

            ActionFactory.arrangeRow(tileContainer, 0f, 0f, this.tileItems);

            final ScrollPane scrollPane = new ScrollPane(tileContainer);
            // false, true leaves horizontal scrolling on and turns vertical scrolling off, so the
            // row scrolls sideways only.
            scrollPane.setScrollingDisabled(false, true);
            // The pane takes the host group's size, so a row wider than the group scrolls inside
            // it.
            scrollPane.setSize(((Group) panel.label).getWidth(), ((Group) panel.label).getHeight());
            ((Group) panel.label).addActor(scrollPane);
            LayoutUtil.center(scrollPane);
        }

        // Backgrounds
        {
            final SkinGameBgType currentBg = MultiCallback.getInstance().getSkinGameBgType();
            final Group bgContainer = new Group();
            this.bgItems = new BgItem[SkinGameBgType.values().length];

            int i = 0;
            for (final SkinGameBgType bgType : SkinGameBgType.values())
            {
                final BgItem item = new BgItem(bgType);

                if (this.playerLevel >= bgType.unlockedLevel)
                {
                    if (bgType.equals(currentBg))
                    {
                        item.setState(2);
                    }
                    else
                    {
                        item.setState(1);
                    }
                }
                else
                {
                    item.setState(0);
                }

                this.bgItems[i] = item;
                item.addListener(new SkinBgBoosterListener(this, item));
                i++;
            }

            ActionFactory.arrangeRow(bgContainer, 0f, 0f, this.bgItems);

            final ScrollPane scrollPane = new ScrollPane(bgContainer);
            scrollPane.setScrollingDisabled(false, true);
            scrollPane.setSize(((Group) panel.content).getWidth(), ((Group) panel.content).getHeight());
            ((Group) panel.content).addActor(scrollPane);
        }

        // The preview is filled after both rows exist, from the same MultiCallback selection that
        // set the state-2 items.
        this.refreshPreview();
    }

    @Override
    public void postProcessUI()
    {
        LayoutUtil.alignToStage(this.close, this.getStage(), 10);
    }

    /**
     * One tile-skin entry built from the "skinTileItem" layout. setState switches it between
     * locked (0, lock icon and "Lv. n" label), available (1, off icon) and selected (2, on icon
     * and ok image).
     */
    public final class TileItem extends Group
    {
        public final DialogViews view = new DialogViews(1);
        /**
         * Only 0, 1 and 2 change the visuals; any other value is stored but leaves the item as it
         * was.
         */
        public int state;
        public final SkinTileType tileType;

        public TileItem(final SkinTileType type)
        {
            this.tileType = type;
            UiLoader.load(this, "skinTileItem");
            this.view.bindViews(this);
            // The on icon is a starting image that the setState call from initUI replaces.
            this.view.image.setDrawable(AppServices.getPixmapLoader().getDrawable(type.iconOn));
            // The unlock-level text is visible only in the locked state.
            this.view.label.setText("Lv. " + type.unlockedLevel);
        }

        public void setState(final int newState)
        {
            this.state = newState;
            final SkinTileType type = this.tileType;

            final DialogViews v = this.view;
            if (newState == 0)
            {
                v.label.setVisible(true);
                v.okImage.setVisible(false);
                v.image.setDrawable(AppServices.getPixmapLoader().getDrawable(type.iconLock));
            }
            else if (newState == 1)
            {
                v.label.setVisible(false);
                v.okImage.setVisible(false);
                v.image.setDrawable(AppServices.getPixmapLoader().getDrawable(type.iconOff));
            }
            else if (newState == 2)
            {
                v.label.setVisible(false);
                v.okImage.setVisible(true);
                v.image.setDrawable(AppServices.getPixmapLoader().getDrawable(type.iconOn));
            }
        }
    }

    /**
     * One background-skin entry, built from the same "skinTileItem" layout as TileItem. It follows
     * the same three states but labels its unlock level "LV n".
     */
    public final class BgItem extends Group
    {
        public final DialogViews view = new DialogViews(1);
        public int state;
        public final SkinGameBgType bgType;

        public BgItem(final SkinGameBgType type)
        {
            this.bgType = type;
            UiLoader.load(this, "skinTileItem");
            this.view.bindViews(this);
            this.view.image.setDrawable(AppServices.getPixmapLoader().getDrawable(type.iconOn));
            this.view.label.setText("LV " + type.unlockedLevel);
        }

        public void setState(final int newState)
        {
            // Only 0, 1 and 2 change the visuals; any other value is stored but leaves the item as
            // it was.
            this.state = newState;
            final SkinGameBgType type = this.bgType;

            final DialogViews v = this.view;
            if (newState == 0)
            {
                // The locked state shows the level label with the lock icon and hides the ok
                // image.
                v.label.setVisible(true);
                v.okImage.setVisible(false);
                v.image.setDrawable(AppServices.getPixmapLoader().getDrawable(type.iconLock));
            }
            else if (newState == 1)
            {
                v.label.setVisible(false);
                v.okImage.setVisible(false);
                v.image.setDrawable(AppServices.getPixmapLoader().getDrawable(type.iconOff));
            }
            else if (newState == 2)
            {
                v.label.setVisible(false);
                v.okImage.setVisible(true);
                v.image.setDrawable(AppServices.getPixmapLoader().getDrawable(type.iconOn));
            }
        }
    }
}
