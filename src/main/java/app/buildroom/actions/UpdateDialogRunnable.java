/*
 * Runnable that calls showNextStep on its BuildStepsGroup owner each time it runs.
 */
package app.buildroom.actions;

public final class UpdateDialogRunnable implements Runnable {
   public final BuildStepsGroup owner;

   public UpdateDialogRunnable(BuildStepsGroup owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.showNextStep();
   }
}
