/*
 * Passes item moves between inventories, such as hopper transfers, to the Padlock module while
 * locking is enabled, skipping moves that earlier handlers already cancelled.
 */
package com.solvetix.padlock.listeners;

import com.solvetix.padlock.config.Config;
import com.solvetix.padlock.modules.Padlock;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryMoveItemEvent;

public class InventoryListener implements Listener {
  @EventHandler (priority=EventPriority.HIGHEST)
  public void onInventoryMoveItem(InventoryMoveItemEvent event) {
    if (event == null || event.isCancelled())
      return;

    if (Config.padlock_enabled)
      Padlock.onInventoryMoveItem(event);
  }
}
