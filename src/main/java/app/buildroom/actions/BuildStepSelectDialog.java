/*
 * Selection dialog for a stored build step. 0.3 seconds after showing, it marks the tile at the
 * step's saved select index without playing the pulse.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.entities.BuildStep;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class BuildStepSelectDialog extends BuildSelectItemsDialog {
   public final BuildStep buildStep;

   public BuildStepSelectDialog(BuildStep buildStep) {
      super(buildStep.getStepDefine());
      this.buildStep = buildStep;
   }

   @Override
   public final void selectItem(BuildSelectItemsDialog.BuildSelectItem item, int index) {
      // Only delegates; index goes unused here as well.
      super.selectItem(item, index);
   }

   @Override
   public final void show() {
      super.show();
      // The delay lets the show transition start before the saved tile is marked.
      this.addAction(Actions.delay(0.3F, Actions.run(new Runnable() {
         @Override
         public final void run() {
            int selectIndex = BuildStepSelectDialog.this.buildStep.getSelectIndex();
            // An index at or past the tile count is skipped, so that no tile is marked.
            if(selectIndex < BuildStepSelectDialog.this.items.size()) {
               ((BuildSelectItemsDialog.BuildSelectItem)BuildStepSelectDialog.this.items.get(selectIndex)).setSelected(true);
            }

         }
      })));
   }
}
