package app.rewards;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * View holder for small reward layouts; kind picks the layout. Fields are Object, so callers cast
 * them. A missing name leaves its field null.
 */
public final class LotteryManager {
    public final int kind;
    public final int variant;
    public Object label;
    public Object icon;

    public LotteryManager(int kind, int variant) {
        this.kind = kind;
        this.variant = variant;
    }

    public final void bindViews(Group root) {
        switch (kind) {
            case 5: {
                // One reward: its amount and its icon.
                this.label = (Label) root.findActor("label");
                this.icon = (Image) root.findActor("icon");
                break;
            }
            default:
                break;
        }
    }
}
