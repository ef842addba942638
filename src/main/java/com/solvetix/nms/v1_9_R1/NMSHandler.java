package com.solvetix.nms.v1_9_R1;

import net.minecraft.server.v1_9_R1.BlockPosition;
import net.minecraft.server.v1_9_R1.TileEntity;
import net.minecraft.server.v1_9_R1.TileEntityChest;
import net.minecraft.server.v1_9_R1.WorldServer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_9_R1.CraftWorld;

/**
 * Chest name access through this build's server internals, using the tile entity at the chest's
 * block position.
 */
public class NMSHandler
{
	/***********************************************************************
	*  getChestName
	*  	Gets the name of the specified chest.
	*	chest The chest to get the name from.
	*   Returns The name of the chest or an empty String.
	************************************************************************/	
	public String getChestName(Chest chest)
	{
		String name = "";

		if (chest != null)
		{
			Location	location = chest.getLocation();
			World		world = chest.getWorld();
			Double 		x = location.getX();
			Double 		y = location.getY();
			Double 		z = location.getZ();
			// The chest's location is whole block coordinates, so x 5.0 addresses block 5.
			BlockPosition bp = new BlockPosition(x, y, z);
			CraftWorld cw = (CraftWorld)world;

			if (cw != null)
			{
				WorldServer	ws = cw.getHandle();
				TileEntity  te = ws.getTileEntity(bp);
				
				// Other tile entity types, or none, leave the empty string.
				if (te != null && te instanceof TileEntityChest)
				{
					TileEntityChest tec = (TileEntityChest)te;
					name = tec.getName();
				}
			}
		}
		
		return name;
	}
		
	/***********************************************************************
	*  setChestName
	*  	Sets the name of the chest specified.
	*	chest The chest to set the name of.
	*	name The name to set the chest to.
	************************************************************************/
	public void setChestName(Chest chest, String name)
   	{
		if (chest != null && name != null)
		{
			Location location = chest.getLocation();
			World world = chest.getWorld(); 
			Double x = location.getX();
			Double y = location.getY();
			Double z = location.getZ();
			BlockPosition bp = new BlockPosition(x, y, z);
			CraftWorld cw = (CraftWorld)world;

			// Casting null yields null, so a missing world ends here without change.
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
										
					// Reached for any tile entity at the position, even when no name was set.
					te.update();
				}
			}
		}
   	}
}
