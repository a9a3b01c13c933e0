package belnevio.tsrizchris.chatcommands;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ChatCommandsTest {
	final PrintStream out = System.out;
	final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void setUp() {
		// Removes phrases left by earlier tests so every test starts with none.
		new File("plugins/ChatCommands/config.yml").delete();
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void tearDown() {
		System.setOut(out);
	}

	// One start of the stand-in server, typing these lines; returns what it printed
	String run(String lines) throws Exception {
		printed.reset();
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		// main reads lines through System.in, so the input must be set before this call.
		Server.main(new String[0]);
		return printed.toString();
	}

	@Test
	public void saidPhraseRunsItsCommandAsConsole() throws Exception {
		// The phrase was added as "Hello World" but typed as "HELLO world", so matching ignores
		// case.
		String output = run("/cco add \"Hello World\" say hi\nHELLO world\n");
		assertTrue(output.contains("Added successfully!"));
		assertTrue(output.contains("CONSOLE ran /say hi"));
		// Quotes inside the command are kept exactly as typed.
		assertTrue(run("/cco add \"hi\" say \"hey\"\nhi\n").contains("CONSOLE ran /say \"hey\""));
	}

	@Test
	public void removedPhraseRunsNothing() throws Exception {
		String output = run("/cco add \"hi\" say hi\n/cco remove hi\nhi\n");
		assertTrue(output.contains("Removed successfully!"));
		assertFalse(output.contains("/say hi"));
	}

	@Test
	public void phrasesComeBackAfterRestart() throws Exception {
		run("/cco add \"hi\" say one\nstop\n");
		run("/cco add \"hi\" say two\n");
		// The second run added "say two" to the phrase saved by the first run, and both commands
		// then run in the order they were added.
		assertTrue(run("hi\n").contains("/say one\nCONSOLE ran /say two"));
	}

	@Test
	public void chatcommandsWorksAsCco() throws Exception {
		assertTrue(run("/chatcommands add \"hi\" say hi\nhi\n").contains("CONSOLE ran /say hi"));
	}

	@Test
	public void errorAnswers() throws Exception {
		assertTrue(run("/cco add hi say no\n").contains("Not proper syntax."));
		// "Not enough arguments" comes from the plug-in. The usage line comes from plugin.yml,
		// with "<command>" replaced by the typed "cco".
		assertTrue(run("/cco add\n").contains("Not enough arguments\n/cco add \"<phrase>\""));
		assertTrue(run("/cco remove nope\n").contains("Phrase not found..."));
		run("/cco add \"hi\" say hi\n");
		Server server = new Server();
		// This player is not an op, and the stub grants permissions only to ops. "hi" was saved by
		// the previous run, so it is loaded here.
		Player player = new Player("Guest", false, server);
		printed.reset();
		server.dispatchCommand(player, "cco add \"hey\" say hey");
		server.chat(player, "hi");
		assertTrue(printed.toString().contains("No permission!"));
		// The refused add prints "No permission!", and chatting "hi" runs no "/say".
		assertFalse(printed.toString().contains("/say"));
	}

	@Test
	public void phrasesAreMatchedLowercaseAndKeepEveryCommand() throws Exception {
		String output = run("/cco add \"Hello\" say one\n/cco add \"Hello\" say two\nhello\n/cco remove Hello\nhello\n");
		assertTrue(output.contains("/say one\nCONSOLE ran /say two\n"));
		// After "/cco remove Hello", the last chat line prints only its own echo. Removing the
		// phrase dropped both of its commands.
		assertTrue(output.endsWith("Removed successfully!\n<Player> hello\n"));
		output = run("/cco add \"hey\"\nhey\n");
		assertTrue(output.contains("No command provided!"));
		assertFalse(output.contains(" ran /"));
	}
}
