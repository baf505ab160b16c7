/*
 * Bukkit plugin entry point that copies config.yml settings into static fields, registers the kit
 * command executor, and fills two static maps from kits_cooldown.yml. The data classes read these
 * statics and call getPlugin to find the data folder, so they work only after onEnable has run and
 * before onDisable clears the reference. onEnable sets that reference before loadCooldowns, which
 * reaches the data folder through getPlugin. formatDate turns a remaining cooldown into readable
 * parts for player messages.
 */
package me.selnelio.kits;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import me.selnelio.kits.Commands.kit;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class Kits extends JavaPlugin {
    /**
     * Filled by loadConfig; lang is compared with equalsIgnoreCase by formatDate and by every
     * message branch, so it must be set before any of them runs.
     */
    public static String permission, prefix, permission_message, lang;
    /**
     * Kept as Boolean objects and unboxed in giveKit, so drop-kit and auto-armor both need a value
     * in config.yml.
     */
    public static Boolean drop_items, auto_armor;

    public static String ignore_cooldown_perm;
    public static HashMap<String, String> kit_permissions = new HashMap<>();
    /**
     * Kit name to cooldown length in seconds; giveKit and getInfo look names up in lower case, so
     * only lower-case keys are found by them.
     */
    public static HashMap<String, Integer> cooldowns = new HashMap<>();

    private static kit kit = new kit();

    /**
     * Splits a second count into hours, minutes and seconds and adds only the nonzero parts,
     * worded by lang. For 3725: secs 5, totalMins 62, mins 2, hours 1, giving "1 hour", "2 min",
     * "5 sec". Zero or a negative count yields an empty list.
     */
    public static ArrayList<String> formatDate(int seconds) {
        ArrayList<String> date = new ArrayList<>();
        int secs = seconds % 60;
        int totalMins = seconds / 60;
        int mins = totalMins % 60;
        int hours = totalMins / 60;

        if (hours > 0) {
            if (lang.equalsIgnoreCase("da")) {
                if (hours > 1) {
                    date.add(hours + " timer");
                } else {
                    date.add(hours + " time");
                }
            } else {
                if (hours > 1) {
                    date.add(hours + " hours");
                } else {
                    date.add(hours + " hour");
                }
            }
        }
        if (mins > 0) {
            if (lang.equalsIgnoreCase("da")) {
                if (mins > 1) {
                    date.add(mins + " min");
                } else {
                    date.add(mins + " min");
                }
            } else {
                if (mins > 1) {
                    date.add(mins + " min");
                } else {
                    date.add(mins + " min");
                }
            }
        }
        if (secs > 0) {
            if (lang.equalsIgnoreCase("da")) {
                if (secs > 1) {
                    date.add(secs + " sek");
                } else {
                    date.add(secs + " sek");
                }
            } else {
                if (secs > 1) {
                    date.add(secs + " sec");
                } else {
                    date.add(secs + " sec");
                }
            }
        }

        return date;
    }

    @Override
    public void onEnable() {
        // Assigned first because loadCooldowns and the data classes reach the data folder through
        // getPlugin.
        plugin = this;
        loadConfig();
        // The kit list reads the kits folder, so it must exist before the first kit is saved.
        new File(getDataFolder(), "kits").mkdirs();

        getCommand(kit.commandName).setExecutor(kit);
        // The command permission is applied only when both it and its message are configured; the
        // executor is registered either way.
        if (permission != null && permission_message != null) {
            getCommand(kit.commandName).setPermission(permission);
            getCommand(kit.commandName).setPermissionMessage(permission_message);
        } else {
            getServer().getConsoleSender().sendMessage(ChatColor.RED + "Please specify a permission together with a permission-message in my config.yml [KITS]");
        }

        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Kits.jar is now successfully reloadet!");

        // Entries go into the existing static maps, so a key seen again overwrites its earlier
        // value.
        loadCooldowns();
    }

    @Override
    public void onDisable() {
        plugin = null;
        getServer().getConsoleSender().sendMessage(ChatColor.RED + "Kits.jar is now deactivated.");
    }

    public void loadConfig() {
        // copyDefaults fills keys missing from config.yml with the plugin's defaults and
        // saveConfig writes the merged file back; '&' colour markers in prefix and
        // permission-message become '§' formatting codes.
        getConfig().options().copyDefaults(true);
        prefix = ((String) getConfig().get("prefix")).replace('&', '§');
        permission = (String) getConfig().get("permission");
        lang = (String) getConfig().get("lang");
        drop_items = (Boolean) getConfig().get("drop-kit");
        auto_armor = (Boolean) getConfig().get("auto-armor");
        ignore_cooldown_perm = (String) getConfig().get("permission-ignore-cooldown");
        permission_message = ((String) getConfig().get("permission-message")).replace('&', '§');
        saveConfig();
    }

    public static void loadCooldowns() {
        System.out.println("Loading cooldowns...");
        File f = new File(getPlugin().getDataFolder(), "kits_cooldown.yml");
        YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
        Set<String> keys = conf.getKeys(true);
        // Keys prefixed with PERMISSION_ hold a kit's permission, all other keys a kit's cooldown
        for (String key : keys) {
            if(key.contains("PERMISSION_")) {
                System.out.println("SETTING UP PERMISSIONS...");
                System.out.println(key);
                // Text after the first PERMISSION_ is the kit name: key PERMISSION_pvp with value
                // kits.pvp maps pvp to kits.pvp.
                String kitName = key.split("PERMISSION_")[1];
                String kitPermission = (String) conf.get(key);
                kit_permissions.put(kitName, kitPermission);
                System.out.println("permission " + kitName + ", " + kitPermission);
            } else {
                System.out.println("SETTING UP COOLDOWN...");
                // Values under other keys are cast to Integer, so each must be a whole number of
                // seconds, as in pvp: 300.
                Integer kitCooldown = (Integer) conf.get(key);
                cooldowns.put(key, kitCooldown);
                System.out.println(key + ", " + kitCooldown);
            }
        }
    }

    private static Plugin plugin;

    public static Plugin getPlugin() {
        return plugin;
    }
}
