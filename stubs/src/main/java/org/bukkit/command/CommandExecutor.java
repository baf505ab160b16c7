/* Stand-in for the Bukkit API: what runs a command once the server has checked its permission. */
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
