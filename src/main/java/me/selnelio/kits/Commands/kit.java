/*
 * Handles the /kit command: it lists the kits a player may take, hands out a named kit, and routes
 * admin subcommands to the static helpers in kitdata. Each call resolves the first argument
 * against the admin subcommands and falls back to treating it as a kit name. The shared state is
 * static and lives on Kits: the language switch, the chat prefix, the per-kit permission and
 * cooldown maps, and the plugin data folder. Kits are found by listing the .yml files in the
 * plugin's kits folder, and cooldowns are read through cooldown.checkCooldown. Only a Player can
 * use the command, and every reply is sent in Danish when Kits.lang is "da" and in English
 * otherwise.
 */
package me.selnelio.kits.Commands;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import me.selnelio.kits.Kits;
import me.selnelio.kits.data.cooldown;
import me.selnelio.kits.data.kitdata;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Registered as the executor for the command whose name equals commandName. It also implements Listener,
 * but this class declares no event handlers.
 */
public class kit implements CommandExecutor, Listener {

	/**
	 * Compared case-insensitively against Command.getName(), not against the alias the player
	 * typed. Renaming it unregisters nothing, but it stops onCommand from answering.
	 */
	public String commandName = "kit";
	private String permission = Kits.permission;

	/**
	 * Lists every kit the player is allowed to take, with a countdown for kits still on cooldown
	 * and the kit's full cooldown length otherwise. It is shown for a bare /kit, for /kit help
	 * without admin rights, and after an unknown kit name.
	 */
	private void helpMessage(Player player) {
		player.playSound(player.getLocation(), Sound.SHOOT_ARROW, 1f, 1f);

		player.sendMessage("§8§m-------------------§r " + Kits.prefix + "§r§8§m-------------------§r");

		// The kits folder is scanned on every call rather than cached, so a kit file added or
		// removed on disk shows up in the next list.
		File dataFolder = new File(Kits.getPlugin().getDataFolder() + "/kits/");

		for (File kitFile : dataFolder.listFiles()) {
			// Turns the file name into the kit name, so warrior.yml becomes warrior. That is the
			// same key used for the permission and cooldown maps.
			String kitName = kitFile.getName().split(".yml")[0];
			// A kit with no entry in kit_permissions falls back to the general kits.takekit node.
			// The giving path in onCommand applies the same rule, so the list and what can
			// actually be taken stay consistent.
			String perm = Kits.kit_permissions.get(kitName);
			if (perm == null) {
				perm = "kits.takekit";
			}
			if (player.hasPermission(perm)) {
				Integer cool = Kits.cooldowns.get(kitName);
				// The cooldown length for the kit is passed in together with the player name, and
				// the return value decides which branch renders the entry.
				int current = cooldown.checkCooldown(kitName, player.getName(), cool);
				// A result inside this range is shown as the remaining time, with the name struck
				// through in red. Any other result, including zero or a negative value, falls to
				// the else branch, which shows the kit as available.
				if (current > 0 && current <= 1999999) {
					ArrayList<String> dateList = Kits.formatDate(current);

					String timer = "";

					// Joins the parts returned by formatDate with a space after each one, so parts
					// A and B give "A B ". The trailing space is kept here because the word for
					// "left" or "tilbage" follows it.
					for (String date : dateList) {
						timer += date + " ";
					}

					if (Kits.lang.equalsIgnoreCase("da")) {
						player.sendMessage("§8- §r§c§m/kit " + kitName + "§r §8(§c§o" + timer + "tilbage§8)");
					} else {
						player.sendMessage("§8- §r§c§m/kit " + kitName + "§r §8(§c§o" + timer + "left§8)");
					}
				} else {
					// For an available kit the configured cooldown length itself is formatted, so
					// players can see how long they will wait after taking it.
					ArrayList<String> dateList = Kits.formatDate(cool);

					String timer = "";

					for (String date : dateList) {
						timer += date + " ";
					}

					// Strips the single trailing space left by the join loop. For example, "A B "
					// becomes "A B", which then sits flush against the closing bracket.
					StringBuffer sb = new StringBuffer(timer);
					sb.deleteCharAt(sb.length() - 1);

					if (Kits.lang.equalsIgnoreCase("da")) {
						player.sendMessage("§8- §r§7/kit §a" + kitName + "§r §8(§a§o" + sb + "§8)");
					} else {
						player.sendMessage("§8- §r§7/kit §a" + kitName + "§r §8(§a§o" + sb + "§8)");
					}
				}
			}

		}

		// The closing rule repeats the header so the list is framed even when the player may take
		// no kits at all.
		player.sendMessage("§8§m-------------------§r " + Kits.prefix + "§r§8§m-------------------§r");
	}

