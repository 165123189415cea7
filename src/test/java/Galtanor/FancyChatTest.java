/*
 * Tests the FancyChat plug-in end to end: each test boots it through ConsoleHost in a fresh
 * temporary folder, so config.yml starts as the bundled default, then feeds console or player
 * lines while capturing standard output. restart builds a new host over the same folder to check
 * what survived on disk. type and restart both clear the capture first, so each check sees only
 * its own output. Alex is the only operator, so Steve stands for a player without permissions.
 */
package Galtanor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import consolehost.ConsoleHost;

/** Drives the plug-in as the console host does: loaded from plugin.yml, one typed line at a time. */
class FancyChatTest {
	@TempDir
	File dir;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private ConsoleHost host;

	@BeforeEach
	void start() throws Exception {
		// Sends System.out, where ConsoleHost and the plug-in print, into out, with autoflush so
		// each line is there before it is read.
		System.setOut(new PrintStream(out, true, UTF_8));
		restart();
	}

	@AfterEach
	void restore() {
		System.setOut(console);
	}

	private void restart() throws ReflectiveOperationException {
		out.reset();
		host = new ConsoleHost(dir, "Alex");
	}

	/** Types the lines and returns what was printed. */
	private String type(String... lines) {
		out.reset();
		for (String line : lines) {
			host.line(line);
		}
		return out.toString(UTF_8);
	}

	private Path config() {
		return dir.toPath().resolve("plugins/FancyChat/config.yml");
	}

	/** Edits config.yml on disk as an admin would by hand. */
	private void editConfigToEnabledWithPrefix(String prefix) throws Exception {
		// Relies on the default file holding the word false only in the enabled line, as the
		// expected default text shows, so the first replace flips just that flag.
		Files.writeString(config(), Files.readString(config()).replace("false", "true").replace("msgprefix: ''", "msgprefix: '" + prefix + "'"));
	}

	@Test
	void firstStartWritesDefaultsAndNextStartReadsThem() throws Exception {
		assertEquals("msgprefix: ''\nmsgsuffix: ''\nfancychatadminPermission: Orvin.fancychat.admin\n"
				+ "fancychatPermission: Orvin.fancychat.use\nenabled: false\n", Files.readString(config()));
		editConfigToEnabledWithPrefix("&a");
		restart();
		assertTrue(out.toString(UTF_8).contains("Has Been enabled.."));
		// The hand-written &a comes back as the section sign code with no trailing space, unlike
		// prefixes set by command, which gain one.
		assertEquals("<Alex> \u00A7ahi\n", type("Alex hi"));
	}

	@Test
	void chatGetsPrefixAndSuffixOnlyWhenEnabledAndPermitted() {
		type("/fancychat enable", "/fancychat prefix &a", "/fancychat suffix &r!");
		// Each word typed after prefix or suffix is stored with a trailing space, so &a becomes
		// the colour code plus a space before hello.
		assertEquals("<Alex> \u00A7a hello\u00A7r! \n", type("Alex hello"));
		assertEquals("<Steve> hello\n", type("Steve hello"));
		type("/fancychat disable");
		assertEquals("<Alex> hello\n", type("Alex hello"));
	}

	@Test
	void infoTextForAnyone() {
		// Steve has no permissions yet still gets the info text, delivered to him as a player
		// message.
		assertTrue(type("Steve /fancychat").contains("to Steve: \u00A7bThis Changes the Player chat to be more interesting!"));
	}

	@Test
	void helpListsTheCommands() {
		String help = type("/fancychat help");
		assertTrue(help.contains("/fancychat prefix <Prefix>") && help.contains("/fancychat disable"));
	}

	@Test
	void prefixAndSuffixWordsAreStored() throws Exception {
		assertTrue(type("/fancychat prefix &c Hi there").contains("The Prefix: \u00A7r&c Hi there "));
		type("/fancychat suffix &r !");
		assertTrue(Files.readString(config()).contains("msgprefix: '&c Hi there '\nmsgsuffix: '&r ! '\n"));
	}

	@Test
	void enabledFlagIsSavedAtOnceAndHoldsAfterRestart() throws Exception {
		type("Alex /fancychat enable");
		assertTrue(Files.readString(config()).contains("enabled: true"));
		assertTrue(type("/fancychat enable").contains("is already enabled."));
		restart();
		assertTrue(type("/fancychat isenabled").endsWith("true\n"));
		type("/fancychat disable");
		assertTrue(Files.readString(config()).contains("enabled: false"));
		assertTrue(type("/fancychat disable").contains("is already disabled."));
	}

	@Test
	void saveWritesAllFiveSettings() throws Exception {
		type("/fancychat prefix &b", "/fancychat enable");
		Files.delete(config());
		// Deleting the file first shows that save writes the values held in memory rather than
		// keeping an old file.
		assertTrue(type("/fancychat save").contains("Save Complete!"));
		assertEquals("msgprefix: '&b '\nmsgsuffix: ''\nfancychatadminPermission: Orvin.fancychat.admin\n"
				+ "fancychatPermission: Orvin.fancychat.use\nenabled: true\n", Files.readString(config()));
	}

	@Test
	void stoppingWritesPrefixAndSuffixBack() throws Exception {
		type("/fancychat prefix &e", "/fancychat suffix &f");
		Files.delete(config());
		// Called directly because the host disables the plug-in only at the end of console input
		// in main.
		host.plugin.onDisable();
		assertTrue(Files.readString(config()).startsWith("msgprefix: '&e '\nmsgsuffix: '&f '\n"));
	}

	@Test
	void loadImportsTheEditedFile() throws Exception {
		// The file changes after startup, so only the load command can bring the edit into the
		// running plug-in.
		editConfigToEnabledWithPrefix("&c");
		assertTrue(type("/fancychat load").contains("Load Complete!"));
		assertEquals("<Alex> \u00A7chi\n", type("Alex hi"));
		assertTrue(type("/fancychat isenabled").endsWith("true\n"));
	}

	@Test
	void refusals() {
		assertTrue(type("Steve /fancychat help").contains("You don't seem to have permission"));
		// Ten words after prefix are refused while nine are accepted, which marks the limit.
		assertTrue(type("/fancychat prefix 1 2 3 4 5 6 7 8 9 10").contains("Too many arguments"));
		assertTrue(type("/fancychat prefix 1 2 3 4 5 6 7 8 9").contains("Should now be applied."));
		assertTrue(type("/fancychat colour").contains("Invalid Argument"));
		// Every subcommand given an extra word, and prefix or suffix given none, must be refused.
		for (String line : new String[] { "help x", "enable x", "disable x", "isenabled x", "load x", "save x", "prefix", "suffix" }) {
			assertTrue(type("/fancychat " + line).contains("invalid Sub-Argument"), line);
		}
	}
}
