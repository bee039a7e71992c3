/*
 * Runnable that, when run, asks its BuildStepsGroup owner to show the next step.
 */
package app.buildroom.actions;

public final class HideDialogRunnable implements Runnable {
   public final BuildStepsGroup owner;

   public HideDialogRunnable(BuildStepsGroup owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.showNextStep();
   }
}
