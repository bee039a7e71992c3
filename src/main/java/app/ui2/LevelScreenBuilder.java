/*
 * Binds named actors from a root Group into Object fields, picking the names by the constructor's
 * variant. Variant 0 reads labels, groups, buttons and two spine actors. Any other variant stores
 * seven room groups and two images in the same fields. Because the fields are typed Object,
 * callers must cast each one to the type its variant stored.
 */
package app.ui2;

import app.widget.ActionButton;
import app.widget.ButtonActor;
import app.widget.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LevelScreenBuilder {
  public Object levelLabel;
  public Object levelGroup;
  public Object titleGroup;
  public Object watchAdButton;
  public Object closeButton;
  public Object nextButton;
  public Object receiveButton;
  public Object titleLabel;
  public Object giftBox;
  public Object levelUpBox;
  public final int variant;

  public LevelScreenBuilder(int variant) {
    this.variant = variant;
  }

  /**
   * A name that findActor cannot find leaves its field null, while a found actor of another type
   * makes the cast throw ClassCastException.
   */
  public final void bindActors(Group actor) {
    switch (variant) {
      case 0: {
        levelLabel = (Label) actor.findActor("levelLabel");
        levelGroup = (Group) actor.findActor("levelGroup");
        titleGroup = (Group) actor.findActor("titleGroup");
        watchAdButton = (ActionButton) actor.findActor("watchAd");
        closeButton = (ImageButton) actor.findActor("close");
        nextButton = (ButtonActor) actor.findActor("next");
        receiveButton = (ButtonActor) actor.findActor("receive");
        titleLabel = (Label) actor.findActor("titleLabel");
        giftBox = (SpineActor) actor.findActor("gift");
        levelUpBox = (SpineActor) actor.findActor("levelUp");
        return;
      }
      default: {
        // In this layout levelLabel, titleLabel and the button fields all hold Groups.
        levelGroup = (Group) actor.findActor("contentGroup");
        titleGroup = (Group) actor.findActor("roomAGroup");
        levelLabel = (Group) actor.findActor("roomBGroup");
        titleLabel = (Group) actor.findActor("roomCGroup");
        watchAdButton = (Group) actor.findActor("roomDGroup");
        closeButton = (Group) actor.findActor("roomEGroup");
        nextButton = (Group) actor.findActor("roomFGroup");
        receiveButton = (Group) actor.findActor("roomGGroup");
        giftBox = (Image) actor.findActor("newRoomRemind");
        levelUpBox = (Image) actor.findActor("top");
      }
    }
  }
}
