// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public interface Block {
  int getX();

  int getY();

  int getZ();

  Location getLocation();

  Material getType();

  /** The same material keeps the block's lock, name and contents; either way its data resets. */
  void setType(Material type);

  /** A snapshot: changes reach the world only through update. */
  BlockState getState();

  /** A copy; setBlockData writes one back. */
  BlockData getBlockData();

  void setBlockData(BlockData data);

  Block getRelative(BlockFace face);
}
