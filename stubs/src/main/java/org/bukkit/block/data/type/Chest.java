// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.block.data.type;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;

public interface Chest extends BlockData {
  enum Type { SINGLE, LEFT, RIGHT }

  Type getType();

  void setType(Type type);

  BlockFace getFacing();

  void setFacing(BlockFace facing);
}
