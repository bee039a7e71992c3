package app.ui2;

import app.widget.IconButton;

/**
 * Holds one IconButton. The field starts null and is set by its user.
 */
public final class ActorHolder {
  public IconButton actor;
}
