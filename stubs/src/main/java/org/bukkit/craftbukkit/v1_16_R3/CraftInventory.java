// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real server).
package org.bukkit.craftbukkit.v1_16_R3;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/** Slots over one or more arrays of the blocks' own contents, so changes reach the world. */
public class CraftInventory implements Inventory {
  InventoryHolder holder;
  private final Location location;
  private final ItemStack[][] parts;

  CraftInventory(Location location, ItemStack[]... parts) {
    this.location = location;
    this.parts = parts;
  }

  @Override
  public InventoryHolder getHolder() { return holder; }

  @Override
  public Location getLocation() { return location; }

  public int getSize() {
    int size = 0;
    for (ItemStack[] part : parts)
      size += part.length;
    return size;
  }

  @Override
  public ItemStack getItem(int slot) {
    for (ItemStack[] part : parts) {
      if (slot < part.length)
        return part[slot];
      slot -= part.length;
    }
    throw new IndexOutOfBoundsException("slot");
  }

  @Override
  public void setItem(int slot, ItemStack item) {
    for (ItemStack[] part : parts) {
      if (slot < part.length) {
        // The given stack object itself is stored, so later changes to it show in the slot; Bukkit
        // stores a copy.
        part[slot] = item == null || item.getType() == Material.AIR ? null : item;
        return;
      }
      slot -= part.length;
    }
    throw new IndexOutOfBoundsException("slot");
  }

  @Override
  public ItemStack[] getContents() {
    ItemStack[] items = new ItemStack[getSize()];
    for (int slot = 0; slot < items.length; slot++)
      items[slot] = getItem(slot);
    return items;
  }

  @Override
  public void setContents(ItemStack[] items) {
    // Extra items past the size are ignored here; Bukkit throws IllegalArgumentException for a
    // longer array.
    for (int slot = 0; slot < getSize(); slot++)
      setItem(slot, slot < items.length ? items[slot] : null);
  }
}
