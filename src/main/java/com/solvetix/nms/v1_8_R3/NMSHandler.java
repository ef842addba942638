package com.solvetix.nms.v1_8_R3;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.TileEntity;
import net.minecraft.server.v1_8_R3.TileEntityChest;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

/**
 * Reads and writes chest names on the server's tile entity, located by the chest's block position.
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
			Location			location	= chest.getLocation();
			World				world		= chest.getWorld();
			Double 				x 			= location.getX();
			Double 				y 			= location.getY();
			Double 				z 			= location.getZ();
			BlockPosition		bp 			= new BlockPosition(x, y, z);
			// Casting a null world yields null, and the next check turns that into the empty
			// result.
			CraftWorld 			cw 			= (CraftWorld)world;

			if (cw != null)
			{
				WorldServer	ws = cw.getHandle();
				TileEntity  te = ws.getTileEntity(bp);
				
				// Only a chest tile entity supplies a name. Any other leaves the empty string.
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
		// With a null chest or a null name, nothing is looked up or changed.
		if (chest != null && name != null)
		{
			Location			location = chest.getLocation();
			World				world	= chest.getWorld();
			Double 				x 			= location.getX();
			Double 				y 			= location.getY();
			Double 				z 			= location.getZ();
			BlockPosition		bp = new BlockPosition(x, y, z);
			CraftWorld 			cw = (CraftWorld)world;

			if (cw != null)
			{
				WorldServer	ws = cw.getHandle();
				TileEntity te = ws.getTileEntity(bp);

				if (te != null)
				{
					if (te instanceof TileEntityChest)
					{
						TileEntityChest tec = (TileEntityChest)te;
						tec.a(name); 
					}
										
					// Runs for every tile entity found, chest or not.
					te.update();
				}
			}
		}
   	}
}
