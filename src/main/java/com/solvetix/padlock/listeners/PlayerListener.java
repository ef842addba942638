/*
 * Sends uncancelled player interactions to the Padlock module while locking is enabled; it runs
 * after other handlers, and Padlock decides whether to cancel.
 */
package com.solvetix.padlock.listeners;

import com.solvetix.padlock.config.Config;
import com.solvetix.padlock.modules.Padlock;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerListener implements Listener {
  @EventHandler (priority=EventPriority.HIGHEST)
  public void onPlayerInteract(PlayerInteractEvent event) {
    if (event == null || event.isCancelled())
      return;

    if (Config.padlock_enabled)
      Padlock.onPlayerInteract(event);
  }
}
