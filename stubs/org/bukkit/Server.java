// Stand-in for the game server: loads the plug-in from plugin.yml and plays one op player from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class Server {
	final PluginManager pluginManager = new PluginManager();
	final CommandSender console = new CommandSender("CONSOLE", true);
	final Map<String, Object> description;
	final JavaPlugin plugin;
	final Queue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
	final Thread mainThread = Thread.currentThread();

	// Creates the plug-in that plugin.yml names, with the data folder plugins/<name>/, and enables it
	public Server() throws Exception {
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File("plugins", (String) description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	// The server is its own scheduler: tasks run on the main thread after the chat event that queued them
	public Server getScheduler() {
		return this;
	}

	public void runTask(JavaPlugin plugin, Runnable task) {
		tasks.add(task);
	}

	// A plugin.yml command goes to the plug-in, with the usage sent back when it answers false
	public void dispatchCommand(CommandSender sender, String line) {
		if (Thread.currentThread() != mainThread) {
			throw new IllegalStateException("Asynchronous command dispatch!");
		}
		String[] words = line.split(" ");
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : commands.entrySet()) {
			Map<String, Object> command = entry.getValue();
			if (words[0].equalsIgnoreCase(entry.getKey()) || ((List<String>) command.get("aliases")).contains(words[0].toLowerCase())) {
				if (!plugin.onCommand(sender, new Command(entry.getKey()), words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage(((String) command.get("usage")).replace("<command>", words[0]));
				}
				return;
			}
		}
		// The game's own commands can't run here
		System.out.println(sender.name + " ran /" + line);
	}

	// The chat event comes on its own thread
	public void chat(Player player, String message) throws Exception {
		System.out.println("<" + player.name + "> " + message);
		FutureTask<Object> event = new FutureTask<Object>(() -> {
			pluginManager.callEvent(new AsyncPlayerChatEvent(player, message));
			return null;
		});
		new Thread(event).start();
		event.get();
		for (Runnable task; (task = tasks.poll()) != null;) {
			task.run();
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Player player = new Player("Player", true, server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			if (line.startsWith("/")) {
				server.dispatchCommand(player, line.substring(1));
			} else {
				server.chat(player, line);
			}
		}
		server.plugin.onDisable();
	}
}
