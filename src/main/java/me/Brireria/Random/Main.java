/*
 * Handles the /random command for a Bukkit plugin: it draws a number from 1 up to a configured
 * default or a sender-given bound, picks a random online player, prints help, or changes the
 * DefaultNumber and Broadcast config keys. The config is filled with defaults and saved on enable,
 * saved again on disable, and saved right after each set. The Broadcast flag decides whether
 * default-number and player results go to the whole server or only to the sender, while
 * custom-bound results always go only to the sender. Each branch checks its own permission node
 * and returns false on permission or argument errors.
 */
package me.Brireria.Random;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public void onEnable() {
		getLogger().info("Random by Quillwright - Enabled");
		// copyDefaults adds any missing default keys to the loaded config, so that saveConfig
		// writes DefaultNumber and Broadcast out even on first start.
		getConfig().options().copyDefaults(true);
		saveConfig();
	};
	public void onDisable() {
		getLogger().info("Random by Quillwright - Disabled");
		saveConfig();		
	};
	
	
	/**
	 * Every reply ends with a return, so at most one branch runs per call, and false tells Bukkit
	 * the command failed.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String args[]){

			Random rand = new Random();
			// The default draw happens on every call, even for branches that never use it;
			// nextInt(n) gives 0..n-1, so +1 gives 1..n, for example 1..100 when DefaultNumber is
			// 100, and DefaultNumber must stay above 0 for nextInt to accept it.
			int def = rand.nextInt(getConfig().getInt("DefaultNumber")) +1;
			
				if(label.equalsIgnoreCase("random")){
					if(!sender.hasPermission("sg3.randomizer")){
						
						sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.RED + "You do not have permission to use this!");		
						return false;
						
					}
					// A bare /random uses the number already drawn into def.
					if(args.length==0){ //Default number
						
						// When Broadcast is on, every player sees the result with the sender's
						// name, and the sender gets no separate reply.
						if(getConfig().getBoolean("Broadcast")==true){
							Bukkit.broadcastMessage(ChatColor.RED + "Randomizer Broadcast " + ChatColor.DARK_GRAY + "» " + ChatColor.WHITE + sender.getName() + " has drawn the number: " + ChatColor.GOLD + def);
							return true;
						}
						
						sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.WHITE + "Result: " + ChatColor.GOLD + def);
						return true;
						
					}	
					else if(args.length==1){
						
						if(args[0].equalsIgnoreCase("player")){
							
							if(sender.hasPermission("sg3.randomizer.player")){
								
								// This early return keeps nextInt below from being called with 0,
								// which it rejects.
								if(Bukkit.getOnlinePlayers().length==0){
									sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.RED + "There are no players online!");
									return true;
								}
								
								// The index falls in 0..length-1, so with 3 players online it is
								// 0, 1 or 2.
								int randomplayer = new Random().nextInt(Bukkit.getOnlinePlayers().length);
								Player rplayer = Bukkit.getOnlinePlayers()[randomplayer];
								
								if(getConfig().getBoolean("Broadcast")==true){
									Bukkit.broadcastMessage(ChatColor.RED + "Randomizer Broadcast " + ChatColor.DARK_GRAY + "» "+ ChatColor.WHITE + sender.getName() + " has drawn the player: " + ChatColor.GOLD + rplayer.getDisplayName());
									return true;
								}
								
								sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.WHITE + "Result: " + ChatColor.GOLD + rplayer.getDisplayName());
								return true;
								
							}
							
							sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.RED + "You do not have permission to use this!");		
							return false;
							
						}
						
						if(args[0].equalsIgnoreCase("help")){
							
							if(sender.hasPermission("sg3.randomizer.help")){
								sender.sendMessage(ChatColor.RED + "Randomizer by Quillwright" + ChatColor.GRAY + " | " + ChatColor.AQUA + "Version 1.0");
								sender.sendMessage(ChatColor.RED + "Randomizer Command Reference: <> = Mandatory, [] = Optional");
								sender.sendMessage(ChatColor.GOLD + "/random help " + ChatColor.GRAY + "Brings up this help menu");
								sender.sendMessage(ChatColor.GOLD + "/random [number]"+ ChatColor.GRAY + "Selects a random number between 1 and the number you define");	
								sender.sendMessage(ChatColor.GOLD +"/random player " + ChatColor.GRAY + "Selects a random player that is online");
								sender.sendMessage(ChatColor.GOLD +"/random set default <number> " + ChatColor.GRAY + "Sets the default number to use when using /random");
								sender.sendMessage(ChatColor.GOLD + "/random set broadcast <true/false> " + ChatColor.GRAY + "Sets whether results should be broadcasted");
								return true;
							}
							
							sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.RED + "You do not have permission to use this!");		
							return false;
							
						}
						
						// Any other single argument is read as an upper bound; without the custom
						// node the code skips the later set check and returns false with no
						// message.
						if(sender.hasPermission("sg3.randomizer.custom")){
							
							// The 100 is always overwritten by the parse or left unused when the
							// parse throws.
							int i = 100;
							
							try {
								i = Integer.parseInt(args[0]);
								
							// "6" gives a result in 1..6, while "0" or "-3" only gets the error
							// reply, which still returns true.
							if(i> 0){
								
								int custom = rand.nextInt(i)+1;

								sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.WHITE + "Result: " + ChatColor.GOLD + custom);
								return true;
								
							}
							else{
								
								sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.RED + "Number must be more than 0!");
								return true;
								
							}
								
							}catch(NumberFormatException nfe){
								// Text such as "abc", or a number outside the int range, ends up
								// here.
								sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.RED + "You must choose a number! '" + args[0] + "' is not acceptable!");		
								return false;
								
							}
							
						}
						
						
					}
					// Reached by multi-argument commands, and by single arguments that none of the
					// branches above handled.
					if(args.length>=1){
						
						if(args[0].equalsIgnoreCase("set")){
							
							if(sender.hasPermission("sg3.randomizer.set")){
								
								// Both the setting name and its value are required
								if(args.length < 3){
									sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.RED + "Invalid argument. /random set <default/broadcast>");
									return false;
								}
								
								// The set.default node is checked in the same test as the keyword,
								// so a sender without it goes on to the broadcast test and then to
								// the invalid-argument reply.
								if(args[1].equalsIgnoreCase("default")&&sender.hasPermission("sg3.randomizer.set.default")){
									
									
									int defnum = 100;
									try{
									defnum = Integer.parseInt(args[2]);
									// Rejecting values at or below 0 keeps the nextInt call near
									// the top of onCommand valid on later calls.
									if(defnum <= 0){
										sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.RED + "Number must be more than 0!");
										return false;
									}
									// The next /random reads the new value from the config, since
									// def is drawn again on each call.
									getConfig().set("DefaultNumber", defnum);
									saveConfig();
									// The announcement shows args[2] exactly as typed, so "007" is
									// announced as 007 while 7 is stored.
									Bukkit.broadcastMessage(ChatColor.RED + "Randomizer Broadcast" + ChatColor.DARK_GRAY + "» "+ ChatColor.WHITE + sender.getName() + " has set the default number to: " + ChatColor.GOLD + args[2]);
									return true;
									}catch(NumberFormatException nfe){
										
										sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.RED + "You must choose a number! '" + args[2] + "' is not acceptable!");		
										return false;
										
									}
									
								}
								
								
								else if(args[1].equalsIgnoreCase("broadcast")){
									
									
									if(sender.hasPermission("sg3.randomizer.set.broadcast")){
									
									// Only "true" or "false" are accepted, in any letter case.
									if(args[2].equalsIgnoreCase("true")){
										
										getConfig().set("Broadcast", true);
										saveConfig();
										
										Bukkit.broadcastMessage(ChatColor.RED + "Randomizer Broadcast " + ChatColor.DARK_GRAY + "» "+ ChatColor.WHITE + "Broadcasting has been turned " + ChatColor.GREEN + "ON" + ChatColor.WHITE + " by " + sender.getName());
										return true;
										
									}
									else if(args[2].equalsIgnoreCase("false")){
										
										getConfig().set("Broadcast", false);
										saveConfig();
										
										Bukkit.broadcastMessage(ChatColor.RED + "Randomizer Broadcast " + ChatColor.DARK_GRAY + "» " + ChatColor.WHITE + "Broadcasting has been turned " + ChatColor.RED + "OFF" + ChatColor.WHITE +" by " + sender.getName());
										return true;
										
									}
									else{
										
										sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.RED + "Invalid argument. /random set broadcast <true/false>");
										return false;
										
									}
									
									}
									
									sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.RED + "You do not have permission to use this!");		
									return false;
									
								}
								
								// Reached when args[1] is neither keyword.
								sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.RED + "Invalid argument. /random set <default/broadcast>");
								return false;
								
							}
							
							sender.sendMessage(ChatColor.RED + "Randomizer " + ChatColor.DARK_GRAY + "» " + ChatColor.RED + "You do not have permission to use this!");
							return false;
							
						}
						
					}
				}
				
			// Reached when the label is not random, or when the arguments match none of the
			// branches above.
			return false;
			
	}
	
}
