package app.pet;

/**
 * Final step queued by showSpeech after the bubble fades out.
 */
public final class BubbleEndAction implements Runnable {
	public final PetActorBase owner;
	public BubbleEndAction(PetActorBase owner) { this.owner = owner; }
	@Override
	public final void run() {
		// Nothing left to do once the speech sequence has ended.
	}
}
