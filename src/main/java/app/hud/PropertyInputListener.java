/*
 * Receives the text typed into a property line's prompt and stores it as both the line's value and
 * its shown text. A cancelled prompt leaves both unchanged.
 */
package app.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class PropertyInputListener implements Input.TextInputListener {
   public final PropertyLineGroup owner;

   public PropertyInputListener(PropertyLineGroup owner) {
      this.owner = owner;
   }

   @Override
   public final void canceled() {
   }

   @Override
   public final void input(final String text) {
      // Apply the entered text on the render thread.
      Gdx.app.postRunnable(new Runnable() {
         @Override
         public final void run() {
            ((Label)PropertyInputListener.this.owner.table.c).setText(text);
            // The value is stored as well as shown, so the next prompt opens prefilled with this
            // text.
            PropertyInputListener.this.owner.value = text;
         }
      });
   }
}
