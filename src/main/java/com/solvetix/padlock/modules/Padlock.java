/*
 * Decides, for each forwarded event, whether an action on a lockable container goes ahead, using
 * Padlocks for every lock lookup and change and Config for key modes. Plain right-clicks pass
 * through onPlayerRightClickContainer; when it grants access to a container that still carries a
 * lock, onPlayerInteract opens it by clearing the lock, opening the inventory and restoring the
 * lock. Sneaking right-clicks add or remove locks. hasMatchingKey is shared by interaction, chest
 * placement and hopper placement, and only the interaction path may consume a one-time key.
 */
package com.solvetix.padlock.modules;

import com.solvetix.padlock.PadLock;
import com.solvetix.padlock.config.Config;
import com.solvetix.padlock.util.BlockUtil;
import com.solvetix.padlock.util.MessageUtil;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Nameable;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Container;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

/*
  The Padlock module controls the locking and unlocking of containers in
  the game.

  * The use of locks can be enabled or disabled in the plugin configuration.
  * Locks are only created with a renamed tripwire hook.
  * Locks can be broken with permission.
  * Hoppers cannot be placed below locked containers without the matching key.
  * Items can only be moved out of locked containers with the "padlock.flow" configuration option.
*/
public class Padlock {
  public static void onBlockPlace(final BlockPlaceEvent event) {
    Player player = event.getPlayer();
    Block block = event.getBlock();
    BlockState bs = block.getState();

    // keep new chests from joining adjacent locked chests
    if (bs instanceof Chest) {
      Chest chest = (Chest) bs;

      // The || stops at the first side that blocks, so the player gets at most one locked message
      // per placement.
      if (preventChestPlacement(player, chest, block.getRelative(BlockFace.NORTH).getLocation()) ||
          preventChestPlacement(player, chest, block.getRelative(BlockFace.EAST).getLocation())  ||
          preventChestPlacement(player, chest, block.getRelative(BlockFace.SOUTH).getLocation()) ||
          preventChestPlacement(player, chest, block.getRelative(BlockFace.WEST).getLocation())) {
        // Only the newly placed chest is forced to SINGLE, and the change takes effect once the
        // data is written back to the placed block.
        org.bukkit.block.data.type.Chest data = (org.bukkit.block.data.type.Chest)event.getBlockPlaced().getBlockData();
        data.setType(org.bukkit.block.data.type.Chest.Type.SINGLE);
        event.getBlockPlaced().setBlockData(data);
      }
    }
    else if (bs instanceof Hopper) {
      // The hopper is checked against the block directly above it, the container it would pull
      // from.
      if (!canPlaceHopper(player, block.getRelative(BlockFace.UP).getLocation()))
        event.setCancelled(true);
    }
  }

  /**
   * The event is cancelled exactly when the block is a locked container; on cancel,
   * BlockUtil.refreshBlock is called with the player and block.
   */
  public static void onBlockBreak(final BlockBreakEvent event) {
    Block block = event.getBlock();
    Player player = event.getPlayer();
    boolean cancelled  = lockedBlock(player, block);
    event.setCancelled(cancelled);
    if (cancelled)
      BlockUtil.refreshBlock(player, block);
  }

  /**
   * Damage is handled like breaking, so a locked container is refused as soon as mining starts.
   */
  public static void onBlockDamage(final BlockDamageEvent event) {
    Block block = event.getBlock();
    Player player = event.getPlayer();
    boolean cancelled = lockedBlock(player, block);
    event.setCancelled(cancelled);
    if (cancelled)
      BlockUtil.refreshBlock(player, block);
  }

  /**
   * Tests the lock through Padlocks and, when locked, tells the player on the action bar.
   */
  private static boolean lockedBlock(Player player, Block block) {
    Boolean locked = Padlocks.isContainerLocked(block);
    if (locked)
      MessageUtil.actionBar(player, getBlockName(block) + " is locked!");

    return locked;
  }

