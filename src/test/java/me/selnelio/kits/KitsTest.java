/*
 * Checks the plug-in right after it starts on a fresh folder. It covers the default config.yml it
 * writes, the cooldowns and kit permission nodes it reads from kits_cooldown.yml, the permission
 * gate on /kit, and how Kits.formatDate turns seconds into words. Each test gets a newly started
 * server from ServerTest.
 */
package me.selnelio.kits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class KitsTest extends ServerTest {

    @Test
    void enablingWritesTheDefaultConfigAndReadsTheCooldowns() {
        YamlConfiguration config = yaml("config.yml");
        assertEquals("&8[&aKits&8]", config.get("prefix"));
        assertEquals("kits.use", config.get("permission"));
        assertEquals("en", config.get("lang"));
        assertEquals(true, config.get("drop-kit"));
        assertEquals(true, config.get("auto-armor"));
        assertEquals("kits.ignorecooldown", config.get("permission-ignore-cooldown"));
        // 65 and kits.vip come from the kits_cooldown.yml that ServerTest writes before each
        // start; its PERMISSION_vip key ends up in kit_permissions under vip.
        assertEquals(65, Kits.cooldowns.get("starter"));
        assertEquals("kits.vip", Kits.kit_permissions.get("vip"));
        assertTrue(data("kits").isDirectory());
    }

    @Test
    void onlyPlayersHoldingTheCommandsNodeReachIt() {
        // Bob holds kits.takekit but not kits.use, so the command's permission message answers.
        // The console gets the player-only reply instead, so it got past that check.
        assertEquals("[Bob] §cYou don't have permission to use this command!\n", type("join Bob kits.takekit", "Bob /kit"));
        assertEquals("§cYou need to be a player to use this command!\n", type("/kit"));
    }

    @Test
    void formatDateSkipsZeroPartsAndFollowsTheLanguage() {
        // 3725 s is 1 h (3600) + 2 min (120) + 5 s. 7201 is 2 h + 0 min + 1 s, so the zero minutes
        // part is dropped, and 0 gives an empty list.
        assertEquals(List.of("1 hour", "2 min", "5 sec"), Kits.formatDate(3725));
        assertEquals(List.of("2 hours", "1 sec"), Kits.formatDate(7201));
        assertEquals(List.of(), Kits.formatDate(0));
        // 7261 is 2 h + 1 min + 1 s. Danish uses timer for more than one hour and time for exactly
        // one.
        Kits.lang = "da";
        assertEquals(List.of("2 timer", "1 min", "1 sek"), Kits.formatDate(7261));
        assertEquals(List.of("1 time"), Kits.formatDate(3600));
    }
}
