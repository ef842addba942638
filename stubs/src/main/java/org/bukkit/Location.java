// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
  private final World world;
  private final double x, y, z;

  public Location(World world, double x, double y, double z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public double getX() { return x; }

  public double getY() { return y; }

  public double getZ() { return z; }

  public Block getBlock() { return world.getBlockAt(this); }
}
