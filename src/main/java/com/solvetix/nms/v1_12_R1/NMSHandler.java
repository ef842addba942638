/*
 * Gives NMS access to a chest's name through the server's tile entity instead of the Bukkit block
 * state. Both methods share one lookup path: the chest's location becomes a block position, the
 * CraftWorld's WorldServer handle is asked for the tile entity there, and only a TileEntityChest
 * is read or named. If the chest or world is null or no chest tile entity is found, the getter
 * returns an empty string and the setter leaves everything unchanged.
 */
package com.solvetix.nms.v1_12_R1;

import com.solvetix.nms.NMS;

import net.minecraft.server.v1_12_R1.BlockPosition;
import net.minecraft.server.v1_12_R1.TileEntity;
import net.minecraft.server.v1_12_R1.TileEntityChest;
import net.minecraft.server.v1_12_R1.WorldServer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;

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
			// A null world survives the cast and is caught by the check below, while a world of
			// another type throws.
			CraftWorld cw 			= (CraftWorld)world;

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
						// Only a null name was rejected above, so an empty string reaches
						// setCustomName unchanged.
						tec.setCustomName(name);
					}
										
					// Runs for any tile entity at the position, chest or not.
					te.update();
				}
			}
		}
   	}
}
