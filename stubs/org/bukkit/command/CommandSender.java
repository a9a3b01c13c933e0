// Stand-in for who sends a command: the console or a player; an op has every permission.
package org.bukkit.command;

public class CommandSender {
	public final String name;
	final boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean hasPermission(String permission) {
		return op;
	}
}
