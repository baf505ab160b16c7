/*
 * Drives each /kit subcommand through console lines on the test server, then checks the chat it
 * prints and the files it leaves. Kits are saved under plugins/Kits/kits and the per-kit cooldown
 * stamps under kitsC. Most tests begin with createStarter, where Steve saves the kit starter. Jobs
 * the plug-in schedules for later are run by stepping the server with ticks.
 */
package me.selnelio.kits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Each /kit job, typed on the stand-in server. */
class kitTest extends ServerTest {
    /**
     * The config prefix &8[&aKits&8] with its & codes turned into § and a space added.
     */
    private static final String PREFIX = "§8[§aKits§8] ";

    @Test
    void createSavesTheInventoryWithTheBootsSlot() {
        assertTrue(createStarter().contains("[Steve] " + PREFIX + "§7You created the kit §astarter§7!"));
        // Each slot is saved under its index as a list: material name first, amount third. Key 36
        // shows the worn boots are saved too.
        List<?> bread = (List<?>) yaml("kits/starter.yml").get("1");
        assertEquals("BREAD", bread.get(0));
        assertEquals(20, bread.get(2));
        assertEquals("IRON_BOOTS", ((List<?>) yaml("kits/starter.yml").get("36")).get(0));

        // Alex has kits.use and kits.takekit but not kits.admin, so create is refused and no file
        // appears.
        String said = type("Steve /kit create starter", "Steve /kit create", "join Alex kits.use kits.takekit", "Alex /kit create other");
        assertTrue(said.contains("[Steve] " + PREFIX + "§cThis kit already exists..."));
        assertTrue(said.contains("[Steve] " + PREFIX + "§cYou need to specify the name of the kit!"));
        assertTrue(said.contains("[Alex] " + PREFIX + "§cYou don't have access to use this!"));
        assertFalse(data("kits/other.yml").exists());
    }

    @Test
    void takingAKitGivesItsItemsAndStartsItsCooldown() {
        createStarter();
        String said = type("join Alex kits.use kits.takekit", "Alex /kit starter", "inv Alex");
        assertTrue(said.contains("[Alex] " + PREFIX + "§7Received the kit §astarter§7!"));
        // The sword and bread come back in slots 0 and 1. The boots return to slot 36 and the
        // helmet is worn in slot 39.
        assertTrue(said.contains("[Alex] slot 0: IRON_SWORD x1\n[Alex] slot 1: BREAD x20\n[Alex] slot 36: IRON_BOOTS x1\n[Alex] slot 39: IRON_HELMET x1\n"));
        assertNotNull(yaml("kitsC/starter.yml").get("Alex"));
        // The 65 s cooldown has just started, so either 1 min 5 sec or 1 min 4 sec remains,
        // depending on whether a second has passed. The regex allows both.
        assertTrue(Pattern.compile("You need to wait §41 min [45] sec §cbefore you can use the kit §4starter §cagain!").matcher(type("Alex /kit starter")).find());
        // The kit is found whatever the case of its name, but the reply echoes the name as typed.
        assertTrue(type("Alex /kit STARTER").contains("§cbefore you can use the kit §4STARTER §cagain!"));

        // Ian holds kits.ignorecooldown, so he takes the kit twice and no stamp is written for
        // him.
        said = type("join Ian kits.use kits.takekit kits.ignorecooldown", "Ian /kit starter", "Ian /kit starter");
        assertEquals(2, said.split("Received the kit").length - 1);
        assertNull(yaml("kitsC/starter.yml").get("Ian"));

        said = type("Alex /kit nope");
        assertTrue(said.contains("[Alex] " + PREFIX + "§cThe kit §4nope §cdoesn't exist!"));
        // Naming an unknown kit also lists the kits, with starter struck through (§m) while Alex
        // waits on it.
        assertTrue(said.contains("§m/kit starter"));
    }

