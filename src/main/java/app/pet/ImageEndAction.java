package app.pet;

/**
 * Final step queued by playTransition after the state image fades out.
 */
public final class ImageEndAction implements Runnable {
	public final PetActorBase owner;
	public ImageEndAction(PetActorBase owner) { this.owner = owner; }
	@Override
	public final void run() {
		// Nothing left to do once the image sequence has ended.
	}
}
