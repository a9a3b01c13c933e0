// Stand-in for the game server's event listener type.
package org.bukkit.event;

public interface Listener {
}
