package Galtanor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class FancyChatListener implements Listener {
	
	//The ChatConverter: when enabled, a player with the use permission gets the prefix and suffix around the message
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		if (FancyChat.enabled && event.getPlayer().hasPermission(FancyChat.usePermission)) {
			event.setMessage(FancyChat.prefixcode + event.getMessage() + FancyChat.suffixcode);
		}
	}
}
