package assets;

import app.services.AppServices;
import app.util.Logger;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import stores.RegionProvider;

/**
 * Puts region images into Images, and makes the short message toasts.
 * Regions come from AppServices.getPixmapLoader().
 */
public class AssetLoader {
    private static AssetLoader instance;

    public static synchronized AssetLoader getInstance() {
        if (instance == null) {
            instance = new AssetLoader();
        }
        return instance;
    }

    /** The drawable of a region from the app's region provider, or null (logged) when it is missing. */
    public Drawable getDrawable(String region) {
        RegionProvider regions = AppServices.getPixmapLoader();
        if (!regions.exists(region)) {
            Logger.error("AssetLoader - missing region " + region);
            return null;
        }
        return regions.getDrawable(region);
    }

    /** Shows the region in the image, at the image's size. A missing region leaves it as it is. */
    public static void loadInto(String region, Image image) {
        Drawable drawable = getInstance().getDrawable(region);
        if (drawable != null) {
            image.setDrawable(drawable);
        }
    }

    /** A toast for the message; show it on a stage. */
    public static Toast create(String message) {
        return new Toast(message);
    }

    /** A short message in the middle of the stage that fades out by itself. */
    public static class Toast {
        private static BitmapFont font;
        private static Drawable background;

        private final String message;

        public Toast(String message) {
            this.message = message;
        }

        public void show(Stage stage) {
            show(stage, Color.WHITE);
        }

        /** The same toast with its text in red, for a failure. */
        public void showError(Stage stage) {
            show(stage, Color.SCARLET);
        }

        private void show(Stage stage, Color color) {
            if (font == null) {
                font = new BitmapFont();
                font.getData().setScale(2f);
                Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
                pixmap.setColor(Color.WHITE);
                pixmap.fill();
                background = new TextureRegionDrawable(new Texture(pixmap)).tint(new Color(0f, 0f, 0f, 0.75f));
                pixmap.dispose();
                background.setLeftWidth(30f);
                background.setRightWidth(30f);
                background.setTopHeight(20f);
                background.setBottomHeight(20f);
            }
            Label.LabelStyle style = new Label.LabelStyle(font, color);
            style.background = background;
            Label label = new Label(message, style);
            label.setAlignment(Align.center);
            label.setWrap(true);
            label.setWidth(stage.getWidth() * 0.8f);
            label.setHeight(label.getPrefHeight());
            label.setPosition(stage.getWidth() / 2f, stage.getHeight() / 2f, Align.center);
            label.setTouchable(Touchable.disabled);
            label.getColor().a = 0f;
            label.addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.delay(1.5f),
                    Actions.fadeOut(0.5f), Actions.removeActor()));
            stage.addActor(label);
        }
    }
}
