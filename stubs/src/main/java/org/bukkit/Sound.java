// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit;

public enum Sound {
  BLOCK_CHEST_LOCKED, BLOCK_IRON_TRAPDOOR_OPEN, BLOCK_METAL_BREAK, BLOCK_TRIPWIRE_CLICK_ON
}
