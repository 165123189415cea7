// Console host: a plain stand-in for the Minecraft server. It loads the plug-in named by plugin.yml,
// enables it, turns each typed line into a command or a player's chat, and disables it at the end of input.
package consolehost;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleHost implements PluginManager {
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	private final List<String> operators;
	private final Map<String, ?> commands;
	public final JavaPlugin plugin;

	/** Loads and enables the plug-in with its data folder under dir/plugins; the named players are operators. */
	public ConsoleHost(File dir, String... operators) throws ReflectiveOperationException {
		this.operators = Arrays.asList(operators);
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, ?>) description.get("commands");
		Bukkit.setPluginManager(this);
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(dir, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		ConsoleHost host = new ConsoleHost(new File("."), args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			host.line(line);
		}
		host.plugin.onDisable();
	}

	/** "/command args" as the console, "player /command args" as that player, "player text" as that player's chat. */
	public void line(String line) {
		CommandSender sender = console;
		if (!line.startsWith("/")) {
			String[] said = line.split(" ", 2);
			if (said.length < 2) {
				return;
			}
			Player player = player(said[0]);
			sender = player;
			if (!said[1].startsWith("/")) {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, said[1]);
				callEvent(event);
				System.out.println("<" + said[0] + "> " + event.getMessage());
				return;
			}
			line = said[1];
		}
		String[] words = line.substring(1).split(" ");
		String name = words[0].toLowerCase();
		if (!commands.containsKey(name)) {
			sender.sendMessage("Unknown command. Known: /" + String.join(", /", commands.keySet()));
			return;
		}
		plugin.onCommand(sender, new Command(name) {}, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	private Player player(String name) {
		return new Player() {
			public String getName() {
				return name;
			}

			public void sendMessage(String message) {
				System.out.println("to " + name + ": " + message);
			}

			// The permission name is ignored and only listed operators pass, unlike Bukkit, which
			// resolves each named permission for the player.
			public boolean hasPermission(String permission) {
				return operators.contains(name);
			}
		};
	}

	/**
	 * The plugin argument is ignored here, whereas Bukkit registers the handlers under that
	 * plug-in.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(Map.entry(listener, method));
			}
		}
	}

	/**
	 * Handlers run at once on the calling thread in registration order, with none of the priority
	 * ordering Bukkit applies.
	 */
	public void callEvent(Object event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
