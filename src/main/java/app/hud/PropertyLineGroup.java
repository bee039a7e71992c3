/*
 * A tappable row that pairs a fixed title with an editable value. The constructor loads the row
 * layout, hands itself to table, writes the title and value into two labels, and attaches the
 * click listener that opens the editor.
 */
package app.hud;

import androidx.appcompat.widget.q_2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.util.UiLoader;

public final class PropertyLineGroup extends Group {
   public final q_2 table = new q_2(3);
   public final String title;
   public String value;

   public PropertyLineGroup(String title, String value) {
      this.title = title;
      this.value = value;
      UiLoader.load(this, "propertyLineGroup");
      this.table.g(this);
      ((Label)this.table.b).setText(title);
      ((Label)this.table.c).setText(this.value);
      this.addListener(new PropertyClickListener(this));
   }
}
