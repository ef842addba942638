// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
  BukkitScheduler getScheduler();

  PluginManager getPluginManager();
}
