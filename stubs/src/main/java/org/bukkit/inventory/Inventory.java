/* Stand-in for the Bukkit API: numbered slots of item stacks, null for an empty one. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class Inventory implements Iterable<ItemStack> {
    protected final ItemStack[] slots;
    /** The slots from 0 that items are added to and iterated over. */
    private final int storage;

    protected Inventory(int size, int storage) {
        slots = new ItemStack[size];
        this.storage = storage;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    /** The first empty storage slot, or -1 when all are taken. */
    public int firstEmpty() {
        for (int i = 0; i < storage; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /** Tops up stacks of the same type, then fills empty slots; returns what found no room, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack item = items[n];
            int max = item.getType().getMaxStackSize();
            int amount = item.getAmount();
            for (int i = 0; i < storage && amount > 0; i++) {
                if (slots[i] != null && slots[i].getType() == item.getType()) {
                    int moved = Math.min(amount, max - slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int i = firstEmpty(); amount > 0 && i != -1; i = firstEmpty()) {
                slots[i] = new ItemStack(item.getType(), Math.min(amount, max));
                slots[i].setItemMeta(item.getItemMeta());
                amount -= slots[i].getAmount();
            }
            if (amount > 0) {
                item.setAmount(amount);
                left.put(n, item);
            }
        }
        return left;
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    @Override
    public Iterator<ItemStack> iterator() {
        return Arrays.asList(slots).subList(0, storage).iterator();
    }
}
