// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.inventory;

import org.bukkit.Location;

public interface Inventory {
  InventoryHolder getHolder();

  /** The block's location; a double chest's is its left side's. */
  Location getLocation();

  /** Null for an empty slot. */
  ItemStack getItem(int slot);

  void setItem(int slot, ItemStack item);

  ItemStack[] getContents();

  void setContents(ItemStack[] items);
}
