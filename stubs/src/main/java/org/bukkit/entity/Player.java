/* Stand-in for the Bukkit API: a player online on the stand-in server; chat and sounds print as "[NAME] ...". */
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions;
    private final PrintStream out;
    private final Location location;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Collection<String> permissions, World world, PrintStream out) {
        this.name = name;
        this.permissions = new HashSet<>(permissions);
        this.location = new Location(world);
        this.out = out;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the nodes given at join count here. In Bukkit, permission defaults and operator
        // status can also grant a node.
        return permissions.contains(permission);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        out.println("[" + name + "] sound " + sound);
    }

    public Location getLocation() {
        return location;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
