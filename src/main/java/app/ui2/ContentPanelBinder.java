/*
 * Looks up the group's "contentGroup" child and keeps it as its only stored view. It also looks up
 * "close" so that a child of the wrong type fails with ClassCastException during binding.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class ContentPanelBinder {
    public Group contentGroup;
    public final int variant;

    public ContentPanelBinder(int i) {
        this.variant = i;
    }

    /**
     * Both branches run the same lookups, so the variant does not change the result. A missing
     * "contentGroup" leaves the field null rather than failing.
     */
    public final void bind(Group group) {
        switch (variant) {
            case 0: {
                Actor contentActor = group.findActor("contentGroup");
                this.contentGroup = (Group) contentActor;
                // The close button is only looked up and cast, never stored
                Actor closeActor = group.findActor("close");
                ImageButton closeButton = (ImageButton) closeActor;
                return;
            }
            default: {
                Actor contentActor = group.findActor("contentGroup");
                this.contentGroup = (Group) contentActor;
                Actor closeActor = group.findActor("close");
                ImageButton closeButton = (ImageButton) closeActor;
                return;
            }
        }
    }
}
