/* Stand-in for the Bukkit API: marks a class that may handle events. */
package org.bukkit.event;

public interface Listener {
}