    @Test
    void whatFindsNoRoomIsDroppedOrOnlyCounted() throws Exception {
        createStarter();
        // 2304 stone is 36 full stacks of 64, which fills every storage slot. The sword and bread
        // are dropped and counted as 2, while the boots and helmet still go to their armour slots.
        String said = type("join Alex kits.use kits.takekit kits.ignorecooldown", "give Alex STONE 2304", "Alex /kit starter", "inv Alex");
        assertTrue(said.contains("[world] dropped on the ground: IRON_SWORD x1\n[world] dropped on the ground: BREAD x20\n"));
        assertTrue(said.contains("There were §42 §citems that you didn't have enough storage for, so they've been dropped on the floor!"));
        assertTrue(said.contains("[Alex] slot 36: IRON_BOOTS x1\n[Alex] slot 39: IRON_HELMET x1\n"));

        // Restarts over the same folder, so the saved kit stays. With drop-kit off, items that
        // find no room are only counted and nothing is dropped.
        start("drop-kit: false\n");
        said = type("join Alex kits.use kits.takekit kits.ignorecooldown", "give Alex STONE 2304", "Alex /kit starter");
        assertTrue(said.contains("There were §42 §citems that you didn't have enough storage for.\n"));
        assertFalse(said.contains("dropped on the ground"));
    }

    @Test
    void theListShowsTheKitsAPlayerMayTake() {
        createStarter();
        type("Steve /kit create vip", "join Alex kits.use kits.takekit", "Alex /kit starter", "join Vic kits.use kits.takekit kits.vip");
        // Alex is waiting on starter, so it shows red and struck through with the time left.
        Pattern waiting = Pattern.compile("\\[Alex] §8- §r§c§m/kit starter§r §8\\(§c§o1 min [45] sec left§8\\)");
        assertTrue(waiting.matcher(type("Alex /kit")).find());
        String said = type("Alex /kit help", "Alex /kit vip", "Alex /kit VIP");
        assertTrue(waiting.matcher(said).find());
        assertFalse(said.contains("/kit §avip"));
        // Alex lacks kits.vip, so vip is refused twice, once per spelling, and never appears in
        // his list.
        assertEquals(2, said.split("\\[Alex] " + Pattern.quote(PREFIX) + "§cYou don't have access to use this!").length - 1);
        said = type("Vic /kit");
        // Vic holds kits.vip and has no cooldown running, so each kit shows its full cooldown: 65
        // s as 1 min 5 sec and 3600 s as 1 hour.
        assertTrue(said.contains("[Vic] §8- §r§7/kit §astarter§r §8(§a§o1 min 5 sec§8)"));
        assertTrue(said.contains("[Vic] §8- §r§7/kit §avip§r §8(§a§o1 hour§8)"));
    }

    @Test
    void helpGivesAdminsTheCommandReference() {
        // No kit exists yet, so the help holds only the command lines.
        String said = type("join Steve kits.use kits.admin", "Steve /kit help");
        assertTrue(said.contains("[Steve] §8- §r§7/kit §aforcegive §8(§aPLAYER§8) §8(§aKIT§8)"));
        assertFalse(said.contains("/kit §astarter"));
    }

    @Test
    void recreateReplacesTheKitsItems() {
        createStarter();
        // clear leaves the diamonds alone in slot 0. Recreate replaces the whole file, so key 1
        // (the old bread) is gone.
        String said = type("clear Steve", "give Steve DIAMOND 5", "Steve /kit recreate starter", "Steve /kit recreate nope");
        assertTrue(said.contains("[Steve] " + PREFIX + "§7The kit §astarter§7 have been recreated!"));
        assertEquals("DIAMOND", ((List<?>) yaml("kits/starter.yml").get("0")).get(0));
        assertNull(yaml("kits/starter.yml").get("1"));
        assertTrue(said.contains("[Steve] " + PREFIX + "§cThis kit doesn't exist, use §a/kit create"));
    }

    @Test
    void deleteAndItsAliasesRemoveTheKit() {
        createStarter();
        // All four words act as delete. The kit gone is created again before each one, and starter
        // is left untouched throughout.
        for (String delete : List.of("delete", "del", "delkit", "fjern")) {
            type("Steve /kit create gone");
            assertTrue(type("Steve /kit " + delete + " gone").contains("§7You deleted the kit §agone§7!"));
            assertFalse(data("kits/gone.yml").exists());
        }
        assertTrue(type("Steve /kit delete gone").contains("[Steve] " + PREFIX + "§7The kit doesn't exist..."));
        assertTrue(data("kits/starter.yml").exists());
    }

    @Test
    void infoGivesTheCooldownAndName() {
        createStarter();
        // Asked as Starter, the kit's 65 s cooldown is still found, and the name is echoed as
        // typed.
        String said = type("Steve /kit info Starter");
        assertTrue(said.contains("[Steve] " + PREFIX + "§7This kit have a cooldown on§8: §a65\n[Steve] " + PREFIX + "§7The name of the kit is§8: §aStarter\n"));
    }

