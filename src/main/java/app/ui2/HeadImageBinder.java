/*
 * Finds three Image actors by name in a scene2d Group, for one of three layouts chosen by variant,
 * and stores them under headImage, headImageBg and vip.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class HeadImageBinder {
    public final int variant;

    public Image headImage;
    public Image headImageBg;
    public Image vip;

    public HeadImageBinder(int variant) {
        this.variant = variant;
    }

    public void bindActors(Group g) {
        // Only variant 1 uses names that match the fields; 0 and every other value use other
        // names, so for 0 headImage holds the actor named bg. A found actor that is not an Image
        // throws ClassCastException.
        switch (this.variant) {
            case 0:
                headImage = (Image) g.findActor("bg");
                headImageBg = (Image) g.findActor("img");
                vip = (Image) g.findActor("isNew");
                return;
            case 1:
                headImage = (Image) g.findActor("headImage");
                headImageBg = (Image) g.findActor("headImageBg");
                vip = (Image) g.findActor("vip");
                return;
            default:
                headImage = (Image) g.findActor("bg");
                headImageBg = (Image) g.findActor("direct");
                vip = (Image) g.findActor("img");
                return;
        }
    }
}
