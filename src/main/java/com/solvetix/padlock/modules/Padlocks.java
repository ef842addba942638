package com.solvetix.padlock.modules;

import com.solvetix.padlock.PadLock;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.Lockable;

/**
 * Static helpers that read and write a block's lock key. Each change is written back with update
 * so it reaches the world.
 */
class Padlocks {

   /** Determine if a block is locked.
    * @param block The working block.
    * @return Boolean  True if the block is locked.
    */
   static Boolean isContainerLocked(Block block) {
      // The version adapter must accept the block first. A block it rejects reports unlocked even
      // if its state is Lockable.
      if (PadLock.nms.isLockable(block)) {
         BlockState bs = block.getState();

         if (bs instanceof Lockable) {
            Lockable container = (Lockable)bs;
            return container.isLocked();
         }
      }
      return false;
   }

   /** Get the lock key of a block.
    * @param block The working block.
    * @return String  The lock key of the block, or null if it is not locked.
    */
   static String getContainerLock(Block block) {
      if (PadLock.nms.isLockable(block)) {
         BlockState bs = block.getState();

         if (bs instanceof Lockable) {
            Lockable container = (Lockable)bs;

            // An unlocked container returns null, never its stored key.
            if(container.isLocked())
               return container.getLock();
         }
      }
      return null;
   }

   /** Lock a block.  Both halves of a double chest get the same key.
    * @param block The block to lock.
    * @param key The lock key to set.
    * @return Boolean  True if the block is now locked.
    */
   static Boolean lockContainer(Block block, String key) {
      if (PadLock.nms.isLockable(block)) {
         BlockState bs = block.getState();

         if (bs instanceof Chest) {
            Chest chest = (Chest) bs;
            // A chest half reports its double chest as inventory holder. Both halves are then
            // handled, so neither is left with a different key.
            boolean dc = (chest.getInventory().getHolder() instanceof DoubleChest);
            if (dc) {
               DoubleChest doubleChest = (DoubleChest)chest.getInventory().getHolder();
               Chest chestL = (Chest) doubleChest.getLeftSide();
               Chest chestR = (Chest) doubleChest.getRightSide();
               if (chestL != null && chestR != null) {
                  // Both halves get the new key when either one is unlocked. It returns false only
                  // when both are already locked.
                  if(!chestL.isLocked() || !chestR.isLocked()) {
                     chestL.setLock(key);
                     // update(true) forces the write even if the block type changed since
                     // getState.
                     chestL.update(true);
                     chestR.setLock(key);
                     chestR.update(true);
                     return true;
                  }
               }
            }
            else {
               if(!chest.isLocked()) {
                  chest.setLock(key);
                  chest.update(true);
                  return true;
               }
            }
         }
         else {
            // Any lockable kind other than a chest, a beacon too, is locked on its Lockable state.
            Lockable container = (Lockable)bs;
            if(!container.isLocked()) {
               container.setLock(key);
               bs.update(true);
               return true;
            }
         }
      }
      return false;
   }

   /** Unlock a block.
    * @param block The block to unlock.
    * @param key The key used to unlock the block.
    * @return Boolean  True if the block is now unlocked.
    */
   static Boolean unlockContainer(Block block, String key) {
      // The key must match the stored lock, since force is false.
      return unlockContainer(block, key, false);
   }

   /** Unlock a block. If force, the provided key is ignored.
    * @param block The block to unlock.
    * @param key The key used to unlock the block.
    * @param force Ignore the provided key.
    * @return Boolean  True if the block is now unlocked.
    */
   static Boolean unlockContainer(Block block, String key, Boolean force) {
      if (PadLock.nms.isLockable(block)) {
         BlockState bs = block.getState();

         if (bs instanceof Chest) {
            Chest chest = (Chest) bs;

            // In a double chest only the clicked half's lock is compared with the key.
            String lock = chest.getLock();
            boolean dc = (chest.getInventory().getHolder() instanceof DoubleChest);

            // make sure we have the correct key
            if (lock.equals(key) || force) {

               // Force skips the key comparison but still needs at least one half locked to
               // succeed.
               if (dc) {
                  DoubleChest doubleChest = (DoubleChest)chest.getInventory().getHolder();
                  Chest chestL = (Chest) doubleChest.getLeftSide();
                  Chest chestR = (Chest) doubleChest.getRightSide();
                  if (chestL != null && chestR != null) {
                     if(chestL.isLocked() || chestR.isLocked()) {
                        // Both halves are cleared together, as lockContainer sets them as a pair.
                        chestL.setLock("");
                        chestL.update(true);
                        chestR.setLock("");
                        chestR.update(true);
                        return true;
                     }
                  }
               }
               else {
                  if(chest.isLocked()) {
                     chest.setLock("");
                     chest.update(true);
                     return true;
                  }
               }
            }
         }
         else {
            Lockable container = (Lockable)bs;
            String lock = container.getLock();

            // Returns false on a wrong key, and also when the container is already unlocked.
            if (lock.equals(key) || force) {
               if (container.isLocked()) {
                  container.setLock("");
                  bs.update(true);
                  return true;
               }
            }
         }
      }
      return false;
   }

   /** Retrieve the name of the chest.
    * @param chest The chest to read.
    * @return String  The custom name, "container.chest" if none is set, or "" for no chest.
    */
   private static String getChestName(Chest chest) {
      if (chest != null) {
         return chest.getCustomName() == null ? "container.chest" : chest.getCustomName();
      }
      return "";
   }

   /** Change the name of the chest.
    * @param chest The chest to rename.
    * @param name The name of the chest
    */
   private static void setChestName(Chest chest, String name) {
      if (chest != null) {
         chest.setCustomName(name);
         // update() without force writes the name only if the block type is unchanged.
         chest.update();
      }
   }
}
