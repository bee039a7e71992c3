/*
 * Drives the player's side of a timed PK round. Each frame while active, act places up to three
 * players' heads along a progress track and updates the progress and time-left labels. When the
 * time limit passes, it ends the round as a loss. onGameOver records the outcome, takes a place
 * from the shared finish counter, saves the adjusted score and hands the board a runnable that
 * shows a ResultDialog. In the last ten seconds, startCountdown reschedules itself once a second.
 */
package app.pk.result;

import app.dialog.ResultDialog;
import app.pk.model.CurrentRoundState;
import app.pk.ui.PkPlayerHead;
import app.pk.ui.PkTargetItem;
import app.time.TimeUtil;
import app.ui2.AdLoaderFactory;
import app.ui2.BoosterIcons;
import app.util.Logger;
import app.util.SoundPlayer;
import app.util.TimeFormat;
import cn.lorrolix.pk.core.restful.entities.PKInfo;
import cn.lorrolix.pk.core.utils.PkInfoSaver;
import cn.lorrolix.pk.core.utils.PkUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.booster.BoosterSpawner;
import java.util.ArrayList;
import pk.pelvalix.PkBoard;
import pk.pelvalix.PkStageScreen;

public final class PkResultPanel extends Group
{
    public final PkStageScreen gameContext;
    /**
     * Updated every frame in act. This and opponentAnimation must both be set before active turns
     * true.
     */
    public BoosterSpawner myAnimation;
    public BoosterSpawner opponentAnimation;
    public CurrentRoundState opponentData;
    /**
     * Optional, and act skips it when null. When it is set, opponentData must be set too.
     */
    public PkPlayerHead opponentBar;
    public CurrentRoundState playerData;
    public PkPlayerHead myBar;
    public CurrentRoundState thirdPlayerData;
    /**
     * Optional like the opponent head. When set, it needs thirdPlayerData.
     */
    public PkPlayerHead thirdBar;
    /**
     * Items indexed by the player's progress. getCurrentItem reads the entry for the current
     * target.
     */
    public ArrayList rankings;
    /**
     * Run by ResultPanelClickListener on a click. It may be null.
     */
    public Runnable onClose;
    /**
     * All per-frame work in act happens only while this is true.
     */
    public boolean active;
    /**
     * Provides the actors read here. context shows progress, and config and bg are the normal and
     * warning time labels. unlockGroup gives the track width, and lock pulses on each countdown
     * tick.
     */
    public final AdLoaderFactory ui;
    public final PkBoard resources;
    /**
     * Set on the first frame under ten seconds, so the countdown chain and the warning blink start
     * once per panel.
     */
    public boolean countdownStarted;
    
    public PkResultPanel(final PkStageScreen gameContext) {
        this.ui = new AdLoaderFactory(1);
        this.gameContext = gameContext;
        this.resources = gameContext.owner;
    }
    
    @Override
    public final void act(final float delta) {
        super.act(delta);
        if (this.active) {
            this.myAnimation.update(delta);
            this.opponentAnimation.update(delta);
            ((Label)this.ui.context).setText(this.playerData.progress + "/" + this.playerData.targets.size());
            // The head's x is the progress fraction times the track width. For example, 3 of 10
            // targets on a 400-wide track gives 120. The argument 1 is libGDX's Align.center, so
            // the head's centre sits at that point.
            this.myBar.setX(this.playerData.progress * 1.0f / this.playerData.targets.size() * ((Group)this.ui.unlockGroup).getWidth(), 1);
            if (this.opponentBar != null) {
                this.opponentBar.setX(this.opponentData.progress * 1.0f / this.opponentData.targets.size() * ((Group)this.ui.unlockGroup).getWidth(), 1);
            }
            if (this.thirdBar != null) {
                this.thirdBar.setX(this.thirdPlayerData.progress * 1.0f / this.thirdPlayerData.targets.size() * ((Group)this.ui.unlockGroup).getWidth(), 1);
            }
            // Timing runs only after a start time is set and while the round is neither expired
            // nor finished. Both flags are set by onGameOver, so it is not re-entered.
            if (this.playerData.startTime > 0L && !this.playerData.expired && !this.playerData.finished) {
                // timeLimit is in seconds and times are in milliseconds. For example, a 60-second
                // limit started 55,000 ms ago leaves 5,000 ms, which is inside the warning window.
                final long timeLeft = this.playerData.timeLimit * 1000 - (TimeUtil.now() - this.playerData.startTime);
                if (timeLeft > 0L) {
                    // Switch to the warning timer during the last ten seconds
                    if (timeLeft <= 10000L) {
                        ((Label)this.ui.config).setVisible(false);
                        ((Label)this.ui.bg).setVisible(true);
                    }
                    ((Label)this.ui.config).setText(TimeFormat.format(timeLeft));
                    ((Label)this.ui.bg).setText(TimeFormat.format(timeLeft));
                    // Starts the once-a-second ticks and a warning frame that blinks forever. The
                    // frame becomes visible, fades to full alpha over 1 s, then fades out over 0.5
                    // s.
                    if (timeLeft <= 10000L && !this.countdownStarted) {
                        this.countdownStarted = true;
                        this.startCountdown();
                        this.gameContext.topView.warnFrame.addAction(Actions.forever(Actions.sequence(Actions.visible(true), Actions.alpha(1.0f, 1.0f), Actions.alpha(0.0f, 0.5f))));
                    }
                }
                else {
                    // Time ran out, so this ends as a loss. That sets expired, which closes the
                    // timing branch on later frames.
                    this.onGameOver(false);
                }
            }
        }
    }
    
