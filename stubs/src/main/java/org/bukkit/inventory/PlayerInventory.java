// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
  /** An AIR stack when the hand is empty. */
  ItemStack getItemInMainHand();

  void setItemInMainHand(ItemStack item);

  ItemStack getItemInOffHand();

  void setItemInOffHand(ItemStack item);
}
