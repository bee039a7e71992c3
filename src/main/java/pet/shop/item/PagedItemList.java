/*
 * Lays item cards in one horizontal row inside a clipping container and pages through them four at
 * a time. The constructor builds the container over the primary widget, nests the row group in it
 * and calls setItems. It wires the tertiary and secondary buttons to PrevPageListener and
 * NextPageListener. Those listeners move the row and change page, then call updateButtons, which
 * keeps each arrow visible only when a page exists in its direction.
 */
package pet.shop.item;

import actors.ClipContainer;
import app.ui2.ActorBinder;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import java.util.ArrayList;
import java.util.List;
import app.common.ActionFactory;
import app.util.UiLoader;

public final class PagedItemList extends Group {
    public final ActorBinder widgets = new ActorBinder(3);

    public int page = 1;
    public int pageCount = 0;
    public float itemWidth = 0.0F;

    /**
     * Row holding the cards; its x offset is what the page listeners animate.
     */
    public Group itemsGroup;
    public ClipContainer scrollContainer;
    public List<ItemCard> items;

    public PagedItemList (ArrayList<ItemCard> items) {
        UiLoader.load(this, "itemsGroup");
        this.widgets.bindActors(this);
        this.scrollContainer = new ClipContainer();
        this.scrollContainer.setSize(((Group)this.widgets.primary).getWidth(), ((Group)this.widgets.primary).getHeight());
        ((Group)this.widgets.primary).addActor(this.scrollContainer);
        this.itemsGroup = new Group();
        this.scrollContainer.addActor(this.itemsGroup);
        this.setItems(items);
        ((ImageButton)this.widgets.tertiary).addListener(new PrevPageListener(this));
        ((ImageButton)this.widgets.secondary).addListener(new NextPageListener(this));
        this.itemsGroup.addListener(new NoFlingListener());
    }

    public void setItems (ArrayList<ItemCard> items) {
        this.items = (List)items;
        // four items per page
        this.pageCount = (items.size() - 1) / 4 + 1;
        this.page = 1;
        int len = items.size();
        Actor[] actors = new Actor[len];

        for(int i = 0; i < len; ++i) {
            actors[i] = (Actor)items.get(i);
        }

        this.itemsGroup.clear();
        ActionFactory.arrangeRow(this.itemsGroup, 0.0F, 0.0F, actors);
        // Resets x to 0 to match page 1 and centres the row vertically: a container 300 high and a
        // row 200 high give y = 50.
        this.itemsGroup.setPosition(0.0F, this.scrollContainer.getHeight() / 2.0F - this.itemsGroup.getHeight() / 2.0F);
        // The page step uses the first card's width for every card.
        this.itemWidth = actors[0].getWidth();
        this.updateButtons();
    }

    public void updateButtons () {
        // Example: on page 1 of 3 only the next arrow shows; on page 3 of 3 only the previous one.
        if (this.pageCount > 1) {
            ((ImageButton)this.widgets.tertiary).setVisible(false);
            ((ImageButton)this.widgets.secondary).setVisible(false);
            if (this.page > 1) {
                ((ImageButton)this.widgets.tertiary).setVisible(true);
            }

            if (this.page < this.pageCount) {
                ((ImageButton)this.widgets.secondary).setVisible(true);
            }
        } else {
            ((ImageButton)this.widgets.tertiary).setVisible(false);
            ((ImageButton)this.widgets.secondary).setVisible(false);
        }

    }
}
