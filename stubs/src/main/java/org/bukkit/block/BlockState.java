// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public interface BlockState {
  Block getBlock();

  Material getType();

  World getWorld();

  /** Writes the snapshot back unless the block's material changed since. */
  boolean update();

  /** Writes the snapshot back, restoring its material if needed. */
  boolean update(boolean force);
}
