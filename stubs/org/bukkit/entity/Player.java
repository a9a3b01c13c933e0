// Stand-in for a player on the game server.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	final Server server;

	public Player(String name, boolean op, Server server) {
		super(name, op);
		this.server = server;
	}

	public Server getServer() {
		return server;
	}
}
