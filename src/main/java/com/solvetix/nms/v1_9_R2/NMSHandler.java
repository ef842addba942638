/*
 * Reads and writes the inventory name of a chest block by finding the server's own tile entity at
 * the chest's block position. Both methods repeat the same lookup: chest location, world handle,
 * tile entity at that position, then a check that it is a chest tile entity.
 */
package com.solvetix.nms.v1_9_R2;

import net.minecraft.server.v1_9_R2.BlockPosition;
import net.minecraft.server.v1_9_R2.TileEntity;
import net.minecraft.server.v1_9_R2.TileEntityChest;
import net.minecraft.server.v1_9_R2.WorldServer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;

public class NMSHandler {
  public String getChestName(Chest chest) {
    String name = "";

    if(chest != null) {
      Location location = chest.getLocation();
      World world = chest.getWorld();
      Double x = location.getX();
      Double y = location.getY();
      Double z = location.getZ();
      BlockPosition bp = new BlockPosition(x, y, z);
      // The cast throws ClassCastException if the world is not a CraftWorld; a null world passes
      // the cast, which is why the null check follows.
      CraftWorld cw = (CraftWorld)world;

      if(cw != null) {
        WorldServer ws = cw.getHandle();
        TileEntity te = ws.getTileEntity(bp);

        if(te != null) {
          if(te instanceof TileEntityChest) {
            TileEntityChest tec = (TileEntityChest)te;

            name = tec.getName();
          }
        }
      }
    }

    // Stays empty when the chest is null or no chest tile entity sits at that position.
    return name;
  }

  public void setChestName(Chest chest, String name) {
    // A null name leaves the chest untouched.
    if(chest != null && name != null) {
      Location location = chest.getLocation();
      World world = chest.getWorld();
      Double x = location.getX();
      Double y = location.getY();
      Double z = location.getZ();
      BlockPosition bp = new BlockPosition(x, y, z);
      CraftWorld cw = (CraftWorld)world;

      if(cw != null) {
        WorldServer ws = cw.getHandle();
        TileEntity te = ws.getTileEntity(bp);

        if(te != null) {
          if(te instanceof TileEntityChest) {
            TileEntityChest tec = (TileEntityChest)te;

            // sets the chest's custom inventory name
            tec.a(name);
          }

          // Runs for any tile entity found there, even one that is not a chest.
          te.update();
        }
      }
    }
  }
}
