/*
 * Group for one room button, built from a layout and showing the image roomCommon/ plus name. name
 * and type are stored for callers, and selected starts false and is not set here. The two-argument
 * constructor uses the roomMinimap layout.
 */
package app.buildroom.actions;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.services.AppServices;
import app.ui2.AdCallbackAdapter;
import app.util.UiLoader;

public final class RoomMinimapButton extends Group {
   public final Class type;
   public boolean selected;
   public final AdCallbackAdapter ui = new AdCallbackAdapter(2);
   public final String name;

   public RoomMinimapButton(String name, Class type) {
      this(name, type, "roomMinimap");
   }

   public RoomMinimapButton(String name, Class type, String layoutName) {
      this.name = name;
      this.type = type;
      UiLoader.load(this, layoutName);
      this.ui.bindViews(this);
      ((ImageButton)this.ui.third).getStyle().imageUp = AppServices.getPixmapLoader().getDrawable("roomCommon/".concat(name));
   }
}
