/*
 * Hands block place, break and damage events to the Padlock module while locking is enabled. Any
 * event an earlier handler already cancelled is skipped, so Padlock only judges actions still
 * pending and may cancel them itself.
 */
package com.solvetix.padlock.listeners;

import com.solvetix.padlock.config.Config;
import com.solvetix.padlock.modules.Padlock;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockListener implements Listener {
  /**
   * HIGHEST priority runs after lower-priority handlers, so the cancelled check reflects their
   * decisions.
   */
  @EventHandler (priority=EventPriority.HIGHEST)
  public void onBlockPlace(BlockPlaceEvent event) {
    if (event == null || event.isCancelled())
      return;

    if (Config.padlock_enabled)
      Padlock.onBlockPlace(event);
  }

  @EventHandler (priority=EventPriority.HIGHEST)
  public void onBlockBreak(BlockBreakEvent event) {
    if (event == null || event.isCancelled())
      return;

    if (Config.padlock_enabled)
      Padlock.onBlockBreak(event);
  }

  @EventHandler (priority=EventPriority.HIGHEST)
  public void onBlockDamage(BlockDamageEvent event) {
    if (event == null || event.isCancelled())
      return;

    if (Config.padlock_enabled)
      Padlock.onBlockDamage(event);
  }
}
