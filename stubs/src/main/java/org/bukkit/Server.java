/* Stand-in for the Bukkit API: what a plug-in asks of the server that runs it. */
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    CommandSender getConsoleSender();

    BukkitScheduler getScheduler();

    Player getPlayerExact(String name);
}
