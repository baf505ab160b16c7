/* Stand-in for the Bukkit API: runs a plug-in's tasks on the server's main thread. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task once, the given number of ticks (1/20 s) from now; returns the task's id. */
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
}
