// Stand-in for the server's Bukkit API: only the members this plug-in calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	/** Keeps each @EventHandler method of the listener. */
	void registerEvents(Listener listener, Plugin plugin);

	/** Calls the kept methods whose parameter type the event matches. */
	void callEvent(Object event);
}
