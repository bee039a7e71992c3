package app.pet.role;

/**
 * Last action queued by showDialogueAnimation's sequence. It only holds the role.
 */
public final class RoleIdleEndTask implements Runnable {
    public final RoleActor role;

    public RoleIdleEndTask(RoleActor role) {
        this.role = role;
    }

    @Override
    public final void run() {
        // nothing further happens once the dialogue has hidden
    }
}
