/*
 * Reads and writes a chest's name by going past the Bukkit API to the server's own tile entity at
 * the chest's block position. Both methods do the same lookup: location, block position,
 * CraftWorld handle, tile entity. A null chest, a null world or a tile entity that is not a chest
 * gives an empty string from the getter and no change from the setter.
 */
package com.solvetix.nms.v1_10_R1;

import net.minecraft.server.v1_10_R1.BlockPosition;
import net.minecraft.server.v1_10_R1.TileEntity;
import net.minecraft.server.v1_10_R1.TileEntityChest;
import net.minecraft.server.v1_10_R1.WorldServer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;

public class NMSHandler
{
	public String getChestName(Chest chest)
	{
		String name = "";

		if (chest != null)
		{
			Location	location 	= chest.getLocation();
			World		world 		= chest.getWorld();
			Double 		x 			= location.getX();
			Double 		y 			= location.getY();
			Double 		z 			= location.getZ();
			BlockPosition bp 		= new BlockPosition(x, y, z);
			// A null world passes the cast and is caught by the check below, but a world that is
			// not a CraftWorld makes the cast throw.
			CraftWorld	cw 			= (CraftWorld)world;

			if (cw != null)
			{
				WorldServer	ws = cw.getHandle();
				TileEntity  te = ws.getTileEntity(bp);
				
				if (te != null && te instanceof TileEntityChest)
				{
					TileEntityChest tec = (TileEntityChest)te;
					name = tec.getName();
				}
			}
		}
		
		return name;
	}
	
	public void setChestName(Chest chest, String name)
   	{
		if (chest != null && name != null)
		{
			Location	location	= chest.getLocation();
			World		world		= chest.getWorld();
			Double 		x 			= location.getX();
			Double 		y 			= location.getY();
			Double 		z 			= location.getZ();
			BlockPosition bp 		= new BlockPosition(x, y, z);
			CraftWorld 	cw 			= (CraftWorld)world;

			if (cw != null)
			{
				WorldServer ws = cw.getHandle();
				TileEntity te = ws.getTileEntity(bp);

				if (te != null)
				{
					if (te instanceof TileEntityChest)
					{
						TileEntityChest tec = (TileEntityChest)te;
						tec.a(name);
					}
										
					// Runs for any tile entity found at that position, even one that is not a
					// chest and so got no name.
					te.update();
				}
			}
		}
   	}
}
