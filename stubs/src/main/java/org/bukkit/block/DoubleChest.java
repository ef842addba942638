// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class DoubleChest implements InventoryHolder {
  private final Inventory inventory;
  private final InventoryHolder left, right;

  public DoubleChest(Inventory inventory, InventoryHolder left, InventoryHolder right) {
    this.inventory = inventory;
    this.left = left;
    this.right = right;
  }

  @Override
  public Inventory getInventory() { return inventory; }

  public InventoryHolder getLeftSide() { return left; }

  public InventoryHolder getRightSide() { return right; }
}
