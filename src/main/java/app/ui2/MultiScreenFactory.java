/*
 * Fills five Object fields from a root Group by actor name, with the variant fixed at construction
 * choosing one of three layouts. Variant 0 binds the delete and level labels, a content group, a
 * close image and a confirm button. Variant 1 binds a help group, three image buttons and a spine
 * actor. Other values bind quit and resume buttons, two labels and a bird spine actor. Readers
 * must cast each field by variant.
 */
package app.ui2;

import android.view.View;

import app.di.Provider2;
import app.widget.ButtonActor;
import app.widget.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.concurrent.Executor;

public final class MultiScreenFactory {
  public final int variant;
  public Object confirmButton;
  public Object contentGroup;
  public Object closeImage;
  public Object deleteLabel;
  public Object levelLabel;

  public MultiScreenFactory(int variant) {
    this.variant = variant;
  }


  public final void bindActors(Group actor) {
    switch (variant) {
      // Although it is listed first, this branch only runs for variants other than 0 and 1,
      // because Java tries every case label before default.
      default: {
        this.confirmButton = (ButtonActor) actor.findActor("quit");
        this.contentGroup = (ButtonActor) actor.findActor("resume");
        this.deleteLabel = (Label) actor.findActor("info");
        this.levelLabel = (Label) actor.findActor("winStreakInfo");
        this.closeImage = (SpineActor) actor.findActor("bird");
        return;
      }
      case 1: {
        this.contentGroup = (Group) actor.findActor("helpGroup");
        this.deleteLabel = (ImageButton) actor.findActor("close");
        this.levelLabel = (ImageButton) actor.findActor("next");
        this.closeImage = (ImageButton) actor.findActor("prev");
        this.confirmButton = (SpineActor) actor.findActor("spine");
        return;
      }
      case 0: {
        this.deleteLabel = (Label) actor.findActor("delete");
        this.levelLabel = (Label) actor.findActor("levelLabel");
        this.contentGroup = (Group) actor.findActor("contentGroup");
        this.closeImage = (Image) actor.findActor("close");
        this.confirmButton = (ButtonActor) actor.findActor("confirm");
      }
    }
  }

}
