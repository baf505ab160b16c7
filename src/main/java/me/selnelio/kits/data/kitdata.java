/*
 * Stores kits as kits/<name>.yml files and hands them out. createKit and recreate snapshot the
 * player's inventory into keys "0" to "36", each a list of material name, item meta and amount;
 * giveKit and forceGiveKit read the same keys back, rebuild ItemStacks and add them to an
 * inventory. giveKit also checks and records the per-player cooldown through the cooldown class,
 * using the length from Kits.cooldowns. File names are lower-cased, so kit names match regardless
 * of case, and every player message picks its wording from Kits.lang.
 */
package me.selnelio.kits.data;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import me.selnelio.kits.Kits;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class kitdata {

    /**
     * True only when the lower-cased name resolves inside kits and the file is there; a name
     * pointing outside the folder reads as missing.
     */
    public static Boolean doesExist(String name) {
        File folder = new File(Kits.getPlugin().getDataFolder()+"/kits/");
        File f = new File(folder, name.toLowerCase() + ".yml");
        return isInFolder(folder, f) && f.exists();
    }

    /**
     * Canonical paths resolve .. and links before the prefix test; an IOException counts as
     * outside.
     */
    private static boolean isInFolder(File folder, File f) {
        try {
            return f.getCanonicalFile().toPath().startsWith(folder.getCanonicalFile().toPath());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * No folder check here; each caller checks doesExist first.
     */
    public static YamlConfiguration getConfig(String name) {
        File f = new File(Kits.getPlugin().getDataFolder()+"/kits/", name.toLowerCase() + ".yml");
        return YamlConfiguration.loadConfiguration(f);
    }

    /**
     * Replaces an existing kit with the player's current inventory. deleteKit removes the old file
     * first, with its own message and sound, so slots emptied since the kit was made are not kept;
     * the configuration loaded afterwards from the now absent file starts empty.
     */
    public static void recreate(Player player, String name) {
        if (doesExist(name)) {
            deleteKit(player, name);

            File f = new File(Kits.getPlugin().getDataFolder()+"/kits/", name.toLowerCase() + ".yml");
            YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);

            // count follows the inventory iteration order and advances for empty slots too, so
            // each key is the slot index the item came from.
            Integer count = 0;
            for (ItemStack i : player.getInventory()) {
                if (i != null) {
                    // Entry layout: material name, then the item meta when the item has one, then
                    // the amount.
                    ArrayList item = new ArrayList();
                    ItemMeta iMeta = i.getItemMeta();
                    item.add(i.getType().name());
                    if (iMeta != null) item.add(iMeta);
                    Integer amount = i.getAmount();
                    item.add(amount);

                    conf.set(String.valueOf(count), item);
                }
                count++;

                // slot 36 is stored separately once slot 35 is reached
                if (count == 35) {
                    i = player.getInventory().getItem(36);
                    if (i != null) {
                        ArrayList item = new ArrayList();
                        ItemMeta iMeta = i.getItemMeta();

                        item.add(i.getType().name());
                        if (iMeta != null) item.add(iMeta);
                        Integer amount = i.getAmount();
                        item.add(amount);

                        conf.set(String.valueOf(36), item);
                    }
                }
            }

            // A failed save is only printed; the success message and sound follow regardless.
            try {
                conf.save(f);
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.playSound(player.getLocation(), Sound.NOTE_PIANO, 3, 1);

            if (Kits.lang.equalsIgnoreCase("da")) {
                player.sendMessage(Kits.prefix + " §7Kittet §a" + name + "§7 er nu recreated!");
            } else {
                player.sendMessage(Kits.prefix + " §7The kit §a" + name + "§7 have been recreated!");
            }
        } else {
            if (Kits.lang.equalsIgnoreCase("da")) {
                player.sendMessage(Kits.prefix + " §cDette kit findes ikke, brug §a/kit create §8(§a§onavn§8) §cfor at lave et!");
            } else {
                player.sendMessage(Kits.prefix + " §cThis kit doesn't exist, use §a/kit create §8(§a§onavn§8) §cto create it!");
            }
            player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1);
        }
    }

    /**
     * Gives a kit to target on player's behalf with no cooldown check or record, then confirms to
     * both. A missing kit does nothing and sends no message. Items that addItem cannot place are
     * neither dropped nor counted here, unlike in giveKit.
     */
    public static void forceGiveKit(Player target, String name, Player player) {
        if (doesExist(name)) {
            YamlConfiguration conf = getConfig(name);
            // Keys 0 to 36 inclusive, matching what the snapshot writes; absent keys are empty
            // slots.
            for (int x = 0; x <= 36; x++) {
                ArrayList item = (ArrayList) conf.get(String.valueOf(x));
                Inventory inv = target.getInventory();
                if (item != null) {
                    String TYPE = (String) item.get(0);
                    // The stored name comes from getType().name(), so getMaterial looks it up by
                    // the same enum name.
                    Material mat = Material.getMaterial(TYPE);
                    Integer AMOUNT = (Integer) item.get(2);
                    ItemStack i = new ItemStack(mat, AMOUNT);
                    ItemMeta iMeta = (ItemMeta) item.get(1);
                    i.setItemMeta(iMeta);
                    inv.addItem(i);
                }
            }
            target.playSound(target.getLocation(), Sound.HORSE_ARMOR, 3, 1);

            if (Kits.lang.equalsIgnoreCase("da")) {
                target.sendMessage(Kits.prefix + " §7Du modtog nu kittet §a" + name + "§7!");
            } else {
                target.sendMessage(Kits.prefix + " §7You received the kit §a" + name + "§7!");
            }

            player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 3, 1);
            if (Kits.lang.equalsIgnoreCase("da")) {
                player.sendMessage(Kits.prefix + " §a" + target.getName() + " §7har nu modtaget kittet §a" + name + "§7!");
            } else {
                player.sendMessage(Kits.prefix + " §a" + target.getName() + " §7have received the kit §a" + name + "§7!");
            }
        }
    }

    /**
     * Hands a kit to the player unless a cooldown is running: checks the time left, records the
     * new use, then adds each stored item, optionally fitting armor and dropping what does not
     * fit. Does nothing, without a message, when the kit does not exist.
     */
    public static void giveKit(Player player, String name) {
        if (doesExist(name)) {
            Integer cooldownInSeconds = 50;
            try {
                // The length comes from kits_cooldown.yml by lower-cased name; a kit without an
                // entry gets null from HashMap.get.
                cooldownInSeconds = Kits.cooldowns.get(name.toLowerCase());
            } catch (Exception er) {
                System.out.println("error happended: " + er);
            }

            Integer currentCool = cooldown.checkCooldown(name, player.getName(), cooldownInSeconds);
            // Blocked only when time is left and the player lacks the bypass permission: 200
            // blocks, 0 or less has expired, and 999999999 means the player has no record.
            if (currentCool > 0 && currentCool != 999999999 && !player.hasPermission(Kits.ignore_cooldown_perm)) {
                ArrayList<String> dateList = Kits.formatDate(currentCool);
                String timer = "";
                // Each part is followed by a space, so 200 seconds becomes "3 min 20 sec ", which
                // the message text follows directly.
                for (String date : dateList) {
                    timer = timer + date + " ";
                }

                if (timer.equals("")) {
                    timer = "0 sek ";
                }

                if (Kits.lang.equalsIgnoreCase("da")) {
                    player.sendMessage(Kits.prefix + " §cDu skal vente §4" + timer + "§cfør du kan tage kittet §4" + name + " §cigen!");
                } else {
                    player.sendMessage(Kits.prefix + " §cYou need to wait §4" + timer + "§cbefore you can use the kit §4" + name + " §cagain!");
                }
                player.playSound(player.getLocation(), Sound.ZOMBIE_WOODBREAK, 0.5f, 1);
            } else {

                Boolean saved = true;
                // The use is recorded before any item is given, and bypass holders get no record;
                // if the record cannot be saved nothing is given.
                if (!player.hasPermission(Kits.ignore_cooldown_perm)) {
                    saved = cooldown.setCooldown(name, player.getName());
                }

                if (saved) {
                    YamlConfiguration conf = getConfig(name);
                    Integer itemsDropped = 0;
                    for (int x = 0; x <= 36; x++) {
                        ArrayList item = (ArrayList) conf.get(String.valueOf(x));
                        Inventory inv = player.getInventory();
                        if (item != null) {
                            String TYPE = (String) item.get(0);
                            Material mat = Material.getMaterial(TYPE);
                            Integer AMOUNT = (Integer) item.get(2);
                            ItemStack i = new ItemStack(mat, AMOUNT);
                            ItemMeta iMeta = (ItemMeta) item.get(1);
                            i.setItemMeta(iMeta);

                            // With auto_armor on, a piece whose type name contains HELMET,
                            // CHESTPLATE, LEGGINGS or BOOTS goes straight to that armor slot when
                            // it is empty; continue skips the addItem below so it is not given
                            // twice. An occupied slot sends the piece to the inventory instead.
                            if (Kits.auto_armor) {
                                if (TYPE.contains("HELMET") && player.getInventory().getHelmet() == null) {
                                    player.getInventory().setHelmet(i);
                                    continue;
                                } else if (TYPE.contains("CHESTPLATE") && player.getInventory().getChestplate() == null) {
                                    player.getInventory().setChestplate(i);
                                    continue;
                                } else if (TYPE.contains("LEGGINGS") && player.getInventory().getLeggings() == null) {
                                    player.getInventory().setLeggings(i);
                                    continue;
                                } else if (TYPE.contains("BOOTS") && player.getInventory().getBoots() == null) {
                                    player.getInventory().setBoots(i);
                                    continue;
                                }
                            }

                            // Stacks are topped up and empty slots filled first; only what is left
                            // over counts as dropped.
                            ItemStack left = inv.addItem(i).get(0);
                            // addItem keys leftovers by argument index, so index 0 is what
                            // remained of this one stack. itemsDropped counts stacks, not items:
                            // two stacks of 64 that did not fit report 2.
                            if (left != null) {
                                // Without drop_items the leftover is not given at all; only the
                                // count reaches the player.
                                if (Kits.drop_items) {
                                    player.getLocation().getWorld().dropItem(player.getLocation(), left);
                                }
                                itemsDropped++;
                            }
                        }
                    }
                    if (itemsDropped > 0) {
                        if (Kits.drop_items) {
                            if (Kits.lang.equalsIgnoreCase("da")) {
                                player.sendMessage(Kits.prefix + " §cDer var §4" + itemsDropped + " §citems du ikke havde plads til, som nu er droppet til dig!");
                            } else {
                                player.sendMessage(Kits.prefix + " §cThere were §4" + itemsDropped + " §citems that you didn't have enough storage for, so they've been dropped on the floor!");
                            }
                        } else {
                            if (Kits.lang.equalsIgnoreCase("da")) {
                                player.sendMessage(Kits.prefix + " §cDer var §4" + itemsDropped + " §citems du ikke havde plads til.");
                            } else {
                                player.sendMessage(Kits.prefix + " §cThere were §4" + itemsDropped + " §citems that you didn't have enough storage for.");
                            }
                        }
                    }
                    player.playSound(player.getLocation(), Sound.HORSE_ARMOR, 3, 1);
                    if (Kits.lang.equalsIgnoreCase("da")) {
                        player.sendMessage(Kits.prefix + " §7Du modtog nu kittet §a" + name + "§7!");
                    } else {
                        player.sendMessage(Kits.prefix + " §7Received the kit §a" + name + "§7!");
                    }
                } else {
                    // Reached when setCooldown returned false.
                    player.sendMessage(Kits.prefix + " §cSomething went wrong! (0x0224)");
                    player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1);
                }
            }
        }
    }

    /**
     * Shows the cooldown in raw seconds and the name as typed.
     */
    public static void getInfo(Player player, String name) {
        if (doesExist(name)) {
            // A kit missing from the map shows "null".
            Integer cooldownInSeconds = Kits.cooldowns.get(name.toLowerCase());

            if (Kits.lang.equalsIgnoreCase("da")) {
                player.sendMessage(Kits.prefix + " §7Dette kit har en cooldown på§8: §a" + cooldownInSeconds);
                player.sendMessage(Kits.prefix + " §7Navnet på kittet er§8: §a" + name);
            } else {
                player.sendMessage(Kits.prefix + " §7This kit have a cooldown on§8: §a" + cooldownInSeconds);
                player.sendMessage(Kits.prefix + " §7The name of the kit is§8: §a" + name);
            }
        } else {
            if (Kits.lang.equalsIgnoreCase("da")) {
                player.sendMessage(Kits.prefix + " §cDette kit findes ikke!");
            } else {
                player.sendMessage(Kits.prefix + " §cThis kit doesn't exist!");
            }
            player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1);
        }
    }

    /**
     * Saves the player's inventory as a new kit under the lower-cased name, refusing names already
     * in use; the snapshot works as in recreate.
     */
    public static void createKit(Player player, String name) {
        if (doesExist(name)) {
            if (Kits.lang.equalsIgnoreCase("da")) {
                player.sendMessage(Kits.prefix + " §cDette kit findes allerede...");
            } else {
                player.sendMessage(Kits.prefix + " §cThis kit already exists...");
            }
            player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1);
        } else {
            File f = new File(Kits.getPlugin().getDataFolder()+"/kits/", name.toLowerCase() + ".yml");
            // doesExist is false for names outside the folder as well as for absent ones, so this
            // check stops a path such as ../x from being written.
            if (!isInFolder(new File(Kits.getPlugin().getDataFolder()+"/kits/"), f)) {
                player.sendMessage(Kits.prefix + " §cSomething went wrong! (0x0224)");
                player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1);
                return;
            }
            YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);

            Integer count = 0;
            for (ItemStack i : player.getInventory()) {
                if (i != null) {
                    ArrayList item = new ArrayList();
                    ItemMeta iMeta = i.getItemMeta();

                    item.add(i.getType().name());
                    if (iMeta != null) item.add(iMeta);
                    Integer amount = i.getAmount();
                    item.add(amount);

                    conf.set(String.valueOf(count), item);
                }
                count++;

                // slot 36 is stored separately once slot 35 is reached
                if (count == 35) {
                    i = player.getInventory().getItem(36);
                    if (i != null) {
                        ArrayList item = new ArrayList();
                        ItemMeta iMeta = i.getItemMeta();

                        item.add(i.getType().name());
                        if (iMeta != null) item.add(iMeta);
                        Integer amount = i.getAmount();
                        item.add(amount);

                        conf.set(String.valueOf(36), item);
                    }
                }
            }

            try {
                conf.save(f);
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.playSound(player.getLocation(), Sound.NOTE_PIANO, 3, 1);
            if (Kits.lang.equalsIgnoreCase("da")) {
                player.sendMessage(Kits.prefix + " §7Du oprettede kittet §a" + name + "§7!");
            } else {
                player.sendMessage(Kits.prefix + " §7You created the kit §a" + name + "§7!");
            }
        }
    }

    /**
     * Clears player's cooldown record for one kit, or for every kit file when kit is "all",
     * telling player the seconds that were left and logging every recorded name with its time to
     * the console. The "all" pass walks kits/ file names and opens the matching kitsC file; names
     * without a record are untouched.
     */
    public static void removecooldown(Player player, String kit, Player sender) {
        if (kit.equalsIgnoreCase("all")) {
            // check all kits
            File dataFolder = new File(Kits.getPlugin().getDataFolder() + "/kits/");
            // onEnable creates the kits folder, so listFiles has a directory to read.
            for(final File kitFile : dataFolder.listFiles()) {
                // split takes a regular expression; the text before the first match is the kit
                // name, so pvp.yml gives pvp.
                String kitName = kitFile.getName().split(".yml")[0];
                File f = new File(Kits.getPlugin().getDataFolder() + "/kitsC/", kitName.toLowerCase() + ".yml");
                YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
                Set<String> keys = conf.getKeys(true);
                for (String playerName : keys) {
                    Integer cooldownInSeconds = Kits.cooldowns.get(kitName);
                    // The remaining time is computed for every recorded player, only for the
                    // report and the log.
                    Integer cool = cooldown.checkCooldown(kitName, playerName, cooldownInSeconds);
                    // Exact, case-sensitive match on the stored player name; setting null removes
                    // the key.
                    if (playerName.equals(player.getName())) {
                        player.sendMessage(Kits.prefix + " §cDeleted: " + playerName + ", " + cool + " sek");
                        conf.set(playerName, null);
                    }
                    // The file is saved once per recorded name, whether or not anything changed.
                    try {
                        conf.save(f);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                    System.out.println("Name: " + playerName + ", Time: " + cool);
                }
                System.out.println(keys);
            }
        } else {
            File f = new File(Kits.getPlugin().getDataFolder() + "/kitsC/", kit.toLowerCase() + ".yml");
            // Names resolving outside kitsC, and kits nobody has a record for, get the
            // does-not-exist reply.
            if(isInFolder(new File(Kits.getPlugin().getDataFolder() + "/kitsC/"), f) && f.exists()) {
                YamlConfiguration conf = YamlConfiguration.loadConfiguration(f);
                Set<String> keys = conf.getKeys(true);
                for (String playerName : keys) {
                    Integer kitCooldown = Kits.cooldowns.get(kit.toLowerCase());
                    Integer cool = cooldown.checkCooldown(kit, playerName, kitCooldown);
                    if (playerName.equals(player.getName())) {
                        player.sendMessage(Kits.prefix + " §cDeleted: " + playerName + ", " + cool + " sek");
                        conf.set(playerName, null);
                    }
                    try {
                        conf.save(f);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                    System.out.println("Name: " + playerName + ", Time: " + cool);
                }
            } else {
                if (Kits.lang.equalsIgnoreCase("da")) {
                    sender.sendMessage(Kits.prefix + " §cKittet §4" + kit + " §cfindes ikke!");
                } else {
                    sender.sendMessage(Kits.prefix + " §cThe kit §4" + kit + " §cdoesn't exist!");
                }
                // The error message goes to sender but the sound plays for player.
                player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1);
            }
        }

    }

    /**
     * Removes only the kit file; the per-player records in kitsC stay. File.delete reports failure
     * by returning false, which is not checked, so the confirmation is sent either way.
     */
    public static void deleteKit(Player player, String name) {
        if (doesExist(name)) {
            File f = new File(Kits.getPlugin().getDataFolder()+"/kits/", name.toLowerCase() + ".yml");
            try {
                f.delete();
            } catch (Exception er) {
                er.printStackTrace();
            }
            player.playSound(player.getLocation(), Sound.BAT_DEATH, 3, 1);
            if (Kits.lang.equalsIgnoreCase("da")) {
                player.sendMessage(Kits.prefix + " §7Du slettede kittet §a" + name + "§7!");
            } else {
                player.sendMessage(Kits.prefix + " §7You deleted the kit §a" + name + "§7!");
            }
        } else {
            if (Kits.lang.equalsIgnoreCase("da")) {
                player.sendMessage(Kits.prefix + " §7Kittet findes ikke...");
            } else {
                player.sendMessage(Kits.prefix + " §7The kit doesn't exist...");
            }
            player.playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 0.5f, 1);
        }
    }
}
