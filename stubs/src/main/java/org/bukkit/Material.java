/* Stand-in for the Bukkit API: a small set of item types, with how many stack in one slot. */
package org.bukkit;

public enum Material {
    APPLE(64), ARROW(64), BREAD(64), DIAMOND(64), STONE(64),
    BOW(1), IRON_SWORD(1), IRON_HELMET(1), IRON_CHESTPLATE(1), IRON_LEGGINGS(1), IRON_BOOTS(1);

    private final int maxStackSize;

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    /** The type of this name, or null when there is none. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
