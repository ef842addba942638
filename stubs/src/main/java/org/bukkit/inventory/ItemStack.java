// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
  private final Material type;
  private int amount;
  /** The stored meta, which holds only a display name here. */
  private String displayName;

  public ItemStack(Material type) { this(type, 1); }

  public ItemStack(Material type, int amount) {
    this.type = type;
    this.amount = amount;
  }

  public Material getType() { return type; }

  public int getAmount() { return amount; }

  public void setAmount(int amount) { this.amount = amount; }

  public boolean hasItemMeta() { return displayName != null; }

  /** A copy, or null for AIR; setItemMeta stores it. */
  public ItemMeta getItemMeta() {
    if (type == Material.AIR)
      return null;
    Meta meta = new Meta();
    meta.name = displayName;
    return meta;
  }

  public boolean setItemMeta(ItemMeta meta) {
    displayName = meta == null ? null : meta.getDisplayName();
    return true;
  }

  private static class Meta implements ItemMeta {
    private String name;

    @Override
    public boolean hasDisplayName() { return name != null; }

    @Override
    public String getDisplayName() { return name; }

    @Override
    public void setDisplayName(String name) { this.name = name; }
  }
}
