/* Stand-in for the Bukkit API: the sounds the plug-in plays. */
package org.bukkit;

public enum Sound {
    BAT_DEATH, BAT_TAKEOFF, GLASS, HORSE_ARMOR, NOTE_PIANO, SHOOT_ARROW, ZOMBIE_WOOD, ZOMBIE_WOODBREAK
}