    @Test
    void reloadReadsTheCooldownsTwoSecondsLater() throws Exception {
        createStarter();
        // Changes starter's cooldown to 120 in the file. Reload only schedules the reread, which
        // lands on the 40th tick, two seconds at 20 ticks a second.
        write("kits_cooldown.yml", "starter: 120\n");
        assertTrue(type("Steve /kit reload").contains("Reloads every possible configuration..."));
        assertFalse(ticks(39).contains("reloaded now"));
        assertTrue(ticks(1).contains("[Steve] " + PREFIX + "§7The configurations should be reloaded now!"));
        assertTrue(type("Steve /kit info starter").contains("cooldown on§8: §a120"));
    }

    @Test
    void fixlagRemovesTheEntriesThatHaveRunOut() throws Exception {
        createStarter();
        long now = System.currentTimeMillis();
        // Old was taken 100 s ago, past the 65 s cooldown, while Recent was taken now.
        write("kitsC/starter.yml", "Old: '" + (now - 100000) + "'\nRecent: '" + now + "'\n");
        type("Steve /kit fixlag");
        // The clean-up lands on the 60th tick and removes only the run-out entry.
        assertFalse(ticks(59).contains("removed"));
        assertTrue(ticks(1).contains("[Steve] " + PREFIX + "§7All unnecessary data have been removed."));
        assertNull(yaml("kitsC/starter.yml").get("Old"));
        assertNotNull(yaml("kitsC/starter.yml").get("Recent"));
    }

    @Test
    void forcegiveGivesAnOnlinePlayerTheKit() {
        createStarter();
        // Alex joins with no nodes at all. Forcegive still gives him the kit and writes no
        // cooldown stamp.
        String said = type("join Alex", "Steve /kit forcegive Alex starter", "inv Alex");
        assertTrue(said.contains("[Alex] " + PREFIX + "§7You received the kit §astarter§7!"));
        assertTrue(said.contains("[Steve] " + PREFIX + "§aAlex §7have received the kit §astarter§7!"));
        assertTrue(said.contains("[Alex] slot 0: IRON_SWORD x1"));
        assertNull(yaml("kitsC/starter.yml").get("Alex"));
        // The three replies cover an offline name, an unknown kit and a missing kit argument.
        said = type("Steve /kit forcegive Nobody starter", "Steve /kit forcegive Alex nope", "Steve /kit forcegive Alex");
        assertTrue(said.contains("§cThe player §4Nobody §cdoesn't exist!"));
        assertTrue(said.contains("§cThe kit §4nope §cdoesn't exist!"));
        assertTrue(said.contains("§cYou need to specify the kit you will forcegive Alex"));
    }

    @Test
    void removecooldownLetsThePlayerTakeTheKitAgain() {
        createStarter();
        type("Steve /kit create vip", "Steve /kit create third", "join Alex kits.use kits.takekit", "Alex /kit starter");
        // The kit name matches whatever its case. The next call's all clears Alex from every kit,
        // with vip and third also created.
        type("Steve /kit removecooldown Alex STARTER");
        assertNull(yaml("kitsC/starter.yml").get("Alex"));
        assertTrue(type("Alex /kit starter").contains("Received the kit"));
        type("Steve /kit removecooldown Alex all");
        assertNull(yaml("kitsC/starter.yml").get("Alex"));
        String said = type("Steve /kit removecooldown Alex nope", "Steve /kit removecooldown Alex", "Steve /kit removecooldown Nobody starter");
        assertTrue(said.contains("[Steve] " + PREFIX + "§cThe player §4Nobody §cdoesn't exist!"));
        // Only the nope line reports an unknown kit. The other two give the missing-argument and
        // unknown-player replies.
        assertEquals(1, said.split("§cThe kit §4nope §cdoesn't exist!").length - 1);
        assertTrue(said.contains("§cYou need to specify which kit or which person to remove the cooldown from!"));
    }

    @Test
    void danishAnswersInDanish() throws Exception {
        // Restarts with lang: da, so the same replies come in Danish, and time parts read min and
        // sek.
        start("lang: da\n");
        String said = createStarter() + type("join Alex kits.use kits.takekit", "Alex /kit starter", "Alex /kit starter");
        assertTrue(said.contains("§7Du oprettede kittet §astarter§7!"));
        assertTrue(said.contains("§7Du modtog nu kittet §astarter§7!"));
        assertTrue(Pattern.compile("§cDu skal vente §41 min [45] sek §cfør du kan tage kittet §4starter §cigen!").matcher(said).find());
    }
}
