// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit;

public enum Material {
  AIR, STONE, TRIPWIRE_HOOK, CHEST, TRAPPED_CHEST, BARREL, BREWING_STAND, DISPENSER, DROPPER,
  FURNACE, HOPPER, SHULKER_BOX, BEACON
}
