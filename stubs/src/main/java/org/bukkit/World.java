/* Stand-in for the Bukkit API: a world, where a dropped item prints as a line of its own. */
package org.bukkit;

import java.io.PrintStream;

import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final PrintStream out;

    public World(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public void dropItem(Location location, ItemStack item) {
        out.println("[" + name + "] dropped on the ground: " + item);
    }
}
