/*
 * Runnable that clears a RoleActor's busy flag; tap passes it as the completion callback of the
 * mood animation.
 */
package app.pet.role;

public final class ResetBusyTask implements Runnable {
    public final RoleActor role;

    public ResetBusyTask(RoleActor role) {
        this.role = role;
    }

    @Override
    public final void run() {
        this.role.busy = false;
    }
}
