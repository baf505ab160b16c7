/*
 * Checks cooldown.checkCooldown against a kitsC file written by hand. Each entry is the
 * millisecond time a player last took the kit, and the method returns the seconds still left of
 * the given cooldown.
 */
package me.selnelio.kits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.selnelio.kits.data.cooldown;

import org.junit.jupiter.api.Test;

class cooldownTest extends ServerTest {

    @Test
    void checkCooldownGivesTheSecondsLeft() throws Exception {
        long now = System.currentTimeMillis();
        write("kitsC/starter.yml", "Recent: '" + (now - 10000) + "'\nOld: '" + (now - 100000) + "'\n");
        int left = cooldown.checkCooldown("starter", "Recent", 65);
        // Taken 10 s ago with a 65 s cooldown leaves 55 s, or 54 if a second passes between
        // writing and checking.
        assertTrue(left == 55 || left == 54, "left " + left);
        assertTrue(cooldown.checkCooldown("starter", "Old", 65) <= 0);
        // A missing player entry, or a kit with no kitsC file, gives 999999999.
        assertEquals(999999999, cooldown.checkCooldown("starter", "Nobody", 65));
        assertEquals(999999999, cooldown.checkCooldown("vip", "Recent", 3600));
    }
}
