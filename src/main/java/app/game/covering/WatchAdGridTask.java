/*
 * Hands out gifts from the centre panel before continuing to onDone. The number depends on two
 * flags: whether the level allows an extra grid for a watched ad, and whether online VIP status
 * equals 1. With both flags it gives two chained gifts, with one it gives one, and with neither it
 * runs onDone directly.
 */
package app.game.covering;

import app.rewards.VipManager;

public final class WatchAdGridTask implements Runnable {
    public final LevelResultPanel panel;
    public final Runnable onDone;

    public WatchAdGridTask(LevelResultPanel levelResultPanel, HelpDialogTask helpDialogTask) {
        this.panel = levelResultPanel;
        this.onDone = helpDialogTask;
    }

    @Override
    public void run() {
        boolean vip = true;
        VipManager.getInstance();
        // VIP counts only when the value is exactly 1; any other value is treated as non-VIP.
        if (VipManager.getOnlineVip2() != 1) {
            vip = false;
        }
        if (this.panel.levelContext.levelData.isWatchAdToAddGrid()) {
            if (vip) {
                // The second gift starts only from the first gift's callback, so the two appear
                // one after the other.
                this.panel.centerPanel.receiveGift(new Runnable() {
                    @Override
                    public void run() {
                        WatchAdGridTask.this.panel.centerPanel.receiveGift(WatchAdGridTask.this.onDone);
                    }
                });
                return;
            } else {
                this.panel.centerPanel.receiveGift(this.onDone);
                return;
            }
        } else if (vip) {
            this.panel.centerPanel.receiveGift(this.onDone);
            return;
        } else {
            this.onDone.run();
            return;
        }
    }
}