  /**
   * Only the source inventory is checked, so items may still flow into a locked container.
   * Example: a hopper under a locked chest is cancelled when padlock.flow is false and proceeds
   * when it is true. Inventories with no location are left alone.
   */
  public static void onInventoryMoveItem(final InventoryMoveItemEvent event) {
    Location location = event.getSource().getLocation();

    if (location != null) {
      Block block = location.getBlock();
      if (Padlocks.isContainerLocked(block)) {
        if (!Config.padlock_flow)
          event.setCancelled(true);
      }
    }
  }

  /**
   * Only right-clicks on lockable blocks are handled. A sneaking click's result becomes the cancel
   * flag directly; for a plain click, false means access was granted.
   */
  public static void onPlayerInteract(final PlayerInteractEvent event) {
    Player player = event.getPlayer();

    if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
      Block block = event.getClickedBlock();

      if (block != null && PadLock.nms.isLockable(block)) {
        if (player.isSneaking()) {
          boolean result = onPlayerShiftRightClickContainer(player, block);
          event.setCancelled(result);
        }
        else {
          boolean result = onPlayerRightClickContainer(player, block);

          // if access was granted, clear the lock temporarily to open the container
          if (result == false) {
            // Access granted here, such as a key elsewhere in the inventory, bypass or an
            // accessible name, may not satisfy the block's own lock, so a locked container is
            // opened with its lock cleared and then restored.
            BlockState bs = block.getState();
            if (bs instanceof Chest) {
              Chest chest = (Chest) bs;

              if (chest.isLocked()) {
                String lock = chest.getLock();
                Chest chestL = chest;
                Chest chestR = chest;

                // Each half of a double chest carries its own lock, so both halves are cleared and
                // later restored with the string read from the clicked half.
                boolean dc = (chest.getInventory().getHolder() instanceof DoubleChest);
                if (dc) {
                  DoubleChest doubleChest = (DoubleChest) chest.getInventory().getHolder();
                  chestL = (Chest) doubleChest.getLeftSide();
                  chestR = (Chest) doubleChest.getRightSide();
                  if (chestL != null && chestR != null && (chestL.isLocked() || chestR.isLocked())) {
                    chestL.setLock("");
                    chestL.update(true);
                    chestR.setLock("");
                    chestR.update(true);
                  }
                }
                else {
                  chest.setLock("");
                  chest.update(true);
                }
                Inventory inventory = chest.getInventory();
                player.openInventory(inventory);
                // An empty original lock leaves nothing to restore.
                if (!lock.isEmpty()) {
                  if (dc) {
                    if (chestL != null && chestR != null) {
                      chestL.setLock(lock);
                      chestL.update(true);
                      chestR.setLock(lock);
                      chestR.update(true);
                    }
                  }
                  else {
                    chest.setLock(lock);
                    chest.update(true);
                  }
                }
                // The inventory is already open, so the event is cancelled to keep vanilla from
                // handling the click too.
                event.setCancelled(true);
              }
            }
            else if (bs instanceof Container) {
              Container container = (Container) bs;
              if (container.isLocked()) {
                String lock = container.getLock();
                // Other containers hold a single lock and go through the same clear, open and
                // restore sequence.
                container.setLock("");

                container.update(true);
                Inventory inventory = container.getInventory();
                player.openInventory(inventory);
                container.setLock(lock);
                container.update(true);
                event.setCancelled(true);
              }
            }
          }
        }
      }
    }
  }

  private static String getCustomName(Block block) {
    BlockState bs = block.getState();
    if (bs instanceof Nameable) {
      Nameable nameable = (Nameable) bs;
      return nameable.getCustomName();
    }
    else
      return null;
  }

  /**
   * A leading reset code is stripped once before an exact, case-sensitive lookup: a custom name
   * "§rPublic" matches a list entry "Public".
   */
  private static boolean isAccessible(Block block) {
    boolean accessible = false;

    String customName = getCustomName(block);
    if (customName != null) {
      if (customName.startsWith("§r"))
        customName = customName.replaceFirst("§r", "");

      if (Config.padlock_accessible.contains(customName))
        accessible = true;
    }

    return accessible;
  }

  /**
   * Returns true to cancel the click. A matching key wins first, then bypass permission, then an
   * accessible name; an unlocked container returns false. Example: with padlock_one_time_key
   * "once" and lock "Shed once", a matching key is consumed and the container unlocked.
   */
  private static boolean onPlayerRightClickContainer(Player player, Block block) {
    if (Padlocks.isContainerLocked(block)) {
      boolean force = player.hasPermission("padlock.bypass");
      String lock = Padlocks.getContainerLock(block);
      boolean remove_on_use = isOneTimeKey(lock);
      boolean match = hasMatchingKey(player, lock, remove_on_use);
      if (match) {
        if (Config.debug)
          PadLock.logger.info("has matching key");

        if (remove_on_use)
          Padlocks.unlockContainer(block, lock);

        // allow vanilla interaction to take over
        return false;
      }

      // permitted to open locked container
      if (force) {
        // Picking a lock leaves it in place and is logged with the block coordinates.
        PadLock.logger.info(String.format("%s picked a lock at [%d,%d,%d]",
                                          player.getName(),
                                          block.getX(),
                                          block.getY(),
                                          block.getZ()));
        MessageUtil.actionBar(player, "&6*picks the lock*");
        player.getWorld().playSound(block.getLocation(), Sound.BLOCK_IRON_TRAPDOOR_OPEN, 1f, 1f);

        // allow vanilla interaction to take over
        return false;
      }

      // container named as accessible
      if (isAccessible(block)) {
        if (Config.debug)
          PadLock.logger.info("opens accessible chest");

        // allow vanilla interaction to take over
        return false;
      }

      MessageUtil.actionBar(player, getBlockName(block) + " is locked!");
      player.getWorld().playSound(block.getLocation(), Sound.BLOCK_CHEST_LOCKED, 1f, 1f);

      // prevent vanilla interaction from taking over
      return true;
    }

    return false;
  }

  /**
   * Shift-right-click manages locks: a named tripwire hook locks or unlocks, an empty hand with
   * bypass breaks the lock and opens, any other item is refused on a locked container.
   */
  private static boolean onPlayerShiftRightClickContainer(Player player, Block block) {
    if (hasKeyInHand(player)) {
      if (Padlocks.isContainerLocked(block)) {
        boolean force = player.hasPermission("padlock.bypass");
        String lock = Padlocks.getContainerLock(block);
        String key = getKeyInHand(player);

        // cannot unlock if the key is null or doesn't match the lock
        if (key == null || !key.equals(lock)) {
          // force open
          if (force) {
            // A forced unlock uses the held key's name, which does not match the lock and may be
            // null; if it fails, the player only hears the locked sound.
            if (Padlocks.unlockContainer(block, key, true)) {
              PadLock.logger.info(String.format("%s broke a lock at [%d,%d,%d]",
                                                player.getName(),
                                                block.getX(),
                                                block.getY(),
                                                block.getZ()));
              MessageUtil.actionBar(player, "&6*breaks the lock*");
              player.getWorld().playSound(block.getLocation(), Sound.BLOCK_METAL_BREAK, 1f, 1f);
            }
            else {
              MessageUtil.actionBar(player, getBlockName(block) + " is locked!");
              player.getWorld().playSound(block.getLocation(), Sound.BLOCK_CHEST_LOCKED, 1f, 1f);
            }
          }
          else {
            MessageUtil.actionBar(player, getBlockName(block) + " is locked!");
            player.getWorld().playSound(block.getLocation(), Sound.BLOCK_CHEST_LOCKED, 1f, 1f);
          }

          // cancel event
          return true;
        }
        else {
          // remove lock
          if (Padlocks.unlockContainer(block, key)) {
            MessageUtil.actionBar(player, getBlockName(block) + " is now &a&lunlocked&r!");
            player.getWorld().playSound(block.getLocation(), Sound.BLOCK_TRIPWIRE_CLICK_ON, 1f, 1f);

            //cancel event
            return true;
          }
        }
      }
      else {
        // An unnamed hook yields null, so nothing is locked and the method returns false.
        String key = getKeyInHand(player);
        if (key != null) {
          // Containers whose name is on the accessible list can be locked only by operators.
          if (isAccessible(block) && !player.isOp()) {
            MessageUtil.actionBar(player, getBlockName(block) + " is &c&llocked open&r!");
            player.getWorld().playSound(block.getLocation(), Sound.BLOCK_CHEST_LOCKED, 1f, 1f);
          }
          else {
            // The hook's display name becomes the lock, so any tripwire hook renamed to the same
            // text will match it.
            if (Padlocks.lockContainer(block, key)) {
              MessageUtil.actionBar(player, getBlockName(block) + " is now &c&llocked&r!");
              player.getWorld().playSound(block.getLocation(), Sound.BLOCK_TRIPWIRE_CLICK_ON, 1f, 1f);

              //cancel event
              return true;
            }
          }
        }
      }
    }
    else {
      if (hasEmptyHand(player)) {
        if (Padlocks.isContainerLocked(block)) {
          boolean force = player.hasPermission("padlock.bypass");
          // Bypass with an empty hand breaks the lock, so the vanilla open can proceed.
          if (force) {
            // Passes a null key with force set, and the result is ignored, so the click returns
            // false even if the unlock did not happen.
            Padlocks.unlockContainer(block, null, true);
            PadLock.logger.info(String.format("%s broke a lock at [%d,%d,%d]",
                                    player.getName(),
                                    block.getX(),
                                    block.getY(),
                                    block.getZ()));
            MessageUtil.actionBar(player, "&6*breaks the lock*");
            player.getWorld().playSound(block.getLocation(), Sound.BLOCK_IRON_TRAPDOOR_OPEN, 1f, 1f);

            //allow vanilla handling of the open inventory request
            return false;
          }
          else {
            MessageUtil.actionBar(player, getBlockName(block) + " is locked!");
            player.getWorld().playSound(block.getLocation(), Sound.BLOCK_CHEST_LOCKED, 1f, 1f);
            //cancel event
            return true;
          }
        }
      }
      else {
        if (Padlocks.isContainerLocked(block)) {
          MessageUtil.actionBar(player, getBlockName(block) + " is locked!");
          player.getWorld().playSound(block.getLocation(), Sound.BLOCK_CHEST_LOCKED, 1f, 1f);
          //cancel event
          return true;
        }
      }
    }

    // Reached when the click touched no lock, including a failed lock or unlock, so vanilla
    // handling continues.
    return false;
  }

  private static boolean hasEmptyHand(Player player) {
    // Empty means the main hand holds AIR; the off hand is not checked.
    return player.getInventory().getItemInMainHand().getType().equals(Material.AIR);
  }

  private static boolean hasKeyInHand(Player player) {
    return player.getInventory().getItemInMainHand().getType().equals(Material.TRIPWIRE_HOOK);
  }

  /**
   * Returns null unless the main hand holds a tripwire hook with a display name.
   */
  private static String getKeyInHand(final Player player) {
    ItemStack item = player.getInventory().getItemInMainHand();
    if (item.getType().equals(Material.TRIPWIRE_HOOK) && item.hasItemMeta()) {
      ItemMeta itemMeta = item.getItemMeta();
      if (itemMeta != null && itemMeta.hasDisplayName()) {
        return itemMeta.getDisplayName();
      }
    }
    return null;
  }

  private static boolean isMatchingKey(final ItemStack item, final String lock) {
    if (item != null && item.getType().equals(Material.TRIPWIRE_HOOK) && item.hasItemMeta()) {
      ItemMeta itemMeta = item.getItemMeta();
      if (itemMeta != null && itemMeta.hasDisplayName()) {
        String key = itemMeta.getDisplayName();
        // Key and lock must match exactly, including case.
        return lock.equals(key);
      }
    }
    return false;
  }

  /**
   * In hand or inventory mode the main hand is checked first, then the off hand; inventory mode
   * also scans slots 0 to 35. With neither mode set, nothing matches, so only bypass or an
   * accessible name opens a locked container.
   */
  private static boolean hasMatchingKey(Player player, String lock, boolean remove_on_use) {
    PlayerInventory playerInventory = player.getInventory();

    if (Config.padlock_hand || Config.padlock_inventory) {
      // check if the main hand holds the key
      if (isMatchingKey(playerInventory.getItemInMainHand(), lock)) {
        // Setting AIR removes the whole stack, so a stack of three identical keys is all consumed
        // by one use.
        if (remove_on_use)
          playerInventory.setItemInMainHand(new ItemStack(Material.AIR));
        return true;
      }
      // check if the off hand holds the key
      if (isMatchingKey(playerInventory.getItemInOffHand(), lock)) {
        if (remove_on_use)
          playerInventory.setItemInOffHand(new ItemStack(Material.AIR));
        return true;
      }
    }

    if (Config.padlock_inventory) {
      // check if the player has the key anywhere in their inventory
      for (int slot = 0; slot < 36; slot++) {
        ItemStack item = playerInventory.getItem(slot);
        if (isMatchingKey(item, lock)) {
          if (remove_on_use)
            playerInventory.setItem(slot, new ItemStack(Material.AIR));
          return true;
        }
      }
    }

    return false;
  }

  /**
   * A lock is one-time when it contains the trimmed configured text: " once " becomes "once",
   * which "once-vault" contains. Empty configured text means no lock is one-time.
   */
  private static boolean isOneTimeKey(String lock) {
    if (Config.padlock_one_time_key.isEmpty())
      return false;
    return lock.contains(Config.padlock_one_time_key.trim());
  }

  /**
   * Chests are named by size; any other block uses MessageUtil.readable on its material name.
   */
  private static String getBlockName(Block block) {
    String name;

    BlockState bs = block.getState();
    if (bs instanceof Chest) {
      Chest chest = (Chest) bs;
      boolean dc = (chest.getInventory().getHolder() instanceof DoubleChest);
      if (dc)
        name = "Large Chest";
      else
        name = "Chest";
    }
    else
      name = MessageUtil.readable(block.getType().name());

    return name;
  }

  /**
   * Only neighbours of the same chest type count, so a chest placed beside a locked trapped chest
   * is not forced single. The key check passes false, so a one-time key is never consumed by
   * placement.
   */
  private static boolean preventChestPlacement(Player player, Chest chest, Location location) {
    Block target = location.getBlock();
    if (PadLock.nms.isLockable(target)) {
      BlockState bs = target.getState();
      if ( bs instanceof Chest) {
        if (chest.getType().equals(target.getType()) && Padlocks.isContainerLocked(target)) {
          String lock = Padlocks.getContainerLock(target);
          if (!hasMatchingKey(player, lock, false)) {
            MessageUtil.actionBar(player, "Chest is locked!");
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * Returns false only when the block above is a locked lockable container and the player lacks a
   * matching key; the check passes false, so no key is consumed.
   */
  private static boolean canPlaceHopper(Player player, Location location) {
    Block target = location.getBlock();
    if (PadLock.nms.isLockable(target)) {
      if (Padlocks.isContainerLocked(target)) {
        String lock = Padlocks.getContainerLock(target);
        if (!hasMatchingKey(player, lock, false)) {
          MessageUtil.actionBar(player, getBlockName(target) + " above is locked!");
          return false;
        }
      }
    }

    return true;
  }

}
