/*
 * Records when each player last took each kit, in kitsC/<kit>.yml with one key per player name
 * holding System.currentTimeMillis() as a string. setCooldown writes the current time;
 * checkCooldown reads it back and returns the seconds left for a given cooldown length. Kit names
 * are lower-cased for file names, and doesExist and setCooldown use isInFolder to reject names
 * that resolve outside kitsC.
 */
package me.selnelio.kits.data;

import java.io.File;
import java.io.IOException;

import me.selnelio.kits.Kits;

import org.bukkit.configuration.file.YamlConfiguration;

public class cooldown {

    public static Boolean doesExist(String name) {
        File folder = new File(Kits.getPlugin().getDataFolder()+"/kitsC/");
        File f = new File(folder, name.toLowerCase() + ".yml");
        return isInFolder(folder, f) && f.exists();
    }

    /**
     * Canonical paths resolve .. and links, so a name like ../x lands outside the folder and gives
     * false; an IOException also counts as outside.
     */
    private static boolean isInFolder(File folder, File f) {
        try {
            return f.getCanonicalFile().toPath().startsWith(folder.getCanonicalFile().toPath());
        } catch (IOException e) {
            return false;
        }
    }

    public static YamlConfiguration getConfig(String name) {
        File f = new File(Kits.getPlugin().getDataFolder()+"/kitsC/", name.toLowerCase() + ".yml");
        return YamlConfiguration.loadConfiguration(f);
    }

    public static Boolean playerExist(String name, String playerName) {
        YamlConfiguration conf = getConfig(name);
        if (doesExist(name)) {
            if (conf.get(playerName) != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns false when the name leaves the folder or the save fails; giveKit then gives nothing.
     */
    public static Boolean setCooldown(String kit, String player) {
        File f = new File(Kits.getPlugin().getDataFolder()+"/kitsC/", kit.toLowerCase() + ".yml");
        if (!isInFolder(new File(Kits.getPlugin().getDataFolder()+"/kitsC/"), f)) {
            return false;
        }
        YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
        conf.set(player, String.valueOf(System.currentTimeMillis()));

        try {
            conf.save(f);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Long getCooldown(String name, String player) {
        if (doesExist(name)) {
            File f = new File(Kits.getPlugin().getDataFolder()+"/kitsC/", name.toLowerCase() + ".yml");
            YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
            String time = (String) conf.get(player);

            return Long.valueOf(time);
        } else {
            System.out.println("the kit c  " + name + " does not exist");
            return null;
        }
    }

    /**
     * Works in whole seconds: stored 1,000,000,000 ms, cooldown 300 and now 1,000,100,000 ms give
     * 1,000,000 + 300 - 1,000,100 = 200 left; zero or less means expired. Math.toIntExact throws
     * ArithmeticException outside int range.
     */
    public static Integer checkCooldown(String name, String player, Integer cooldown) {
        if (playerExist(name, player)) {
            Long cooldownTime = getCooldown(name,player);
            Long currentTimeMillis = System.currentTimeMillis();
            Long secondsLeft = cooldownTime/1000 + cooldown - currentTimeMillis/1000;
            return Math.toIntExact(secondsLeft);
        } else {
            // Sentinel for no record, which giveKit treats as free to take.
            return 999999999;
        }
    }
}