	@SuppressWarnings("deprecation")
	private void helpAdminMessage(Player player) {
		if (player.hasPermission("kits.admin")) {
			player.playSound(player.getLocation(), Sound.GLASS, 1f, 3f);

			if (Kits.lang.equalsIgnoreCase("da")) {
				player.sendMessage("§8§m-------------------§r " + Kits.prefix + "§r§8§m-------------------§r");
				player.sendMessage("§7§oIngen kits må blive kaldt følgene kommandoer, ellers ville de blive overwritten!");
				player.sendMessage("§8- §r§7/kit §ahelp §8[§7§osender denne besked§8]");
				player.sendMessage(
						"§8- §r§7/kit §areload §8[§7§oreloader alle kit cooldown konfigurationer§8]");
				player.sendMessage(
						"§8- §r§7/kit §acreate §8(§aNAVN§8) §8[§7§oopretter et kit med de items, du har i din inventar, med det givende navn§8]");
				player.sendMessage(
						"§8- §r§7/kit §arecreate §8(§aNAVN§8) §8[§7§ogenopretter et kit der allerede findes§8]");
				player.sendMessage(
						"§8- §r§7/kit §adelete §8(§aNAVN§8) §8[§7§osletter kittet med det givende navn, dette kan IKKE fortrydes§8]");
				player.sendMessage(
						"§8- §r§7/kit §ainfo §8(§aNAVN§8) §8[§7§ogiver et par informationer omkring kittet, dette er mest til at finde fejl§8]");
				player.sendMessage(
						"§8- §r§7/kit §afixlag §8[§7§ofikser et par ting i konfigurationerne, PAS PÅ MED AT BRUGE DENNE KOMMANDO§8]");
				player.sendMessage(
						"§8- §r§7/kit §aforcegive §8(§aSPILLER§8) §8(§aKIT§8) §8[§7§ogiver den valgte spiller, det valgte kit§8]");
				player.sendMessage(
						"§8- §r§7/kit §aremovecooldown §8(§aSPILLER§8) §8§aKIT§8) §8[§7§ofjerner cooldown fra spillerens valgte kit, brug all hvis alle cooldowns skal fjernes§8]");
				player.sendMessage("§8§m-------------------§r " + Kits.prefix + "§r§8§m-------------------§r");
			} else {
				player.sendMessage("§8§m-------------------§r " + Kits.prefix + "§r§8§m-------------------§r");
				// This warning exists because onCommand matches subcommands before kit names, so a
				// kit named like a subcommand can never be taken with /kit NAME.
				player.sendMessage("§7§oNone of the kits may be called the same as the commands, or they will be overwritten!");
				player.sendMessage("§8- §r§7/kit §ahelp §8[§7§osends this message§8]");
				player.sendMessage("§8- §r§7/kit §areload §8[§7§oreloads almost all configurations and kit cooldowns§8]");
				player.sendMessage("§8- §r§7/kit §acreate §8(§aNAME§8) §8[§7§ocreates a kit with the items in your inventory and the specified name§8]");
				player.sendMessage("§8- §r§7/kit §arecreate §8(§aNAME§8) §8[§7§orecrates the kit with the items your have in your inventory§8]");
				player.sendMessage("§8- §r§7/kit §adelete §8(§aNAME§8) §8[§7§odeletes the specified kit, THIS CAN'T BE UNDONE§8]");
				player.sendMessage("§8- §r§7/kit §ainfo §8(§aNAME§8) §8[§7§ogives some info on the specified kit§8]");
				player.sendMessage("§8- §r§7/kit §afixlag §8[§7§ofixes up the configurations (BE CAREFUL USING THIS COMMAND)§8]");
				player.sendMessage("§8- §r§7/kit §aforcegive §8(§aPLAYER§8) §8(§aKIT§8) §8[§7§ogives the specified player the specified kit§8]");
				player.sendMessage("§8- §r§7/kit §aremovecooldown §8(§aPLAYER§8) §8§aKIT§8) §8[§7§oremoves cooldowns from the specified player and the specified kit, use ALL to do this on all kits§8]");
				player.sendMessage("§8§m-------------------§r " + Kits.prefix + "§r§8§m-------------------§r");
			}
		}
	}

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase(commandName)) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				// With no arguments the player just gets the kit list, as in the else branch at
				// the end.
				Integer len = args.length;
				if (len > 0) {
					if (args[0].equalsIgnoreCase("create")) {
						// Every admin subcommand is gated on kits.admin before its arguments are
						// checked. Denial always sends a message, and most branches also play the
						// failure sound and return early.
						if (!player.hasPermission("kits.admin")) {
							if (Kits.lang.equalsIgnoreCase("da")) {
								player.sendMessage(Kits.prefix + " §cDette har du ikke adgang til!");
							} else {
								player.sendMessage(Kits.prefix + " §cYou don't have access to use this!");
							}
							player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
							return true;
						} else {
							if (len > 1) {
								// Only args[1] is used as the kit name, so any extra words after
								// it are ignored.
								kitdata.createKit(player, args[1]);
							} else {
								if (Kits.lang.equalsIgnoreCase("da")) {
									player.sendMessage(Kits.prefix + " §cDu mangler at skrive navnet på kittet!");
								} else {
									player.sendMessage(Kits.prefix + " §cYou need to specify the name of the kit!");
								}
								player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
							}
						}
					} else if (args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("del") || args[0].equalsIgnoreCase("delkit") || args[0].equalsIgnoreCase("fjern")) {
						if (!player.hasPermission("kits.admin")) {
							if (Kits.lang.equalsIgnoreCase("da")) {
								player.sendMessage(Kits.prefix + " §cDette har du ikke adgang til!");
							} else {
								player.sendMessage(Kits.prefix + " §cYou don't have access to use this!");
							}
							player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
							return true;
						} else {
							if (len > 1) {
								kitdata.deleteKit(player, args[1]);
							} else {
								if (Kits.lang.equalsIgnoreCase("da")) {
									player.sendMessage(Kits.prefix + " §cDu mangler at skrive navnet på kittet!");
								} else {
									player.sendMessage(Kits.prefix + " §cYou need to specify the name of the kit!");
								}
								player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
							}
						}
					} else if (args[0].equalsIgnoreCase("info")) {
						if (!player.hasPermission("kits.admin")) {
							if (Kits.lang.equalsIgnoreCase("da")) {
								player.sendMessage(Kits.prefix + " §cDette har du ikke adgang til!");
							} else {
								player.sendMessage(Kits.prefix + " §cYou don't have access to use this!");
							}
							player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
							return true;
						}

						// Unlike its neighbours, this branch has no else: the early return above
						// is what keeps a player without permission from reaching it.
						if (len > 1) {
							kitdata.getInfo(player, args[1]);
						} else {
							if (Kits.lang.equalsIgnoreCase("da")) {
								player.sendMessage(Kits.prefix + " §cDu mangler at skrive navnet på kittet!");
							} else {
								player.sendMessage(Kits.prefix + " §cYou need to specify the name of the kit!");
							}
							player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
						}
					} else if (args[0].equalsIgnoreCase("recreate")) {
						if (!player.hasPermission("kits.admin")) {
							if (Kits.lang.equalsIgnoreCase("da")) {
								player.sendMessage(Kits.prefix + " §cDette har du ikke adgang til!");
							} else {
								player.sendMessage(Kits.prefix + " §cYou don't have access to use this!");
							}
							player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
							return true;
						} else {
							if (len > 1) {
								kitdata.recreate(player, args[1]);
							} else {
								if (Kits.lang.equalsIgnoreCase("da")) {
									player.sendMessage(Kits.prefix + " §cDu mangler at skrive hvilket kit du vil recreate...");
								} else {
									player.sendMessage(Kits.prefix + " §cYou need to specify the kit you want to recreate...");
								}
								player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
							}
						}
					} else if (args[0].equalsIgnoreCase("reloadConfig") || args[0].equalsIgnoreCase("reloadConfigs") || args[0].equalsIgnoreCase("reloadKonfigurationer") || args[0].equalsIgnoreCase("reload")) {
						if (player.hasPermission("kits.admin")) {
							if (Kits.lang.equalsIgnoreCase("da")) {
								player.sendMessage(Kits.prefix + " §7Reloader de konfigurationer jeg kan...");
							} else {
								player.sendMessage(Kits.prefix + " §7Reloads every possible configuration...");
							}

							// The reload runs as a synchronous task delayed by 40 server ticks,
							// about two seconds at the normal 20 ticks per second. The player
							// object is captured by the anonymous Runnable so the confirmation can
							// be sent afterwards.
							Kits.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(Kits.getPlugin(), new Runnable() {
								@Override
								public void run() {
									// Only the cooldown table is reloaded here, despite the wider
									// wording of the messages.
									Kits.loadCooldowns();

									if (Kits.lang.equalsIgnoreCase("da")) {
										player.sendMessage(Kits.prefix + " §7Konfigurationerne burde være reloadet nu!");
									} else {
										player.sendMessage(Kits.prefix + " §7The configurations should be reloaded now!");
									}
								}
							}, 40L);
						} else {
							if (Kits.lang.equalsIgnoreCase("da")) {
								player.sendMessage(Kits.prefix + " §cDette har du ikke adgang til!");
							} else {
								player.sendMessage(Kits.prefix + " §cYou don't have access to use this!");
							}
						}
					} else if (args[0].equalsIgnoreCase("fixlag")) {
						if (player.hasPermission("kits.admin")) {

							// fixlag does anything only when no extra argument is given; with
							// extra arguments an admin gets no reply at all.
							if (len <= 1) {
								player.sendMessage(Kits.prefix + " §7Loading kit data...");
								File dataFolder = new File(Kits.getPlugin().getDataFolder() + "/kits/");
								// The cleanup runs 60 ticks later on the main thread, so the file
								// reads and writes inside it happen outside the command call
								// itself.
								Kits.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(Kits.getPlugin(), new Runnable() {
									@Override
									public void run() {
										if (Kits.lang.equalsIgnoreCase("da")) {
											player.sendMessage(Kits.prefix + " §7Fuldført, fjerner unødvendig data...");
										} else {
											player.sendMessage(Kits.prefix + " §7Done, removing unnecessary data...");
										}

										// Drop stored cooldown entries that have already run out
										for (File kitFile : dataFolder.listFiles()) {
											// Cooldown records live in a second folder, kitsC, in
											// a file named after the lower-cased kit name. So
											// warrior.yml in kits pairs with kitsC/warrior.yml.
											String kitName = kitFile.getName().split(".yml")[0];
											File f = new File(Kits.getPlugin().getDataFolder() + "/kitsC/", kitName.toLowerCase() + ".yml");
											YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
											// getKeys(true) returns nested paths too, and each key
											// is treated as a player name when it is passed to
											// checkCooldown.
											Set<String> keys = conf.getKeys(true);
											for (String playerName : keys) {
												Integer cooldownInSeconds = Kits.cooldowns.get(kitName);

												Integer cool = cooldown.checkCooldown(kitName, playerName, cooldownInSeconds);
												// A result of zero or below marks the record as
												// spent; setting the path to null removes it from
												// the configuration before the save.
												if (cool <= 0) {
													player.sendMessage("§7Removed: " + playerName + ", " + cool);
													conf.set(playerName, null);
												}
												// The file is saved once per key, so every removal
												// is written out even if a later key fails. A failed
												// save is printed to the console and the loop
												// carries on.
												try {
													conf.save(f);
												} catch (IOException ioException) {
													ioException.printStackTrace();
												}
												System.out.println("Name: " + playerName + ", Time: " + cool);
											}
											System.out.println(keys);
										}
										if (Kits.lang.equalsIgnoreCase("da")) {
											player.sendMessage(Kits.prefix + " §7Alle unødvendige dataer er blevet fjernet.");
										} else {
											player.sendMessage(Kits.prefix + " §7All unnecessary data have been removed.");
										}
									}
								}, 60L);
							}
						} else {
							if (Kits.lang.equalsIgnoreCase("da")) {
								player.sendMessage(Kits.prefix + " §cDette har du ikke adgang til!");
							} else {
								player.sendMessage(Kits.prefix + " §cYou don't have access to use this!");
							}
							player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
						}
					} else if (args[0].equalsIgnoreCase("forcegive")) {
						if (player.hasPermission("kits.admin")) {
							if (len > 1) {
								// getPlayerExact only matches online players by their full name,
								// so offline or partly typed names land in the "doesn't exist"
								// reply.
								Player target = Bukkit.getPlayerExact(args[1]);
								if (target != null) {
									if (len > 2) {
										// The kit is checked before forceGiveKit is called. The
										// sender is passed along so kitdata can report back to the
										// admin who issued it.
										if (kitdata.doesExist(args[2])) {
											kitdata.forceGiveKit(target, args[2], player);
										} else {
											if (Kits.lang.equalsIgnoreCase("da")) {
												player.sendMessage(Kits.prefix + " §cKittet §4" + args[2] + " §cfindes ikke!");
											} else {
												player.sendMessage(Kits.prefix + " §cThe kit §4" + args[2] + " §cdoesn't exist!");
											}
											player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
										}
									} else {
										if (Kits.lang.equalsIgnoreCase("da")) {
											player.sendMessage(Kits.prefix + " §cDu skal skrive hvilket kit du ville give " + args[1]);
										} else {
											player.sendMessage(Kits.prefix + " §cYou need to specify the kit you will forcegive " + args[1]);
										}
										player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
									}
								} else {
									if (Kits.lang.equalsIgnoreCase("da")) {
										player.sendMessage(Kits.prefix + " §cSpilleren §4" + args[1] + " §cfindes ikke!");
									} else {
										player.sendMessage(Kits.prefix + " §cThe player §4" + args[1] + " §cdoesn't exist!");
									}
									player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
								}
							} else {
								if (Kits.lang.equalsIgnoreCase("da")) {
									player.sendMessage(Kits.prefix + " §cDu skal skrive hvilken spiller der skal modtage kittet!");
								} else {
									player.sendMessage(Kits.prefix + " §cYou need to specify the player that will receive the kit!");
								}
								player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
							}
						} else {
							if (Kits.lang.equalsIgnoreCase("da")) {
								player.sendMessage(Kits.prefix + " §cDette har du ikke adgang til!");
							} else {
								player.sendMessage(Kits.prefix + " §cYou don't have access to use this!");
							}
							player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
						}
					} else if (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("hjælp")) {
						// Admins get only the command reference, not the kit list.
						if (player.hasPermission("kits.admin")) {
							helpAdminMessage(player);
						} else {
							helpMessage(player);
						}
					} else if (args[0].equalsIgnoreCase("removecooldown")) {
						// Here the argument count is checked before the permission, so a non-admin
						// who types too few arguments sees the usage hint instead of an access
						// error. Typing "all" as the kit is described in the help text as clearing
						// every cooldown.
						if (len > 2) {
							if (player.hasPermission("kits.admin")) {
								// Like forcegive, a player who isn't online gets the "doesn't
								// exist" reply.
								Player target = Bukkit.getPlayerExact(args[1]);
								if (target != null) {
									kitdata.removecooldown(target, args[2], player);
								} else {
									if (Kits.lang.equalsIgnoreCase("da")) {
										player.sendMessage(Kits.prefix + " §cSpilleren §4" + args[1] + " §cfindes ikke!");
									} else {
										player.sendMessage(Kits.prefix + " §cThe player §4" + args[1] + " §cdoesn't exist!");
									}
									player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
								}
							} else {
								if (Kits.lang.equalsIgnoreCase("da")) {
									player.sendMessage(Kits.prefix + " §cDette har du ikke adgang til!");
								} else {
									player.sendMessage(Kits.prefix + " §cYou don't have access to use this!");
								}
								player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
							}
						} else {
							if (Kits.lang.equalsIgnoreCase("da")) {
								player.sendMessage(Kits.prefix + " §cDu mangler at specificere hvilket kit eller hvilken person du ville fjerne cooldownen fra!");
							} else {
								player.sendMessage(Kits.prefix + " §cYou need to specify which kit or which person to remove the cooldown from!");
							}
							player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
						}
					} else {
						// Taking any kit first needs the general kits.takekit node, and then the
						// kit's own node, which defaults to that same node.
						if (player.hasPermission("kits.takekit")) {
							if (kitdata.doesExist(args[0])) {
								// Lower-cased like the kit's file name, which is the key the list in
								// helpMessage uses.
								String perm = Kits.kit_permissions.get(args[0].toLowerCase());
								if (perm == null) {
									perm = "kits.takekit";
								}
								if (player.hasPermission(perm)) {
									kitdata.giveKit(player, args[0]);
								} else {
									if (Kits.lang.equalsIgnoreCase("da")) {
										player.sendMessage(Kits.prefix + " §cDette har du ikke adgang til!");
									} else {
										player.sendMessage(Kits.prefix + " §cYou don't have access to use this!");
									}
								}
							} else {
								if (Kits.lang.equalsIgnoreCase("da")) {
									player.sendMessage(Kits.prefix + " §cKittet §4" + args[0] + " §cfindes ikke!");
								} else {
									player.sendMessage(Kits.prefix + " §cThe kit §4" + args[0] + " §cdoesn't exist!");
								}
								player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
								// After an unknown kit name the player also gets the list of kits
								// they may take.
								helpMessage(player);
							}
						} else {
							if (Kits.lang.equalsIgnoreCase("da")) {
								player.sendMessage(Kits.prefix + " §cDette har du ikke adgang til!");
							} else {
								player.sendMessage(Kits.prefix + " §cYou don't have access to use this!");
							}
							player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1f);
						}
					}
				} else {
					helpMessage(player);
				}
			} else {
				// Console and command blocks are refused, since every branch needs a Player for
				// its location, sounds and inventory.
				sender.sendMessage(ChatColor.RED + "You need to be a player to use this command!");
			}
			return true;
		}
		return false;
	}
}
