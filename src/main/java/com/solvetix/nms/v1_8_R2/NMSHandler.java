package com.solvetix.nms.v1_8_R2;

import net.minecraft.server.v1_8_R2.BlockPosition;
import net.minecraft.server.v1_8_R2.TileEntity;
import net.minecraft.server.v1_8_R2.TileEntityChest;
import net.minecraft.server.v1_8_R2.WorldServer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_8_R2.CraftWorld;

/**
 * Server-internal chest name access for this build, keyed by the chest's block position.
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
			BlockPosition bp = new BlockPosition(x, y, z);
			CraftWorld 	cw = (CraftWorld)world;

			if (cw != null)
			{
				WorldServer ws = cw.getHandle();
				TileEntity te = ws.getTileEntity(bp);
				
				// A block holding another kind of tile entity, or none, keeps the empty name.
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
			// This cast throws ClassCastException for a world from another Bukkit implementation.
			// A null world passes through.
			CraftWorld cw = (CraftWorld)world;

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
										
					// Called whenever any tile entity is present, so a non-chest is updated
					// without a name change.
					te.update();
				}
			}
		}
   	}
}
