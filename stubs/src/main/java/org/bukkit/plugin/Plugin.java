/* Stand-in for the Bukkit API: a loaded plug-in. */
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {
    File getDataFolder();

    Server getServer();
}
