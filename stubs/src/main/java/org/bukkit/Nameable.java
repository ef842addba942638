// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit;

public interface Nameable {
  String getCustomName();

  void setCustomName(String name);
}
