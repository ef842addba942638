package com.solvetix.padlock.nms;

import org.bukkit.block.Block;

/**
 * Version adapter deciding which blocks the plugin may lock.
 */
public interface NMS {

   /** Determine if the block is lockable.
    * @param block The block to evaluate.
    * @return Boolean  True if the container is lockable.
    */
   Boolean isLockable(Block block);

}
