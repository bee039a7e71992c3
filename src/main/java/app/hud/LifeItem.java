/*
 * Shows the player's lives in the top bar and regenerates them from stored timestamps while the
 * item is acting. Each frame, act credits one life for each whole 15-minute interval since the
 * stored loss time, capped at 8, and then refresh reloads lives, loss time and unlimited-life
 * expiry from preferences. refresh picks one of three displays: an unlimited-life countdown, a
 * full label, or the count with a countdown and plus icon. Tapping opens the heart shop only while
 * touch is enabled.
 */
package app.hud;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.dialog.BuyHeartDialog;
import app.rewards.GameDataStore;
import app.time.TimeUtil;
import app.util.LayoutUtil;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;

public final class LifeItem extends TopBagItem {
   public Actor unlimitedActor;
   public Label fullLabel;
   public Label timeLabel;
   /**
    * Zero when no unlimited-life period is active.
    */
   public long unlimitedLifeExpireTime;
   public long lastLostLifeTime;

   public LifeItem(boolean clickable) {
      super(clickable);
   }

   @Override
   public final void act(float delta) {
      // One life regenerates every 15 minutes (900000 ms), up to 8 lives.
      long remaining = 900000L - (TimeUtil.now() - this.lastLostLifeTime);
      if(remaining <= 0L) {
         GameDataStore store = GameDataStore.getInstance();
         Preferences prefs = store.settingsPrefs;
         if(!PrefsUtil.getBoolean(prefs, "initLives", false)) {
            // lastLostLifeTime is not written here, so on the next frame the interval still counts
            // as elapsed and the regeneration branch runs, where the cap of 8 resets the loss time
            // to now.
            PrefsUtil.putBoolean(prefs, "initLives", true, false);
            PrefsUtil.putInt(prefs, "lives", 8, true);
         } else {
            long lastLostTime = PrefsUtil.getLong(0L, prefs, "lastLostLifeTime");
            // Only whole intervals count: 40 minutes since the loss gives 2400000 / 900000 = 2
            // lives. The spare 10 minutes are kept because the timestamp advances by whole intervals.
            int regained = (int)((TimeUtil.now() - lastLostTime) / 900000L);
            int lives = store.getLives() + regained;
            if(lives > 8) {
               lives = 8;
            }

            // Once the cap is reached, any leftover time is dropped by stamping now, so a later
            // loss starts a full 15-minute interval.
            PrefsUtil.putLong(prefs, "lastLostLifeTime", lives >= 8 ? TimeUtil.now() : lastLostTime + regained * 900000L, true);
            PrefsUtil.putInt(prefs, "lives", lives, true);
         }

         // refresh reloads lastLostLifeTime, which the else branch has just advanced, so
         // remaining is positive again when recomputed.
         this.refresh();
         remaining = 900000L - (TimeUtil.now() - this.lastLostLifeTime);
      }

      // Clearing both the stored and cached expiry before refresh switches the display back to
      // normal lives and keeps this check from firing again.
      if(this.unlimitedLifeExpireTime > 0L && this.unlimitedLifeExpireTime - TimeUtil.now() <= 0L) {
         PrefsUtil.putLong(GameDataStore.getInstance().settingsPrefs, "unlimitedLifeExpireTime", 0L, true);
         this.unlimitedLifeExpireTime = 0L;
         this.refresh();
      }

      if(this.unlimitedLifeExpireTime - TimeUtil.now() > 0L) {
         this.timeLabel.setText(this.formatTime(this.unlimitedLifeExpireTime - TimeUtil.now()));
      } else if(this.count < 8) {
         this.timeLabel.setText(this.formatTime(remaining));
      }

      super.act(delta);
   }

   @Override
   public final void bindUI() {
      UiLoader.load(this, "myLifeItem");
   }

   @Override
   public final void refresh() {
      this.count = GameDataStore.getInstance().getLives();
      Preferences prefs = GameDataStore.getInstance().settingsPrefs;
      this.lastLostLifeTime = PrefsUtil.getLong(0L, prefs, "lastLostLifeTime");
      this.unlimitedLifeExpireTime = GameDataStore.getInstance().getUnlimitedLifeExpireTime();
      // Touch is disabled during unlimited life and at full lives, so the heart shop opens only
      // below 8 lives with no unlimited period.
      if(this.unlimitedLifeExpireTime - TimeUtil.now() > 0L) {
         this.unlimitedActor.setVisible(true);
         this.countLabel.setVisible(false);
         this.plusIcon.setVisible(false);
         this.fullLabel.setVisible(false);
         this.timeLabel.setVisible(true);
         this.timeLabel.setText(this.formatTime(this.unlimitedLifeExpireTime - TimeUtil.now()));
         this.setTouchable(Touchable.disabled);
      } else {
         this.unlimitedActor.setVisible(false);
         this.countLabel.setVisible(true);
         this.countLabel.setText(this.count + "");
         if(this.count >= 8) {
            this.plusIcon.setVisible(false);
            this.timeLabel.setVisible(false);
            this.fullLabel.setVisible(true);
            this.setTouchable(Touchable.disabled);
         } else {
            // Clamped at zero for display, because act may not yet have credited an overdue life.
            long remaining = 900000L - (TimeUtil.now() - this.lastLostLifeTime);
            long shown;
            if(remaining >= 0L) {
               shown = remaining;
            } else {
               shown = 0L;
            }

            this.timeLabel.setVisible(true);
            this.fullLabel.setVisible(false);
            this.plusIcon.setVisible(true);
            this.timeLabel.setText(this.formatTime(shown));
            this.setTouchable(Touchable.enabled);
         }
      }
   }

   @Override
   public final void onActivated() {
      SoundPlayer.play("common/sound.button.click");
      Stage stage = this.getStage();
      if(stage != null) {
         BuyHeartDialog dialog = (BuyHeartDialog)(new BuyHeartDialog(true)).build(stage);
         LayoutUtil.showDialog(dialog, stage);
         dialog.setCloseCallback(this.closeCallback);
         // The change callback reads closeCallback when it fires, so it runs whatever close
         // callback the item holds at that time and does nothing if none is set.
         dialog.changeCallback = new Runnable() {
            @Override
            public final void run() {
               Runnable callback = LifeItem.this.closeCallback;
               if(callback != null) {
                  callback.run();
               }

            }
         };
      }
   }

   /**
    * Counts whole seconds only, with minutes unpadded and seconds padded to two digits: 125000 ms
    * is 125 s, which is 2 minutes and 5 seconds, shown as "2:05".
    */
   public final String formatTime(long millis) {
      int seconds = (int)(millis / 1000L);
      int minutes = seconds / 60;
      seconds %= 60;
      StringBuilder builder = new StringBuilder();
      builder = builder.append(minutes).append(":");
      if(seconds < 10) {
         builder = builder.append("0");
      }

      return builder.append(seconds).toString();
   }

   @Override
   public final void initUI() {
      super.initUI();
      // Looked up by name in the loaded layout. refresh and act use these without null checks, so
      // the layout must contain all three.
      this.timeLabel = (Label)this.findActor("timeLabel");
      this.fullLabel = (Label)this.findActor("fullLabel");
      this.unlimitedActor = this.findActor("unlimited");
   }
}
