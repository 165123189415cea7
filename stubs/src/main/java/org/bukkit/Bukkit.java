// Stand-in for the server's Bukkit API: only the members this plug-in calls.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static PluginManager pluginManager;

	/** Called by the host that loads the plug-in, in place of the server's own start. */
	public static void setPluginManager(PluginManager manager) {
		pluginManager = manager;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The console is the one receiver. */
	public static int broadcastMessage(String message) {
		System.out.println(message);
		return 1;
	}
}
