package app.ui2;

import com.lorrolix.framework.scene2d.ui.actors.ProgressBar;

/**
 * Holds one ProgressBar. The field starts null and is set by its user.
 */
public final class ActorHolder {
  public ProgressBar actor;
}
