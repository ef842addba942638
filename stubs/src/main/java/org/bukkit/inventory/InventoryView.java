// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.inventory;

/** What a player has open. */
public abstract class InventoryView {
  public abstract Inventory getTopInventory();
}
