/*
 * Drives the running game end to end. It starts a game server with no data and creates a private
 * code worth 30 coins on it. Then it opens home, settings and the redeem dialog, and submits an
 * unknown code followed by the created one. type enters each code through the desktop's Swing text
 * prompt: it finds the prompt by polling AWT windows, fills it on the event thread and confirms
 * it. The test checks that the unknown code shows the error toast, and that the created one adds
 * exactly 30 coins and is marked used on the server.
 */
package app.dialog;

import app.rewards.GameDataStore;
import app.util.ConfigStore;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.screens.BuildScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.gson.JsonParser;
import org.junit.Test;
import server.GameServer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.find;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Settings -> Redeem code: the player types the code into the desktop's prompt and submits it. */
public class RedeemCodeTest {

    /** The first component of the type inside the container, or null. */
    private static <T> T component(Container container, Class<T> type) {
        // Pre-order search: each child is tested before its own children and before later
        // siblings.
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) return type.cast(c);
            T inner = c instanceof Container ? component((Container) c, type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Taps the code field, then types the code into the prompt that opens and presses its OK button. */
    private static void type(RedeemCodeDialog dialog, String code) throws Exception {
        click((Actor) dialog.widgets.resolver);
        // A one-element array lets the event-thread lambda hand the pane back.
        JOptionPane[] prompt = new JOptionPane[1];
        long end = System.currentTimeMillis() + 10000;
        // Polls every 100 ms for up to 10 s, since the prompt appears some time after the tap.
        while (prompt[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            EventQueue.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    // Only showing dialogs count; if several are showing, the last one scanned
                    // wins.
                    if (w instanceof JDialog && w.isShowing()) prompt[0] = component((Container) w, JOptionPane.class);
                }
            });
        }
        assertNotNull("the desktop shows a text prompt", prompt[0]);
        EventQueue.invokeAndWait(() -> {
            component(prompt[0], JTextField.class).setText(code);
            // the pane's first button is OK
            component(prompt[0], AbstractButton.class).doClick();
        });
        // The code appearing in the dialog's label shows that the prompt's text reached the game
        // before the test submits it.
        waitFor(() -> code.equals(((Label) dialog.widgets.timer).getText().toString()), 5000);
    }

    private static boolean toastShows(BuildScreen home, String message) {
        for (Actor a : home.getStage().getRoot().getChildren()) {
            if (a instanceof Label && message.contentEquals(((Label) a).getText())) return true;
        }
        return false;
    }

    @Test
    public void anUnknownTypedCodeIsNotValidAndAHeldOneAddsItsCoins() throws Exception {
        GameServer server = GameHarness.startServer(null);
        try {
            BuildScreen home = GameHarness.openHome();
            String codes = ConfigStore.getInstance().getString("URL_REDEEM_CODE");
            String id = GameHarness.http("POST", codes, "{\"valid\":1,\"isPublic\":0,\"coin\":30}").trim();
            click(home.getUi().settingButton);
            waitFor(() -> find(home.getGame(), SettingDialog.class) != null, 5000);
            SettingDialog settings = find(home.getGame(), SettingDialog.class);
            // No running actions means the dialog's opening animation is over, so taps land where
            // the widgets finally rest.
            waitFor(() -> settings.getActions().size == 0, 5000);
            click(onRender(() -> settings.findActor("redeemCode")));
            waitFor(() -> find(home.getGame(), RedeemCodeDialog.class) != null, 5000);
            RedeemCodeDialog dialog = find(home.getGame(), RedeemCodeDialog.class);
            waitFor(() -> dialog.getActions().size == 0, 5000);

            // a code the server does not hold
            type(dialog, "999");
            click((Actor) dialog.widgets.component);
            String notValid = app.i18n.LocaleStrings.get("vstring/msg_redeem_code_error");
            waitFor(() -> toastShows(home, notValid), 10000);

            // Read just before the redeem so the check is relative: 120 coins before means 150
            // expected after.
            int coins = GameDataStore.getInstance().getCoins();
            type(dialog, id);
            click((Actor) dialog.widgets.component);
            waitFor(() -> GameDataStore.getInstance().getCoins() == coins + 30, 10000);
            // a private code is used up on the server
            assertEquals(0, JsonParser.parseString(GameHarness.http("GET", codes + "/" + id, null)).getAsJsonObject().get("valid").getAsInt());
        } finally {
            // Stopped even when an assertion fails, so the port is free for later tests.
            server.stop();
        }
    }
}
