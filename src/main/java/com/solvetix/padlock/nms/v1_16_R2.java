/*
 * Implements NMS by answering whether a block's state is a barrel, chest, shulker box, beacon,
 * brewing stand, dispenser, dropper, hopper or furnace.
 */
package com.solvetix.padlock.nms;

import org.bukkit.block.Barrel;
import org.bukkit.block.Beacon;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Chest;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Dropper;
import org.bukkit.block.Furnace;
import org.bukkit.block.Hopper;
import org.bukkit.block.ShulkerBox;

public class v1_16_R2 implements NMS {

   public v1_16_R2() { }

   @Override
   public Boolean isLockable(Block block) {
      BlockState bs = block.getState();
      // All nine tests run on one snapshot and || stops at the first match; any other state, such
      // as plain stone, gives false.
      return bs instanceof Barrel||
              bs instanceof Chest ||
              bs instanceof ShulkerBox||
              bs instanceof Beacon ||
              bs instanceof BrewingStand ||
              bs instanceof Dispenser ||
              bs instanceof Dropper ||
              bs instanceof Hopper ||
              bs instanceof Furnace;
   }
}
