/*
 * Bukkit plugin entry point that keeps a chat prefix, a suffix, two permission node strings and an
 * on/off flag in public static fields, filled from config.yml on enable and partly written back on
 * disable. onEnable copies the default config if needed, derives color-translated copies of the
 * prefix and suffix, registers a FancyChatListener and announces the state. The /FancyChat handler
 * lets senders holding the admin node change the prefix or suffix, toggle or query the flag, and
 * reload from or save to disk. The branches that change settings update the static fields and the
 * config together, so the two stay in step.
 */
package Galtanor;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class FancyChat extends JavaPlugin implements Listener {
	
	/**
	 * Every setting is read into the static fields before the listener is registered, so the
	 * fields are filled before any handler registered here can run.
	 */
	@Override
	public void onEnable() {
		Logger log = Logger.getLogger("Minecraft");
		log.info(plprefix + " Enableing.....");
		
		// Writes the bundled config.yml to the plugin folder only when none exists there, so the
		// reads below see either the server's file or the bundled defaults.
		this.saveDefaultConfig();
		PrefixArg = getConfig().getString("msgprefix");
		SuffixArg = getConfig().getString("msgsuffix");
		// Each setting is kept in two forms. The raw text with & codes is the form saved back.
		// This translated form turns & before a valid code letter into a section-sign color code,
		// so '&aHi' becomes green 'Hi'.
		prefixcode = ChatColor.translateAlternateColorCodes('&', getConfig().getString("msgprefix"));
		suffixcode = ChatColor.translateAlternateColorCodes('&', getConfig().getString("msgsuffix"));
		// These replace the hard-coded defaults in the field initialisers with whatever the config
		// holds.
		adminPermission = getConfig().getString("fancychatadminPermission");
		usePermission = getConfig().getString("fancychatPermission");
		enabled = getConfig().getBoolean("enabled");
		Bukkit.getPluginManager().registerEvents(new FancyChatListener(), this);
		log.info(plprefix + " Enabled");
		// The broadcast reaches online players only when the converter starts enabled; otherwise
		// the state goes to the server log alone.
		if (enabled) {
			Bukkit.broadcastMessage(ChatColor.RED + " Orvin's " + ChatColor.GREEN + plprefix + ChatColor.RED + "Has Been enabled..");
		}
		else {
		log.info(plprefix + "'s ChatConverter Is not enabled (You may change this in game or in config)");
		}
	}
	
	@Override
	public void onDisable() {
		Logger log = Logger.getLogger("Minecraft");
		log.info("[FancyChat] Disableing");
		
		// Writes the raw, untranslated prefix and suffix back so text set in game survives a
		// restart. The enabled flag is not written here because the enable and disable
		// sub-commands save it themselves.
		getConfig().set("msgprefix", PrefixArg);
		getConfig().set("msgsuffix", SuffixArg);
		this.saveConfig();
		
		log.info("[FancyChat] Disabled");
	}
	
	/**
	 * Colored tag put in front of most replies and log lines; being final, config loads never
	 * change it.
	 */
	public static final String plprefix = ChatColor.GREEN + "[" + ChatColor.GOLD + "FancyChat" + ChatColor.GREEN + "] ";
	public static String prefixcode = "";
	public static String suffixcode = "";
	public static String adminPermission = "Orvin.fancychat.admin";
	public static String usePermission = "Orvin.fancychat.use";
	
	//raw (untranslated) prefix and suffix as stored in the config
	public static String PrefixArg = "";
	public static String SuffixArg = "";
	
	/**
	 * A boxed Boolean, so the isenabled branch can call toString on it and print true or false.
	 */
	public static Boolean enabled = false;
	
	//Commands
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// With no arguments only the info screen is sent, and control then drops to the final
		// return false.
		if (cmd.getName().equalsIgnoreCase("FancyChat")) {
			if (args.length == 0){
				sender.sendMessage(ChatColor.GOLD + "(=============[FancyChat]=============)");
				sender.sendMessage(" ");
				sender.sendMessage(ChatColor.AQUA + "This service runs " + ChatColor.GREEN + "[" + ChatColor.GOLD + "FancyChat" + ChatColor.GREEN + "]");
				sender.sendMessage(ChatColor.AQUA + "Developed by " + ChatColor.UNDERLINE + ChatColor.ITALIC + "Orvin");
				sender.sendMessage(" ");
				sender.sendMessage(ChatColor.AQUA + "If you need help or just want a friend, Check me out on");
				sender.sendMessage(ChatColor.AQUA + "support.example i'm a real sociable person ;)");
				sender.sendMessage(" ");
				sender.sendMessage(ChatColor.AQUA + "This Changes the Player chat to be more interesting!");
				sender.sendMessage(" ");
				sender.sendMessage(ChatColor.GOLD + "(=============[FancyChat]=============)");
				}
			if (args.length >= 1){
		 		// Every sub-command, help included, needs this literal permission node. The
		 		// adminPermission field is not consulted, so loading a different node from config
		 		// does not change who passes.
		 		if (sender.hasPermission("Orvin.fancychat.admin"))		
		 		{
		 		// More than ten arguments are rejected before any sub-command runs, and returning
		 		// false makes Bukkit also show the command's usage text.
		 		if (args.length > 10)
		 		{
		 			sender.sendMessage(plprefix + ChatColor.RED + "Invalid command Too many arguments, Bahhhhhh EXTERMINATE!!!");
		 			return false;
		 		}
		 		// Matching is case-insensitive. Each matched branch returns true, so only an
		 		// unmatched word reaches the Invalid Argument reply at the end.
		 		String subject = args[0];
			 		if (subject.equalsIgnoreCase("help"))
			 			{
			 			if (args.length == 1)
			 				{
			 				sender.sendMessage(ChatColor.GREEN + "============= " + plprefix+ ChatColor.GREEN + "=============");
			 				sender.sendMessage(plprefix + ChatColor.GREEN + "Help:");
			 				sender.sendMessage(plprefix + ChatColor.RED + "/fancychat prefix <Prefix>");
			 				sender.sendMessage(plprefix + ChatColor.GREEN + "Used to insert a color code before the message.");
			 				sender.sendMessage(plprefix + ChatColor.RED + "/fancychat suffix <Suffix>");
			 				sender.sendMessage(plprefix + ChatColor.GREEN + "Used to insert a color code after the message.");
			 				sender.sendMessage(plprefix + ChatColor.RED + "/fancychat load");
			 				sender.sendMessage(plprefix + ChatColor.GREEN + "Used to inport the config.");
			 				sender.sendMessage(plprefix + ChatColor.RED + "/fancychat save");
			 				sender.sendMessage(plprefix + ChatColor.GREEN + "Used to save to the config. (runs on any suffix/prefix command)");
			 				sender.sendMessage(plprefix + ChatColor.RED + "/fancychat help");
			 				sender.sendMessage(plprefix + ChatColor.GREEN + "Brings up This text.");
			 				sender.sendMessage(plprefix + ChatColor.RED + "/fancychat enable");
			 				sender.sendMessage(plprefix + ChatColor.GREEN + "Enables the ChatConverter.");
			 				sender.sendMessage(plprefix + ChatColor.RED + "/fancychat disable");
			 				sender.sendMessage(plprefix + ChatColor.GREEN + "Disables the ChatConverter.");
			 				}
			 			else { sender.sendMessage(plprefix + ChatColor.RED + "invalid Sub-Argument"); }
			 			return true;
			 			}
			 		if (subject.equalsIgnoreCase("prefix"))
			 			{
			 			if (args.length >= 2){
				 			// Joins every argument after the first, each followed by a space, so
				 			// '/fancychat prefix &a [VIP]' stores '&a [VIP] ' with a trailing
				 			// space.
				 			StringBuilder strPrefixArg = new StringBuilder();
				 			for (int i = 1; i < args.length; i++){
				 				strPrefixArg.append ( args[i] + " " );}
				 			PrefixArg = strPrefixArg.toString();
				 			prefixcode =  ChatColor.translateAlternateColorCodes('&', PrefixArg);
				 			// The raw text is saved to disk at once, then read back so the
				 			// confirmation shows exactly the value the config now holds.
				 			getConfig().set("msgprefix", PrefixArg);
				 			this.saveConfig();
			 				PrefixArg = getConfig().getString("msgprefix");
					 		sender.sendMessage(plprefix + ChatColor.GREEN + "The Prefix: " + ChatColor.RESET + PrefixArg + ChatColor.GREEN + " Should now be applied.");
			 				}
			 			else {
			 				sender.sendMessage(plprefix + ChatColor.RED + "invalid Sub-Argument");}
			 			return true;}
			 		if (subject.equalsIgnoreCase("suffix")){
			 			if (args.length >= 2){
				 			// Same joining as the prefix branch, so the stored suffix also ends in
				 			// a space.
				 			StringBuilder strSuffixArg = new StringBuilder();
				 			for (int i = 1; i < args.length; i++){
				 				strSuffixArg.append ( args[i] + " " );}
				 			SuffixArg = strSuffixArg.toString();
				 			suffixcode =  ChatColor.translateAlternateColorCodes('&', SuffixArg);
				 			getConfig().set("msgsuffix", SuffixArg);
				 			this.saveConfig();
				 			SuffixArg = getConfig().getString("msgsuffix");
				 			sender.sendMessage(plprefix + ChatColor.GREEN + "The Suffix: " + ChatColor.RESET + SuffixArg + ChatColor.GREEN + " Should now be applied.");
			 				}
			 		else{
			 				sender.sendMessage(plprefix + ChatColor.RED + "invalid Sub-Argument");
			 				}
			 			return true;
			 			}
			 		if (subject.equalsIgnoreCase("enable")){
			 			if (args.length == 1){
			 				// A repeated enable leaves the config untouched and only reports the
			 				// current state; the disable branch below mirrors this.
			 				if (enabled){
			 					sender.sendMessage(plprefix + "is already enabled.");}else{
					 			enabled = true;
					 			getConfig().set("enabled", true);
					 			this.saveConfig();
					 			sender.sendMessage(plprefix + "'s ChatConverter has been enabled.");
			 					}
			 				}
			 		else{
			 				sender.sendMessage(plprefix + ChatColor.RED + "invalid Sub-Argument");}
			 			return true;
			 			}
			 		if (subject.equalsIgnoreCase("disable")){
			 			if (args.length == 1){
			 				if (!enabled){
			 					sender.sendMessage(plprefix + "is already disabled.");}else{
				 				enabled = false;
					 			getConfig().set("enabled", false);
					 			this.saveConfig();
					 			sender.sendMessage(plprefix + "'s ChatConverter has been disabled.");
			 					}
			 				}
			 			else{
			 				sender.sendMessage(plprefix + ChatColor.RED + "invalid Sub-Argument");}
			 			return true;
			 			}
			 		// A read-only query of the flag; nothing is saved.
			 		if (subject.equalsIgnoreCase("isenabled")){
			 			if (args.length == 1){
			 				sender.sendMessage(plprefix + ChatColor.RED + enabled.toString());
			 				}
			 			else{
			 				sender.sendMessage(plprefix + ChatColor.RED + "invalid Sub-Argument");}
			 			return true;
			 			}
			 		if (subject.equalsIgnoreCase("load"))
				 		{
						 if (args.length == 1)
						 	{						 							 
							 sender.sendMessage(plprefix + ChatColor.GREEN + "Loading...");
							 // Discards the in-memory config and rereads the file, which replaces
							 // any in-game values not yet saved.
							 this.reloadConfig();
							 // Values come from config.yml as it stands on disk now.
							 PrefixArg = getConfig().getString("msgprefix");
							 SuffixArg = getConfig().getString("msgsuffix");
							 prefixcode = ChatColor.translateAlternateColorCodes('&', getConfig().getString("msgprefix"));
							 suffixcode = ChatColor.translateAlternateColorCodes('&', getConfig().getString("msgsuffix"));	
							 // The permission node fields are reloaded too, although the check
							 // above uses a fixed node.
							 adminPermission = getConfig().getString("fancychatadminPermission");
							 usePermission = getConfig().getString("fancychatPermission");
							 enabled = getConfig().getBoolean("enabled");
							 sender.sendMessage(plprefix + ChatColor.GREEN + "Load Complete!");
						 	}
						 else
						 	{
		 					sender.sendMessage(plprefix + ChatColor.RED + "invalid Sub-Argument");
		 					}
		 				 return true;
				 		}
			 		if (subject.equalsIgnoreCase("save"))
				 		{
						 if (args.length == 1)
						 	{
							 sender.sendMessage(plprefix + ChatColor.GREEN + "Saving...");
							 // Pushes every static field into the in-memory config before writing
							 // it, so the file mirrors the current runtime state.
							 getConfig().set("msgsuffix", SuffixArg);
							 getConfig().set("msgprefix", PrefixArg);
							 getConfig().set("fancychatadminPermission", adminPermission);
							 getConfig().set("fancychatPermission", usePermission);
							 getConfig().set("enabled", enabled);
							 this.saveConfig();
							 sender.sendMessage(plprefix + ChatColor.GREEN + "Loading...");
							 // getConfig returns the in-memory config just saved rather than
							 // rereading the file, so the lines below rebuild the translated codes
							 // from the values written above.
							 this.getConfig();
							 prefixcode = ChatColor.translateAlternateColorCodes('&', getConfig().getString("msgprefix"));
							 suffixcode = ChatColor.translateAlternateColorCodes('&', getConfig().getString("msgsuffix"));	
							 adminPermission = getConfig().getString("fancychatadminPermission");
							 usePermission = getConfig().getString("fancychatPermission");
							 enabled = getConfig().getBoolean("enabled");
							 sender.sendMessage(plprefix + ChatColor.GREEN + "Save Complete!");
						 	}
						 else
						 	{
		 					sender.sendMessage(plprefix + ChatColor.RED + "invalid Sub-Argument");
		 					}
		 				 return true;
				 		}
		 			else {sender.sendMessage(plprefix + ChatColor.RED + "Invalid Argument");}
		 		} else {sender.sendMessage(ChatColor.RED + "You don't seem to have permission to execute this argument.");}
			}
		}
	// Reached after the info screen, unknown sub-commands, permission denials and any other
	// command name; false makes Bukkit send the usage message from plugin.yml.
	return false;
	}
}
