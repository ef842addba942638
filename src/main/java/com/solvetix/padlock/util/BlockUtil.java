/*
 * Rewrites a container block one tick after a player interaction by setting its type again and
 * then its saved block data. For chests, the contents are saved first and written back to a
 * freshly read state. A double chest has both halves rewritten with one shared facing and their
 * pairing restored.
 */
package com.solvetix.padlock.util;

import com.solvetix.padlock.PadLock;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** This class provides methods to operate on a block or container.
 */
public class BlockUtil {

   /** One tick later, re-applies a container block's type and block data in the world,
    * keeping chest facing, chest halves and chest contents.
    *
    * @param player Player initiating the block interaction.
    * @param block Block to refresh.
    */
   public static void refreshBlock(Player player, Block block) {
      // Scheduled 1 tick later, so all reads below see the world at run time, not as it was when
      // refreshBlock was called.
      player.getServer().getScheduler().runTaskLater(PadLock.plugin, () -> {
         Location bl = block.getLocation();
         BlockState bs = block.getState();

         if (bs instanceof Chest) {
            Chest ch = (Chest) bs;
            World world = ch.getWorld();

            if (ch.getInventory().getHolder() instanceof DoubleChest) {
               DoubleChest dch = (DoubleChest)ch.getInventory().getHolder();
               // The whole double inventory is copied before any block changes, so both halves'
               // items can be written back afterwards.
               ItemStack[] items = dch.getInventory().getContents();
               Chest chl = (Chest) dch.getLeftSide();
               Chest chr = (Chest) dch.getRightSide();

               if (chl != null && chr != null) {
                  Location ll = chl.getBlock().getLocation();
                  Location rl = chr.getBlock().getLocation();
                  Material material = block.getType();
                  Block lb = world.getBlockAt(ll);
                  Block rb = world.getBlockAt(rl);
                  BlockData lbd = lb.getBlockData();
                  BlockData rbd = rb.getBlockData();
                  // Facing is read from the left half only and then applied to both halves, so the
                  // pair stays aligned.
                  BlockFace facing = ((org.bukkit.block.data.type.Chest) lbd).getFacing();

                  lb.setType(material);
                  rb.setType(material);

                  ((org.bukkit.block.data.type.Chest) lbd).setFacing(facing);
                  ((org.bukkit.block.data.type.Chest) rbd).setFacing(facing);
                  ((org.bukkit.block.data.type.Chest) lbd).setType(org.bukkit.block.data.type.Chest.Type.RIGHT);
                  ((org.bukkit.block.data.type.Chest) rbd).setType(org.bukkit.block.data.type.Chest.Type.LEFT);

                  // The data objects were read before setType, so applying them restores the
                  // facing and the pairing: the left-side block is marked RIGHT and the right-side
                  // block LEFT.
                  lb.setBlockData(lbd);
                  rb.setBlockData(rbd);

                  // Re-grab the chest since the world state has changed
                  ch = (Chest) bl.getBlock().getState();
                  // Contents are set only if the rewritten block again belongs to a double chest;
                  // otherwise the saved items are not put back.
                  if (ch.getInventory().getHolder() instanceof DoubleChest) {
                     dch = (DoubleChest) ch.getInventory().getHolder();
                     dch.getInventory().setContents(items);
                  }
               }
            }
            else {
               Material material = block.getType();
               ItemStack[] items = ch.getInventory().getContents();
               BlockData bd = block.getBlockData();
               BlockFace facing = ((org.bukkit.block.data.type.Chest) bd).getFacing();

               block.setType(material);

               ((org.bukkit.block.data.type.Chest) bd).setFacing(facing);
               ((org.bukkit.block.data.type.Chest) bd).setType(org.bukkit.block.data.type.Chest.Type.SINGLE);

               // The saved data, forced to SINGLE with its old facing, replaces whatever setType
               // left.
               block.setBlockData(bd);

               // Re-grab the chest since the world state has changed
               ch = (Chest) bl.getBlock().getState();
               ch.getInventory().setContents(items);
            }
         }
         else {
            // non-chest containers
            Material material = block.getType();
            // Data is read before setType so the block's existing properties can be put back after
            // the type is applied.
            BlockData bd = block.getBlockData();
            block.setType(material);
            block.setBlockData(bd);
         }
      }, 1L);
   }
}