    /**
     * win picks the outcome. A loss always sets expired and a score change of -1, whatever the
     * place.
     */
    public final void onGameOver(final boolean win) {
        Logger.debug("gameover()");
        this.playerData.finished = win;
        if (win) {
            this.playerData.endTime = TimeUtil.now();
            // finishCount on the shared PkBoard counts players already finished, so place is
            // 1-based. For example, two earlier finishers make this player third. A place beyond 3
            // leaves scoreChange unchanged.
            final int place = this.resources.finishCount + 1;
            this.resources.finishCount = place;
            this.playerData.rank = place;
            // First finisher gains 3 points, second gains 2, third loses 1
            if (place == 1) {
                this.playerData.scoreChange = 3;
            }
            else if (place == 2) {
                this.playerData.scoreChange = 2;
            }
            else if (place == 3) {
                this.playerData.scoreChange = -1;
            }
            final BoosterIcons headLayout = this.myBar.headLayout;
            ((Image)headLayout.winImage).setVisible(true);
            ((Image)headLayout.loseImage).setVisible(false);
            // The score is saved before any end-of-round animation starts.
            this.updateScore(true);
        }
        else {
            this.playerData.expired = true;
            this.playerData.scoreChange = -1;
            final BoosterIcons headLayout2 = this.myBar.headLayout;
            ((Image)headLayout2.winImage).setVisible(false);
            ((Image)headLayout2.loseImage).setVisible(true);
            this.updateScore(false);
        }
        // Both branches fade the PK view and bottom bar over 0.2 s after a 0.5 s delay and remove
        // the warning frame. Each gives the board a runnable that builds the ResultDialog. They
        // differ only in wrapping it in WinRunnable or FailRunnable.
        if (win) {
            final GameGroup topView = this.gameContext.topView;
            // Not run here. It goes through the wrapper to finishGame and carries win into the
            // dialog.
            final Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    final PkStageScreen gameContext = PkResultPanel.this.gameContext;
                    new ResultDialog(gameContext.owner, win).build(gameContext.stage);
                }
            };
            final PkStageScreen gameContext = topView.gameContext;
            gameContext.pkView.addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(0.0f, 0.2f)));
            gameContext.bottomBar.addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(0.0f, 0.2f)));
            topView.warnFrame.remove();
            topView.board.finishGame(new WinRunnable(topView, runnable));
        }
        else {
            final GameGroup topView2 = this.gameContext.topView;
            final Runnable runnable2 = new Runnable() {
                @Override
                public final void run() {
                    final PkStageScreen gameContext = PkResultPanel.this.gameContext;
                    new ResultDialog(gameContext.owner, win).build(gameContext.stage);
                }
            };
            final PkStageScreen gameContext2 = topView2.gameContext;
            gameContext2.pkView.addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(0.0f, 0.2f)));
            gameContext2.bottomBar.addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(0.0f, 0.2f)));
            topView2.warnFrame.remove();
            topView2.board.finishGame(new FailRunnable(topView2, runnable2));
        }
    }
    
    /**
     * Returns null once progress reaches the size of rankings. For example, progress 5 with five
     * items returns null.
     */
    public final PkTargetItem getCurrentItem() {
        if (this.playerData.progress < this.rankings.size()) {
            return (PkTargetItem)this.rankings.get(this.playerData.progress);
        }
        return null;
    }
    
    /**
     * Each call plays the tick sound and pulses the lock group to 1.5 scale and back in 0.2 s. It
     * also schedules the next call after 1 s.
     */
    public final void startCountdown() {
        SoundPlayer.play("pk/sound.count.down");
        // Tick again every second while time remains and the round is still running
        this.addAction(Actions.delay(1.0f, Actions.run(new Runnable() {
            @Override
            public final void run() {
                final PkResultPanel panel = PkResultPanel.this;
                // Recomputes time left with the same formula as act. The chain stops once time
                // runs out or the round is finished or expired.
                if (panel.playerData.timeLimit * 1000 - (TimeUtil.now() - panel.playerData.startTime) > 0L && !panel.playerData.finished && !panel.playerData.expired) {
                    panel.startCountdown();
                }
            }
        })));
        ((Group)this.ui.lock).addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
    }
    
    public final void updateScore(final boolean won) {
        final PKInfo info = PkUtils.getInstance().getPkInfo();
        // The score is clamped at 0. For example, a score of 0 with a -1 change stays at 0.
        info.setScore(Math.max(0, info.getScore() + this.playerData.scoreChange));
        // Play count rises only on a win.
        if (won) {
            info.setPlayTimes(info.getPlayTimes() + 1);
        }
        PkInfoSaver.save(info);
    }
}
