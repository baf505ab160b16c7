/* Stand-in for the Bukkit API: static access to the running server. */
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
    private static Server server;

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    /** The online player with exactly this name, or null. */
    public static Player getPlayerExact(String name) {
        return server.getPlayerExact(name);
    }
}
