/*
 * One step in the chain after a level. In autoplay it starts the bonus panel and stops. For daily
 * challenges it goes straight to onDone. Otherwise it shows the level's help dialog when a help
 * XML exists for the level number, and then the booster reward flow, which ends in onDone.
 */
package app.game.covering;

import com.badlogic.gdx.Gdx;

import app.dialog.HelpPopDialog;
import app.util.LayoutUtil;

import game.autoplay.AutoplayFlags;

public final class HelpDialogTask implements Runnable {
    public final LevelResultPanel panel;
    public final Runnable onDone;

    public HelpDialogTask(LevelResultPanel levelResultPanel, WinStreakRewardAction afterHelpTask) {
        this.panel = levelResultPanel;
        this.onDone = afterHelpTask;
    }

    @Override
    public void run() {
        // Autoplay returns without running onDone, so the rest of the chain is not started from
        // here.
        if (AutoplayFlags.enabled) {
            this.panel.bonusPanel.start();
            return;
        }
        LevelState2 levelState2 = this.panel.levelContext;
        if (levelState2.levelData.isDailyChallenge()) {
            if (this.onDone != null) {
                this.onDone.run();
                return;
            }
            return;
        }
        Runnable boosterRewardFlow = new BoosterRewardFlow(this.panel, this.onDone);
        int defaultIndex = HelpPopDialog.DEFAULT_INDEX;
        // For level 12 this checks for ui/help/help_12.xml among the internal assets.
        String str = "ui/help/help_" + levelState2.level + ".xml";
        if (Gdx.files.internal(str).exists()) {
            HelpPopDialog helpPopDialog = (HelpPopDialog) new HelpPopDialog(levelState2.level).build(this.panel.stage);
            LayoutUtil.showDialog(helpPopDialog, this.panel.stage);
            // The booster flow is attached as the close callback, so it runs only once the help
            // dialog is closed.
            helpPopDialog.setCloseCallback(boosterRewardFlow);
            return;
        }
        boosterRewardFlow.run();
    }
}
