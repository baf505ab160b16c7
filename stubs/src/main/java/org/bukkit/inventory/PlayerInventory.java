/* Stand-in for the Bukkit API: a player's 36 storage slots, then boots (36), leggings, chestplate and helmet (39). */
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(40, 36);
    }

    public ItemStack getBoots() {
        return slots[36];
    }

    public void setBoots(ItemStack item) {
        slots[36] = item;
    }

    public ItemStack getLeggings() {
        return slots[37];
    }

    public void setLeggings(ItemStack item) {
        slots[37] = item;
    }

    public ItemStack getChestplate() {
        return slots[38];
    }

    public void setChestplate(ItemStack item) {
        slots[38] = item;
    }

    public ItemStack getHelmet() {
        return slots[39];
    }

    public void setHelmet(ItemStack item) {
        slots[39] = item;
    }
}
