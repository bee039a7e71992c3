package cn.lorrolix.frame;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.lorrolix.framework.LorroLix;

import java.awt.EventQueue;

import javax.swing.JOptionPane;

import billing.BillingServiceImpl;
import c2.DefaultLoginService;
import cn.lorrolix.screens.LogoScreen;
import kotlin.jvm.internal.f_2;
import service.AnalysisService;

/**
 * Starts the game on the desktop: the platform services, then a portrait window of the world
 * size, scaled down to fit the screen, opening on the logo screen. Run from the assets directory.
 */
public final class DesktopLauncher {

	private DesktopLauncher() {
	}

	/** The desktop's platform services, then the game, which opens on the logo screen. */
	public static VGame createGame() {
		LorroLix.loginService = new DefaultLoginService();
		LorroLix.billingService = new BillingServiceImpl();
		LorroLix.analysisSevice = new AnalysisService();
		return new VGame(LogoScreen.class);
	}

	/**
	 * Runs the game in its window until it ends. The backend's own input cancels every text
	 * prompt, so the game gets one whose prompt is a dialog with the title, the hint as its
	 * message and the text to edit; the answer, or the cancel, goes to the listener on the render
	 * thread.
	 */
	public static void open(VGame game, Lwjgl3ApplicationConfiguration config) {
		new Lwjgl3Application(game, config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public void getTextInput(final TextInputListener listener, final String title, final String text,
							final String hint, OnscreenKeyboardType type) {
						final Application app = Gdx.app;
						EventQueue.invokeLater(new Runnable() {
							public void run() {
								final Object answer = JOptionPane.showInputDialog(null, hint, title,
										JOptionPane.QUESTION_MESSAGE, null, null, text);
								app.postRunnable(new Runnable() {
									public void run() {
										if (answer == null) {
											listener.canceled();
										} else {
											listener.input(answer.toString());
										}
									}
								});
							}
						});
					}
				};
			}
		};
	}

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Tile game");
		Graphics.DisplayMode display = Lwjgl3ApplicationConfiguration.getDisplayMode();
		float scale = Math.min(1f, Math.min(display.width * 0.9f / f_2.s, display.height * 0.9f / f_2.t));
		config.setWindowedMode(Math.round(f_2.s * scale), Math.round(f_2.t * scale));
		config.setForegroundFPS(60);
		config.useVsync(true);
		open(createGame(), config);
	}
}
