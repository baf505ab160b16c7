/* Stand-in for the Bukkit API: a plug-in's command, with its executor and permission. */
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;
    private String permission, permissionMessage;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }

    /** Hands the command to its executor when the sender holds its permission, else sends the permission message. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (permission != null && !sender.hasPermission(permission)) {
            if (permissionMessage != null) {
                sender.sendMessage(permissionMessage);
            }
            return true;
        }
        return executor.onCommand(sender, this, label, args);
    }
}
