/*
 * Starts the desktop build by configuring a 1600x900 LWJGL window with vsync, HDPI scaling and an
 * internal icon, then hands a new Agent to LwjglApplication, which runs it.
 */
package com.ld52.agent.desktop;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.ld52.agent.Agent;

public class DesktopLauncher {
	public static void main (String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Agent 007253859";
		config.width = 1600;
		config.height = 900;
		config.vSyncEnabled = true;
		config.useHDPI = true;
		config.addIcon("ico.png", Files.FileType.Internal);
		new LwjglApplication(new Agent(), config);
	}
}
