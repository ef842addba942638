// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
  Block getBlockAt(Location location);

  void playSound(Location location, Sound sound, float volume, float pitch);
}
