// Stand-in for the game server's chat colours.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), RED('c'), GREEN('a');

	final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
