/*
 * Builds a hidden popup for one build step that shows the step's icon, localized name and price,
 * and reports clicks through two callbacks the owner assigns. The constructor loads the layout,
 * binds the named actors and fills them from the step definition. It then puts a blank backdrop at
 * child index 0. Clicks on the panel group or on its background image run confirmCallback, and
 * clicks on the backdrop run cancelCallback; each is read at click time and skipped while null.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.entities.BuildStepDefine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import assets.AssetLoader;
import app.i18n.LocaleStrings;
import app.services.AppServices;
import app.path.EventKeys;
import app.ui2.ProviderFactory;
import app.util.UiLoader;
import app.widget.ActionButton;

public final class BuildInfoReminder extends Group {
   public final BuildStepDefine stepDefine;
   public final Vector2 leftPos;
   public final ProviderFactory ui = new ProviderFactory(1);
   public Runnable cancelCallback;
   public Runnable confirmCallback;
   public Image background;
   public final Vector2 rightPos;

   public BuildInfoReminder(BuildStepDefine stepDefine) {
      this.stepDefine = stepDefine;
      UiLoader.load(this, "buildInfoReminder");
      this.ui.bind(this);
      AssetLoader.loadInto(EventKeys.concat("roomCommon/", stepDefine.getIconType()), (Image)this.ui.okImage);
      ((Label)this.ui.label).setText(LocaleStrings.get(stepDefine.getKey()));
      ((ActionButton)this.ui.button).setText("" + stepDefine.getPrice());
      // Alignment 1 is the centre; this origin is replaced further down by the centre of the panel
      // image.
      this.setOrigin(1);
      // Full-screen blank image behind the reminder; a click on it cancels.
      this.background = AppServices.getPixmapLoader().createImage("core/blank");
      this.background.setSize(1920.0F, 3168.0F);
      // Centres the 1920x3168 backdrop on this group: for a group 600 wide, x = 300 - 960 = -660.
      this.background.setPosition(this.getWidth() / 2.0F - this.background.getWidth() / 2.0F, this.getHeight() / 2.0F - this.background.getHeight() / 2.0F);
      // Index 0 draws the backdrop behind every layout actor, so only clicks outside the panel
      // reach it.
      this.addActorAt(0, this.background);
      // The panel image's centre, converted into this group's coordinates, becomes the origin, so
      // scale actions pivot on the panel and not on the larger backdrop.
      Vector2 center = ((Image)this.ui.background).localToParentCoordinates(new Vector2(((Actor)((Image)this.ui.background)).getWidth() / 2.0F, ((Actor)((Image)this.ui.background)).getHeight() / 2.0F));
      this.setOrigin(center.x, center.y);
      // leftPos and rightPos hold the positions of the panel group and the panel image as the
      // layout placed them, before any animation moves them.
      this.leftPos = new Vector2(((Actor)((Group)this.ui.group)).getX(), ((Actor)((Group)this.ui.group)).getY());
      this.rightPos = new Vector2(((Actor)((Image)this.ui.background)).getX(), ((Actor)((Image)this.ui.background)).getY());
      // Starts transparent and hidden, so nothing shows or takes input until the owner reveals it.
      this.getColor().a = 0.0F;
      this.setVisible(false);
      ((Actor)((Group)this.ui.group)).addListener(new ReminderFirstClickListener(this));
      ((Actor)((Image)this.ui.background)).addListener(new ReminderSecondClickListener(this));
      this.background.addListener(new ReminderCancelClickListener(this));
   }
}
