/*
 * Lays out one SimpleRewardItem for each reward in a single horizontal row and sizes itself to
 * fit, so a caller can read its width and height right after construction. A null or empty list
 * adds no children, and no size is set here.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.reward.data.Reward;
import app.widget.BaseDialogLine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RewardListGroup extends BaseDialogLine {
   public final ArrayList itemWidgets = new ArrayList<>();
   public final List<Reward> rewards;

   public RewardListGroup(List<Reward> rewards) {
      this.rewards = rewards;
      if(rewards != null && rewards.size() > 0) {
         Iterator<Reward> iterator = rewards.iterator();

         while(iterator.hasNext()) {
            SimpleRewardItem item = new SimpleRewardItem(iterator.next());
            this.itemWidgets.add(item);
            this.addActor(item);
         }

         ArrayList widgets = this.itemWidgets;
         if(widgets != null && widgets.size() > 0) {
            // Only the first item is measured, so every item is treated as having its size.
            Actor first = (Actor)widgets.get(0);
            float itemWidth = first.getWidth();
            float itemHeight = first.getHeight();
            // Items are laid out in one row with a 10px gap between them.
            float totalWidth = (float)widgets.size() * itemWidth;
            totalWidth += 10.0F * (float)(widgets.size() - 1);

            for(int index = 0; index < widgets.size(); ++index) {
               Actor widget = (Actor)widgets.get(index);
               // With three items 80 wide, x is 0, 90 and 180, and the row width is 3*80 + 2*10 =
               // 260, which ends exactly at the last item's right edge.
               widget.setPosition((itemWidth + 10.0F) * (float)index, 0.0F);
            }

            this.setSize(totalWidth, itemHeight);
         }
      }

      this.setOrigin(1);
   }
}
