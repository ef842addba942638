/*
 * Implements NMS so that chest names can be read and set through the server's internal tile entity
 * rather than the Bukkit block state. Each method turns the chest's location into a block
 * position, takes the WorldServer handle from the CraftWorld and looks up the tile entity there.
 * Only a TileEntityChest is named. A missing chest, world or tile entity makes the getter return
 * an empty string and the setter return without changes.
 */
package com.solvetix.nms.v1_11_R1;

import com.solvetix.nms.NMS;

import net.minecraft.server.v1_11_R1.BlockPosition;
import net.minecraft.server.v1_11_R1.TileEntity;
import net.minecraft.server.v1_11_R1.TileEntityChest;
import net.minecraft.server.v1_11_R1.WorldServer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;

public class NMSHandler implements NMS
{
	@Override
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
			// A null world casts without error and is caught by the check below, but any
			// non-CraftWorld world throws here.
			CraftWorld cw 			= (CraftWorld)world;

			if (cw != null)
			{
				WorldServer	ws = cw.getHandle();
				TileEntity  te = ws.getTileEntity(bp);
				
				// A non-chest tile entity, such as a furnace at that spot, leaves the result as
				// the empty string.
				if (te != null && te instanceof TileEntityChest)
				{
					TileEntityChest tec = (TileEntityChest)te;
					name = tec.getName();
				}
			}
		}
		
		return name;
	}
	
	@Override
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
										
					// Called on whatever tile entity was found, whether or not it is a chest.
					te.update();
				}
			}
		}
   	}
}
