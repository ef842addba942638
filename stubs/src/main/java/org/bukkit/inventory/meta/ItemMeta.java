// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.inventory.meta;

public interface ItemMeta {
  boolean hasDisplayName();

  String getDisplayName();

  void setDisplayName(String name);
}
