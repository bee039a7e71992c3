/*
 * A plain holder for twelve view references: one image, seven labels, two image buttons and two
 * ButtonActors. It has no binding logic, so each field stays null until a caller assigns it.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class StatsViewHolder {
    public Image image;
    public Label levelLabel;
    public ImageButton leaderboardButton;
    public ImageButton closeButton;
    public app.widget.ButtonActor playButton;
    public Label timeLabel;
    public app.widget.ButtonActor buyButton;
    public Label hintLabel;
    public Label coinLabel;
    public Label countLabel;
    public Label scoreLabel;
    public Label bestLabel;
}
