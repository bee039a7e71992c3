/*
 * Lets the user edit a property line by tapping it. Each click opens the platform text-input
 * prompt, titled with the line's title and prefilled with its current value, and a new
 * PropertyInputListener writes the result back.
 */
package app.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class PropertyClickListener extends ClickListener {
   public final PropertyLineGroup owner;

   public PropertyClickListener(PropertyLineGroup owner) {
      this.owner = owner;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      PropertyLineGroup group = this.owner;
      PropertyInputListener listener = new PropertyInputListener(group);
      String value = group.value;
      Gdx.input.getTextInput(listener, group.title, value, "");
      super.clicked(event, x, y);
   }
}
