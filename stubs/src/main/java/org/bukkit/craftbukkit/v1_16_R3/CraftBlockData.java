// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real server).
package org.bukkit.craftbukkit.v1_16_R3;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;

/** A block's data; a chest's has a facing and a type. */
public class CraftBlockData implements BlockData {
  static CraftBlockData of(Material type) {
    return type == Material.CHEST || type == Material.TRAPPED_CHEST ? new ChestData() : new CraftBlockData();
  }

  CraftBlockData copy() { return new CraftBlockData(); }

  static class ChestData extends CraftBlockData implements org.bukkit.block.data.type.Chest {
    private BlockFace facing = BlockFace.NORTH;
    private Type type = Type.SINGLE;

    @Override
    public Type getType() { return type; }

    @Override
    public void setType(Type type) { this.type = type; }

    @Override
    public BlockFace getFacing() { return facing; }

    @Override
    public void setFacing(BlockFace facing) { this.facing = facing; }

    /** Where the other half lies: a LEFT chest's clockwise side, a RIGHT chest's other side. */
    BlockFace side() {
      if (type == Type.SINGLE)
        return null;
      return BlockFace.values()[(facing.ordinal() + (type == Type.LEFT ? 1 : 3)) % 4];
    }

    @Override
    ChestData copy() {
      ChestData copy = new ChestData();
      copy.facing = facing;
      copy.type = type;
      return copy;
    }
  }
}
