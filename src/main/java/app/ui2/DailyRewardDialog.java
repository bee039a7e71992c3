/*
 * Looks up named actors under a root Group and stores them in public fields, with the
 * constructor's variant choosing between two layouts that share those fields. Variant 0 binds
 * seven day groups plus the watch-ad, close, reward and title actors. Any other variant binds coin
 * labels, buy buttons and a spine actor into the same slots, so what a field holds depends on the
 * variant.
 */
package app.ui2;

import app.widget.ActionButton;
import app.widget.ButtonActor;
import app.widget.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public final class DailyRewardDialog {
  public Image titleBgTopLeft;
  public Widget titleBgTopRight;
  public Actor closeButton;
  public Group contentGroup;
  public Group day2Group;
  public Actor watchAdButton;
  public ButtonActor rewardButton;
  public Actor day4Group;
  public Actor day5Group;
  public Group day6Group;
  public Group day7Group;
  public final int variant;

  public DailyRewardDialog(int variant) {
    this.variant = variant;
  }

  /**
   * Call this once the root holds the loaded layout. findActor searches descendants by name and
   * returns null when nothing matches, so a missing name leaves its field null. An explicit cast
   * throws ClassCastException if the found actor has another type.
   */
  public final void bindActors(Group actor) {
    switch (variant) {
      case 0: {
        contentGroup = actor.findActor("contentGroup");
        Group day1Group = actor.findActor("day1");
        day2Group = actor.findActor("day2");
        Group day3Group = actor.findActor("day3");
        day4Group = (Group) actor.findActor("day4");
        day5Group = (Group) actor.findActor("day5");
        day6Group = actor.findActor("day6");
        day7Group = actor.findActor("day7");
        watchAdButton = (ActionButton) actor.findActor("watchAd");
        titleBgTopLeft = actor.findActor("titleBgTopLeft");
        titleBgTopRight = (Image) actor.findActor("titleBgTopRight");
        closeButton = (ImageButton) actor.findActor("close");
        rewardButton = actor.findActor("reward");
        return;
      }
      default: {
        // Any other variant binds the money box layout into the same fields.
        day4Group = (Label) actor.findActor("coinLabel");
        day5Group = (Label) actor.findActor("rewardCoinLabel");
        contentGroup = actor.findActor("buyGroup");
        Group coinGroup = actor.findActor("coinGroup");
        day2Group = actor.findActor("rewardCoinGroup");
        Group savingCoinGroup = actor.findActor("savingCoinGroup");
        titleBgTopLeft = actor.findActor("coin");
        rewardButton = actor.findActor("buyLater");
        day6Group = (ButtonActor) actor.findActor("buyNow");
        day7Group = (ButtonActor) actor.findActor("receive");
        watchAdButton = (Label) actor.findActor("fullLabell");
        titleBgTopRight = (Label) actor.findActor("infoLabel");
        closeButton = (SpineActor) actor.findActor("moneyBox");
      }
    }
  }
}
