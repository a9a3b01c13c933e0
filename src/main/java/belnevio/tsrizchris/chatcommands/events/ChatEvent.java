/*
 * Runs stored console commands when a permitted player's whole chat message equals a stored
 * phrase, ignoring case, by checking the plugin's key list and then fetching that phrase's
 * commands on the main server thread.
 */
package belnevio.tsrizchris.chatcommands.events;

import java.util.List;

import belnevio.tsrizchris.chatcommands.ChatCommands;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener {
	
	/**
	 * The event is neither changed nor cancelled, so the chat message still goes out.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerChatEvent(AsyncPlayerChatEvent event){
		Player player = event.getPlayer();
		if(player.hasPermission("chatcommands.chat")){
			// The whole message is compared, so Hello World matches the phrase hello world, but
			// hello world again does not.
			String toCheck = event.getMessage().toLowerCase();
			// Chat comes off the main thread; phrases are read and commands run on it.
			player.getServer().getScheduler().runTask(ChatCommands.plugin, () -> {
			try{
			if(isItAKey(toCheck)){
				List<String> commands = ChatCommands.plugin.getCommands(toCheck);
				for(int i = 0;i < commands.size(); i++){
				// Each command runs as the console, in stored order, not as the player.
				player.getServer().dispatchCommand(player.getServer().getConsoleSender(), commands.get(i));
				}
			}
			}catch(Exception e){
				// A failure in the lookup or in a command is printed, and the remaining commands
				// for that message are skipped.
				System.out.println(e);
			}
			});
		}
	}
	/**
	 * Case-insensitive scan of the list rebuilt by addToConfig, so a phrase appears here only
	 * after that has run.
	 */
	public boolean isItAKey(String key){
		List<?> keys = ChatCommands.plugin.getKeyz();
		for(int i = 0; i<keys.size(); i++){
			if(((String) keys.get(i)).equalsIgnoreCase(key)){
				return true;
			}
		}
		return false;
	}

}
