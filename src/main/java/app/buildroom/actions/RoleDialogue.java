/*
 * Speech bubble that follows a target actor on stage, with an arrow image that points at it.
 * setText sizes the bubble and label to the text. act then places the bubble each frame above and
 * to the right of the target and clamps it inside the stage margins. It then picks one of four
 * flipped variants of a single arrow region. Placement only happens while the bubble is visible,
 * on a stage and has a target.
 */
package app.buildroom.actions;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.services.AppServices;
import app.ui2.TextDirectBinder;
import app.util.UiLoader;

public final class RoleDialogue extends Group {
   public final TextDirectBinder ui = new TextDirectBinder(0);
   public Actor target;
   public boolean arrowUp;
   public final TextureRegionDrawable arrowFlippedY;
   public float posY;
   public final TextureRegionDrawable arrowNormal;
   public float arrowY;
   public final TextureRegionDrawable arrowFlippedXY;
   public float arrowX;
   public float posX;
   public boolean arrowRight;
   public final TextureRegionDrawable arrowFlippedX;
   public float offsetX;
   public float offsetY;
   public Vector2 tmpVector;

   public RoleDialogue() {
      // Default offsets from the target's top-right corner: 20 left and 60 up.
      this.offsetX = -20.0F;
      this.offsetY = 60.0F;
      this.tmpVector = new Vector2();
      TextureRegion region = AppServices.getPixmapLoader().getRegion("common/dialogueDirect");
      this.arrowNormal = new TextureRegionDrawable(region);
      // Each flip works on a copy, so the shared region stays unflipped for arrowNormal.
      TextureRegion flippedX = new TextureRegion(region);
      flippedX.flip(true, false);
      this.arrowFlippedX = new TextureRegionDrawable(flippedX);
      TextureRegion flippedY = new TextureRegion(region);
      flippedY.flip(false, true);
      this.arrowFlippedY = new TextureRegionDrawable(flippedY);
      TextureRegion flippedXY = new TextureRegion(region);
      flippedXY.flip(true, true);
      this.arrowFlippedXY = new TextureRegionDrawable(flippedXY);
      UiLoader.load(this, "roleDialogue");
      this.ui.bindActors(this);
   }

   // Keeps the bubble beside the target on stage and turns the arrow towards it.
   @Override
   public final void act(float delta) {
      super.act(delta);
      if(this.isVisible() && this.target != null && this.getStage() != null) {
         // tmpVector now holds the target's bottom-left corner in stage coordinates.
         this.tmpVector = this.target.localToStageCoordinates(this.tmpVector.set(0.0F, 0.0F));
         // Example: a target at (100,200) sized 80x40 gives posX 160 and posY 300 before clamping.
         this.posX = this.tmpVector.x + this.target.getWidth() + this.offsetX;
         this.posY = this.tmpVector.y + this.target.getHeight() + this.offsetY;
         // Keeps 5 units clear of the left and right stage edges.
         this.posX = MathUtils.clamp(this.posX, 5.0F, this.getStage().getWidth() - this.getWidth() - 5.0F);
         // Keeps at least 120 above the stage bottom and 100 below the stage top.
         this.posY = MathUtils.clamp(this.posY, 120.0F, this.getStage().getHeight() - this.getHeight() - 100.0F);
         this.setPosition(this.posX, this.posY);
         // The target's corner, converted into bubble-local space, is where the arrow aims.
         this.tmpVector = this.stageToLocalCoordinates(this.tmpVector);
         this.arrowX = this.tmpVector.x;
         this.arrowY = this.tmpVector.y;
         // The arrow stays at least 20 units inside either side of the bubble.
         this.arrowX = MathUtils.clamp(this.arrowX, 20.0F, this.getWidth() - this.ui.direct.getWidth() - 20.0F);
         this.ui.direct.setX(this.arrowX);
         this.arrowRight = false;
         this.arrowUp = false;
         // Past the centred arrow slot, the horizontally mirrored arrow is used.
         if(this.arrowX > this.getWidth() / 2.0F - this.ui.direct.getWidth() / 2.0F) {
            this.arrowRight = true;
         }

         // If the target corner is above the bubble, the arrow sits 4 units inside the top edge;
         // otherwise it hangs below with 4 units overlapping the bubble.
         if(this.arrowY > this.getHeight()) {
            this.arrowUp = true;
            this.arrowY = this.getHeight() - 4.0F;
         } else {
            this.arrowY = -this.ui.direct.getHeight() + 4.0F;
         }

         // Picks the drawable from the two flags: right and up flips both axes, right only flips
         // X, up only flips Y.
         if(this.arrowRight && this.arrowUp) {
            this.ui.direct.setDrawable(this.arrowFlippedXY);
         } else if(this.arrowRight) {
            this.ui.direct.setDrawable(this.arrowFlippedX);
         } else if(this.arrowUp) {
            this.ui.direct.setDrawable(this.arrowFlippedY);
         } else {
            this.ui.direct.setDrawable(this.arrowNormal);
         }

         this.ui.direct.setPosition(this.arrowX, this.arrowY);
      }

   }

   public final void setText(String text) {
      // Wrap is turned off first, so getPrefWidth measures the whole text on one line.
      this.ui.textLabel.setWrap(false);
      this.ui.textLabel.setText(text);
      float prefWidth = this.ui.textLabel.getPrefWidth();
      float prefHeight = this.ui.textLabel.getPrefHeight();
      // The text area is never narrower than 100.
      float width = Math.max(prefWidth, 100.0F);
      // Long text wraps at a fixed width.
      if(width > 300.0F) {
         this.ui.textLabel.setWrap(true);
         this.ui.textLabel.setWidth(300.0F);
         // Preferred height is re-read because wrapping at 300 can add lines.
         prefHeight = this.ui.textLabel.getPrefHeight();
         width = 300.0F;
      }

      // 20 units of padding on each side: 150x30 text gives a 190x70 bubble.
      this.setSize(width + 40.0F, prefHeight + 40.0F);
      this.ui.bg.setSize(this.getWidth(), this.getHeight());
      this.ui.textLabel.setSize(width, prefHeight);
      this.ui.textLabel.setPosition(this.getWidth() / 2.0F - this.ui.textLabel.getWidth() / 2.0F, this.getHeight() / 2.0F - this.ui.textLabel.getHeight() / 2.0F);
      Actor direct = this.ui.direct;
      // The arrow starts below the bubble; act repositions it once a target is set.
      direct.setY(-direct.getHeight() + 4.0F);
   }
}
