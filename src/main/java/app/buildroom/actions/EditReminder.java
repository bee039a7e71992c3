/*
 * Hidden marker showing the step's icon under its OK variant name. It starts transparent and
 * invisible until the owner reveals it.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.entities.BuildStepDefine;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.services.AppServices;
import app.util.UiLoader;

public final class EditReminder extends Group {
   public EditReminder(BuildStepDefine stepDefine) {
      UiLoader.load(this, "editReminder");
      ((Image)this.findActor("icon")).setDrawable(AppServices.getPixmapLoader().getDrawable("roomCommon/" + stepDefine.getIconType() + "OK"));
      this.setOrigin(1);
      // Origin at the horizontal centre, 20 units up, replacing the centred origin set just
      // before.
      this.setOrigin(this.getWidth() / 2.0F, 20.0F);
      this.getColor().a = 0.0F;
      this.setVisible(false);
   }
}
