/*
 * Shows the combo reward: the info label becomes visible reading "+" and the state count, such as
 * "+3", and the pet plays happy once, then loops idle.
 */
package app.board2;

public final class ShowRewardTask implements Runnable {
    public final ComboQueueView view;

    public ShowRewardTask(ComboQueueView view) {
      super();
      this.view = view;
    }

    @Override
    public final void run() {
      ComboQueueView comboView = this.view;
      comboView.widgets.infoLabel.setVisible(true);
      comboView.widgets.infoLabel.setText("+" + comboView.state.count);
      comboView.petView.spine.setAnimation("happy", false);
      comboView.petView.spine.addAnimation("idle", true);
    }
  }
