/* Stand-in for the Bukkit API: an item's meta. It holds nothing here, and saves into YAML and loads back as an ItemMeta. */
package org.bukkit.inventory.meta;

public class ItemMeta {
}
