/*
 * Hidden marker showing a build step's icon; show fades it in with an elastic scale pop and then
 * starts an endless vertical bob.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.entities.BuildStepDefine;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.services.AppServices;
import app.path.EventKeys;
import app.util.UiLoader;

public final class BuildReminder extends Group {
   public BuildReminder(BuildStepDefine stepDefine) {
      UiLoader.load(this, "buildReminder");
      ((Image)this.findActor("icon")).setDrawable(AppServices.getPixmapLoader().getDrawable(EventKeys.concat("roomCommon/", stepDefine.getIconType())));
      this.setOrigin(1);
      // The origin sits at the horizontal centre, 30 units up, so the scale pop grows out from
      // near the base.
      this.setOrigin(this.getWidth() / 2.0F, 30.0F);
      this.getColor().a = 0.0F;
      this.setVisible(false);
   }

   // Pops in, then bobs up and down forever.
   public final void show() {
      this.setTouchable(Touchable.enabled);
      this.setVisible(true);
      // Running actions are dropped first, so a second call never runs two bob loops at once.
      this.clearActions();
      this.setScale(0.4F);
      // Alpha reaches 1 in 0.1s while the scale goes 0.4, 1.2, 0.8, 1.0 over 0.7s. After that
      // branch ends, the bob moves 20 down and 20 back every 4s, with a net offset of zero per
      // cycle.
      this.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1.0F, 0.1F), Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.3F), Actions.scaleTo(0.8F, 0.8F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.2F))), Actions.forever(Actions.sequence(Actions.moveBy(0.0F, -20.0F, 2.0F), Actions.moveBy(0.0F, 20.0F, 2.0F)))));
   }
}
