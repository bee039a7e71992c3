package cn.lorrolix.frame;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.lorrolix.framework.LorroLix;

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

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Tile game");
		Graphics.DisplayMode display = Lwjgl3ApplicationConfiguration.getDisplayMode();
		float scale = Math.min(1f, Math.min(display.width * 0.9f / f_2.s, display.height * 0.9f / f_2.t));
		config.setWindowedMode(Math.round(f_2.s * scale), Math.round(f_2.t * scale));
		config.setForegroundFPS(60);
		config.useVsync(true);
		new Lwjgl3Application(createGame(), config);
	}
}
