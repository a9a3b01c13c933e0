/*
 * Keeps a map from chat phrases to lists of console commands, stores it under the "Phrase" section
 * of config.yml in the plugin's data folder, and lets players edit it with the add and remove
 * subcommands of /cco or /chatcommands. onEnable loads the file into the map, writes it back and
 * registers the chat listener. The listener reaches the key list and the commands through the
 * static plugin reference. The map holds the live data, and addToConfig runs after each change to
 * rebuild the key list the listener checks and to rewrite the file.
 */
package belnevio.tsrizchris.chatcommands;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import belnevio.tsrizchris.chatcommands.events.ChatEvent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatCommands extends JavaPlugin {
	/**
	 * Set in onEnable; ChatEvent reaches the map and the key list only through this reference, so
	 * it is null until the plugin is enabled.
	 */
	public static ChatCommands plugin;
	File Config;
	FileConfiguration newConfigs;
	/**
	 * Snapshot of the map's keys, rebuilt only by addToConfig; chat is matched against this list,
	 * so a phrase put in the map is not seen by chat until addToConfig runs.
	 */
	ArrayList<String> commandSet = new ArrayList<String>();
	List<?> commandSet2;
	/**
	 * Phrase to its commands, in the order they were added; keys added by the add subcommand are
	 * lowercased with quotes removed.
	 */
	Map<String,ArrayList<String>> input=new HashMap<String,ArrayList<String>>();
	public void onEnable(){
		plugin = this;
		newConfigs = getConfig();
		Config = new File(getDataFolder(),"config.yml");
		// loadConfig replaces the value taken from getConfig with a fresh read of the file, before
		// addToConfig copies the loaded keys into the key list.
		loadConfig();
		addToConfig();
		Config.mkdir();      	
		saveConfig();
		try {
		    // An IOException here is ignored, so enabling still goes on to register the listener.
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		    // Failed to submit the stats :-(
		}
		getServer().getPluginManager().registerEvents(new ChatEvent(), this);
	}	

	public void onDisable(){
		// Writes the current map and saves, so phrases added since the last save reach the file.
		addToConfig();
	}
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void loadConfig(){
		newConfigs= YamlConfiguration.loadConfiguration(Config);
		// With no section yet, a placeholder value is stored and the map stays empty.
		if(!newConfigs.contains("Phrase")){newConfigs.set("Phrase", "");}
		else{
		try{	
			for(String key : newConfigs.getConfigurationSection("Phrase").getKeys(false)){
				// Any exception in this loop stops it and prints a red message, keeping whatever
				// phrases were already loaded.
				input.put(key,(ArrayList) newConfigs.getStringList("Phrase."+key));
			}
			System.out.println(input);
		}catch (Exception e){

			System.out.println(ChatColor.RED+"Loading HashMap failed!");

		}
	}
	}

	public void addToConfig(){
		// Rebuilding the key list here is how both additions and removals reach chat matching.
		commandSet = new ArrayList<String>(input.keySet());
		try{
		for(Object k: commandSet){
			// Every phrase's whole list is written, replacing the stored one.
			newConfigs.set("Phrase."+k, input.get(k));
		}}catch(Exception e){

		}
		saveConfig();
	}
	public void removeFromConfig(String key){
		
		try{
			if(newConfigs.contains("Phrase."+key)){
				// Setting the path to null drops the phrase from the section; addToConfig then
				// rebuilds the key list from the map, which the caller has already emptied of this
				// phrase.
				newConfigs.set("Phrase."+key, null);
				addToConfig();
		}}catch(Exception e){

		}
		saveConfig();
	}
	/**
	 * Overrides the plugin's saveConfig so this instance's configuration is written to config.yml
	 * in the data folder; a write failure is only printed.
	 */
	public void saveConfig(){
		try {
			newConfigs.save(Config);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	// Index of the argument (after the first) whose quote closes the phrase, else of the opening one, or -1
	public int findQuoteMarks(String[] find){
		// For args [add] ["hello] [world"] [say] [hi], the quote at the start of args[1] only sets
		// this to 1, and the one ending world" returns 2; a closed one-word phrase "hi" returns 1
		// at its second quote, and with no closing quote the opening one gives 1.
		int toreturn = -1;
		for(int i=1;i<find.length; i++){
			for(int j=0; j<find[i].length(); j++){
				if(j<find[i].length()){
				// The first quote after the opening one closes the phrase, so quotes in the command stay.
				if(find[i].substring(j, j+1).equals("\"")){

				toreturn = i;
				if(i>1 || j>0){
					return i;
				}
				}
				}
				}

			}
		return toreturn;
		}
	/**
	 * Case-insensitive scan of the map's keys; callers then look up by the lowercased key.
	 */
	public boolean isItIn(String key){
		Iterator<String>iterator = input.keySet().iterator();
		while(iterator.hasNext()){
			String s = iterator.next();
			if(key.equalsIgnoreCase(s)){
				return true;
			}
		}
		return false;
	}
	public Map<String,ArrayList<String>> getInput(){
		return input;
	}
	/**
	 * Returns the snapshot built by addToConfig, not the live map keys.
	 */
	public List<?> getKeyz(){
		return commandSet;
	}
	/**
	 * Exact-key lookup; null when the phrase is not stored.
	 */
	public List<String> getCommands(String key){
		return input.get(key);
	}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		// Both command names take the same subcommands; with no arguments or an unknown subcommand
		// false is returned, so Bukkit shows the usage text.
		if (cmd.getName().equalsIgnoreCase("cco") || cmd.getName().equalsIgnoreCase("chatcommands")){
			if (args.length > 0){		
			if (args[0].equalsIgnoreCase("add")) {
				if (sender.hasPermission("chatcommand.add")) {
				
					if(args.length>=2){
						int quote;
						String key = "";
						// The phrase must begin with a quote in the first argument; otherwise only
						// the syntax hint is sent.
						if(args[1].substring(0,1).equals("\"")){
							quote = findQuoteMarks(args);
							if(quote!= -1){
							// Multi-word phrase: the first character is cut from the first word
							// and the last from the closing word, and words are joined with single
							// spaces, so ["hello] [world"] gives hello world.
							if(quote!=1){
							for(int i =1; i<=quote; i++){
								if(i==1){	
									key += args[i].substring(1);
									key += " ";
								}
								else{
									if(i!=quote){
										key += args[i];
										key += " ";
								}
									else{
										key += args[i].substring(0,args[i].length()-1);
									}
								}
							}
							}
							else{
								// Quote is 1 for a one-word phrase whether or not it is closed, so
								// every quote is stripped and both "hi" and "hi give hi.
								key += args[1].replace("\"", "");
							
								}
							}
							else{
								sender.sendMessage(ChatColor.DARK_RED+"Not proper syntax. Remember - /cco add \"<Phrase>\" <Command>");
								return true;
							}
						}
						else{
							sender.sendMessage(ChatColor.DARK_RED+"Not proper syntax. Remember - /cco add \"<Phrase>\" <Command>");
							return true;
						}
						
						String into = "";
						try{
						// Everything after the closing quote is the command: "say, hi" becomes say
						// hi. Its first word is read even when missing, so no command lands in the catch.
						for(int i = quote+1; i == quote+1 || i < args.length; i++){
							into+= args[i];	
							if(i+1<args.length){
								into += " ";
							}
							}
						// An existing phrase, matched ignoring case, gets the command appended; a
						// new one gets a one-item list under its lowercased key.
						if(isItIn(key)){
							input.get(key.toLowerCase()).add(into);
						}
						else{
						ArrayList<String> toadd= new ArrayList<String>();
						toadd.add(into);
						input.put(key.replace("\"", "").toLowerCase(), toadd);
						}
						addToConfig();
						sender.sendMessage(ChatColor.GREEN+"Added successfully!");
						return true;
					}catch(Exception e){
						sender.sendMessage(ChatColor.RED+"No command provided!");
						return true;
					}
					}
					
					else
					sender.sendMessage(ChatColor.RED+"Not enough arguments");

					// False makes Bukkit show the usage text after the message.
					return false;
					}
				
			else
					sender.sendMessage(ChatColor.RED+"No permission!");
				// Reached only without permission, since the permitted branch always returns.
				return true;
			}
			
			if (args[0].equalsIgnoreCase("remove")) {
				if (sender.hasPermission("chatcommand.remove")) {
					if (args.length > 1) {
					String toRemove="";
					// Remove joins the remaining arguments lowercased with single spaces and takes
					// no quotes, so remove Hello World targets hello world.
					for(int i = 1; i<args.length; i++){
						toRemove += args[i].toLowerCase();
						if(i+1<args.length){
							toRemove += " ";
						}
					}
					if(isItIn(toRemove)){
						// Removed from the map first, so the addToConfig call inside
						// removeFromConfig rebuilds the key list without it.
						input.remove(toRemove);
						removeFromConfig(toRemove);
						sender.sendMessage(ChatColor.GREEN+"Removed successfully!");
					}
					else
						sender.sendMessage(ChatColor.RED+"Phrase not found... Try again or please report this bug!");
					return true;
				}
	
				else{
					sender.sendMessage(ChatColor.RED+"Not enough arguments");
					return true;
				}
				}
				else
				sender.sendMessage(ChatColor.RED+"No permission!");
				// Without remove permission false is returned, so the usage text follows the
				// message.
				return false;
			}
		}
		}
		return false;
	}

	
	
}
