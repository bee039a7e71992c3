package cn.lorrolix.frame;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the real game once per test JVM in a window (Xvfb in CI), with its preferences in a fresh folder. */
public final class GameHarness {
    private static VGame game;
    /** The folder holding the game's preferences files. */
    public static File prefsDir;
    /** The save starts with the tutorial's guides seen, so that none covers what a test taps; set false before start for a fresh one. */
    public static boolean guidesSeen = true;

    private GameHarness() {
    }

    public static synchronized VGame start() throws Exception {
        if (game != null) return game;
        File prefs = prefsDir = java.nio.file.Files.createTempDirectory("prefs").toFile();
        if (guidesSeen) {
            java.util.Properties seen = new java.util.Properties();
            for (String guide : new File("ui/guide").list()) seen.setProperty("guide_" + guide.replace(".xml", ""), "true");
            try (java.io.OutputStream out = new java.io.FileOutputStream(new File(prefs, "_gameSetting"))) {
                seen.storeToXML(out, null);
            }
        }
        CompletableFuture<VGame> started = new CompletableFuture<>();
        Thread t = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(360, 640);
            config.setPreferencesConfig(prefs.getAbsolutePath(), Files.FileType.Absolute);
            VGame g = DesktopLauncher.createGame();
            started.complete(g);
            DesktopLauncher.open(g, config);
        }, "game");
        t.setDaemon(true);
        t.start();
        game = started.get(30, TimeUnit.SECONDS);
        return game;
    }

    /**
     * Starts the stand-in game server on the port the settings name, with the tables of the data file (or none);
     * where others share that port, run the tests under flock /tmp/port8765.lock.
     */
    public static server.GameServer startServer(File data) throws Exception {
        java.util.Properties settings = new java.util.Properties();
        try (java.io.Reader in = new java.io.FileReader("config.properties")) {
            settings.load(in);
        }
        return new server.GameServer(data).start(new java.net.URL(settings.getProperty("URL_USER")).getPort());
    }

    /** Sends a request with an optional JSON body and answers the response body. */
    public static String http(String method, String url, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Opens the home as the code does (f_2.a0) from the menu and waits until its buttons are in place. */
    public static cn.lorrolix.screens.BuildScreen openHome() throws Exception {
        VGame g = start();
        waitFor(() -> g.getScreen() instanceof cn.lorrolix.screens.MenuScreen || g.getScreen() instanceof cn.lorrolix.screens.BuildScreen, 30000);
        Object before = g.getScreen();
        onRender(() -> { kotlin.jvm.internal.f_2.a0(null); return null; });
        waitFor(() -> g.getScreen() != before && g.getScreen() instanceof cn.lorrolix.screens.BuildScreen && homeReady((cn.lorrolix.screens.BuildScreen) g.getScreen()), 10000);
        return (cn.lorrolix.screens.BuildScreen) g.getScreen();
    }

    /** The home's menus have slid in and take touches. */
    public static boolean homeReady(cn.lorrolix.screens.BuildScreen home) {
        com.badlogic.gdx.scenes.scene2d.Group left = home.getUi().leftGroup;
        return left.getTouchable() == com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly && left.getActions().size == 0
                && home.getStage().getRoot().getTouchable() == com.badlogic.gdx.scenes.scene2d.Touchable.enabled;
    }

    /** The first actor of the class on the current screen's stage, or null. */
    public static <T> T find(VGame game, Class<T> type) {
        com.badlogic.gdx.scenes.scene2d.Stage stage = ((VScreen) game.getScreen()).getStage();
        for (com.badlogic.gdx.scenes.scene2d.Actor a : stage.getRoot().getChildren()) {
            if (type.isInstance(a)) return type.cast(a);
        }
        return null;
    }

    /** Taps the middle of the actor through its stage, as a player's touch would, and waits a frame. */
    public static void click(com.badlogic.gdx.scenes.scene2d.Actor actor) throws Exception {
        onRender(() -> tap(actor.getStage(), actor.localToStageCoordinates(
                new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
        onRender(() -> null);
    }

    /** Touches the stage at a stage point and lifts; call on the render thread. */
    public static Void tap(com.badlogic.gdx.scenes.scene2d.Stage stage, com.badlogic.gdx.math.Vector2 at) {
        com.badlogic.gdx.math.Vector2 p = stage.stageToScreenCoordinates(at);
        stage.touchDown((int) p.x, (int) p.y, 0, 0);
        stage.touchUp((int) p.x, (int) p.y, 0, 0);
        return null;
    }

    /** Drags a finger across the stage between two stage points in ten moves; call on the render thread. */
    public static Void drag(com.badlogic.gdx.scenes.scene2d.Stage stage, com.badlogic.gdx.math.Vector2 from, com.badlogic.gdx.math.Vector2 to) {
        com.badlogic.gdx.math.Vector2 a = stage.stageToScreenCoordinates(from.cpy()), b = stage.stageToScreenCoordinates(to.cpy());
        stage.touchDown((int) a.x, (int) a.y, 0, 0);
        for (int i = 1; i <= 10; i++) {
            stage.touchDragged((int) (a.x + (b.x - a.x) * i / 10), (int) (a.y + (b.y - a.y) * i / 10), 0);
        }
        stage.touchUp((int) b.x, (int) b.y, 0, 0);
        return null;
    }

    /** Runs the call on the render thread and waits for its result. */
    public static <T> T onRender(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(30, TimeUnit.SECONDS);
    }

    /** Waits until the condition, checked on the render thread, holds. */
    public static void waitFor(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (Gdx.app != null && onRender(condition::getAsBoolean)) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
