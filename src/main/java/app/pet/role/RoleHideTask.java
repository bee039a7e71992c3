package app.pet.role;

/**
 * Last action queued by speak's bubble sequence. It only holds the role.
 */
public final class RoleHideTask implements Runnable {
    public final RoleActor role;

    public RoleHideTask(RoleActor role) {
        this.role = role;
    }

    @Override
    public final void run() {
        // nothing further happens once the speech bubble has hidden
    }
}
