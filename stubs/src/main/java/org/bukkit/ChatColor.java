// Stand-in for the server's Bukkit API: only the members this plug-in calls.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), RED('c'), GOLD('6'), GREEN('a'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	/** Turns altColorChar into the section sign wherever a colour or format code character follows it. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll("(?i)" + java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-or])", "\u00A7");
	}
}
