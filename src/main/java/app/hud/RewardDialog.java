/*
 * Builds a dialog around a single row of reward widgets. The row is created first, and the dialog,
 * the group and the image are then sized to the row plus a margin. The close tip is centred
 * horizontally at the bottom edge, and the row is centred inside the group.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.reward.data.Reward;
import app.ui2.AdEventForwarder;
import app.util.LayoutUtil;
import app.util.UiLoader;
import app.widget.BaseDialogLine;

import java.util.List;

public final class RewardDialog extends BaseDialogLine {
   public final List<Reward> rewards;

   public RewardDialog(List<Reward> rewards) {
      AdEventForwarder views = new AdEventForwarder(5);
      this.rewards = rewards;
      UiLoader.load(this, "rewardDialog");
      views.bindViews(this);
      RewardListGroup listGroup = new RewardListGroup(rewards);
      // Adds 100 pixels horizontally and 60 vertically around the row, so a row 300 by 120 gives a
      // dialog 400 by 180.
      float width = listGroup.getWidth() + 100.0F;
      float height = listGroup.getHeight() + 60.0F;
      this.setSize(width, height);
      ((Group)views.adapter).setSize(width, height);
      ((Image)views.listener).setSize(width, height);
      Actor closeTip = (Image)views.target;
      // A y of -15 places the tip partly below the dialog's bottom edge.
      closeTip.setPosition(width / 2.0F - closeTip.getWidth() / 2.0F, -15.0F);
      ((Group)views.adapter).addActor(listGroup);
      LayoutUtil.center(listGroup);
      this.setOrigin(5);
   }
}
