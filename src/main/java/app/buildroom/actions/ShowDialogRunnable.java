/*
 * Runnable that, when run, has its BuildStepsGroup owner show the next step.
 */
package app.buildroom.actions;

public final class ShowDialogRunnable implements Runnable {
   public final BuildStepsGroup owner;

   public ShowDialogRunnable(BuildStepsGroup owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.showNextStep();
   }
}
