/*
 * A single reward widget. It loads its layout, binds its views, and shows the reward amount as
 * "+count" beside the image for the reward type. It names the icon with the type code so findActor
 * can find it by that code.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.reward.data.Reward;
import app.rewards.LotteryManager;
import app.services.AppServices;
import app.util.UiLoader;
import app.widget.BaseDialogLine;

public final class SimpleRewardItem extends BaseDialogLine {
   public SimpleRewardItem(Reward reward) {
      LotteryManager views = new LotteryManager(5, 0);
      UiLoader.load(this, "simpleRewardItem");
      views.bindViews(this);
      ((Label)views.label).setText("+" + reward.count);
      ((Image)views.icon).setDrawable(AppServices.getPixmapLoader().getDrawable(reward.type.image));
      ((Image)views.icon).setName(reward.type.code);
   }
}
