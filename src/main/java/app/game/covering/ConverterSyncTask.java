/*
 * Copies the converter's element type onto its target element and asks the target's animator to
 * redraw; target must be set before this runs.
 */
package app.game.covering;

public final class ConverterSyncTask implements Runnable {
    public final ConverterElement converter;

    public ConverterSyncTask(ConverterElement converterElement) {
        this.converter = converterElement;
    }

    @Override
    public void run() {
        this.converter.target.type = this.converter.type;
        this.converter.target.animator.updateView();
    }
}
