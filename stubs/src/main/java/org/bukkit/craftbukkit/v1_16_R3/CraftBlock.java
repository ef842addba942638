// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real server).
package org.bukkit.craftbukkit.v1_16_R3;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_16_R3.CraftBlockData.ChestData;
import org.bukkit.inventory.ItemStack;

/** A block of the world, with its lock, name and contents. */
public class CraftBlock implements Block {
  final CraftWorld world;
  private final int x, y, z;
  Material type = Material.AIR;
  CraftBlockData data = new CraftBlockData();
  /**
   * This stub keeps the lock, custom name and contents on the block object itself. In the real
   * server these live in the block's tile entity.
   */
  String lock = "";
  String name;
  ItemStack[] items = new ItemStack[0];

  CraftBlock(CraftWorld world, int x, int y, int z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  @Override
  public int getX() { return x; }

  @Override
  public int getY() { return y; }

  @Override
  public int getZ() { return z; }

  @Override
  public Location getLocation() { return new Location(world, x, y, z); }

  @Override
  public Material getType() { return type; }

  @Override
  public void setType(Material type) {
    if (type != this.type) {
      lock = "";
      name = null;
      items = new ItemStack[size(type)];
      this.type = type;
    }
    data = CraftBlockData.of(type);
  }

  @Override
  public BlockState getState() { return CraftBlockState.of(this); }

  @Override
  public BlockData getBlockData() { return data.copy(); }

  @Override
  public void setBlockData(BlockData data) { this.data = ((CraftBlockData) data).copy(); }

  @Override
  public CraftBlock getRelative(BlockFace face) {
    return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
  }

  /** The other half of a double chest: a chest of the same material and facing that points back. */
  CraftBlock partner() {
    BlockFace side = data instanceof ChestData ? ((ChestData) data).side() : null;
    CraftBlock other = side == null ? null : getRelative(side);
    if (other == null || other.type != type || !(other.data instanceof ChestData))
      return null;
    ChestData theirs = (ChestData) other.data;
    boolean pairs = theirs.getFacing() == ((ChestData) data).getFacing() && theirs.side() != null
        && other.getRelative(theirs.side()) == this;
    return pairs ? other : null;
  }

  private static int size(Material type) {
    switch (type) {
      case CHEST: case TRAPPED_CHEST: case BARREL: case SHULKER_BOX:
        return 27;
      case DISPENSER: case DROPPER:
        return 9;
      case HOPPER: case BREWING_STAND:
        return 5;
      case FURNACE:
        return 3;
      default:
        return 0;
    }
  }
}
