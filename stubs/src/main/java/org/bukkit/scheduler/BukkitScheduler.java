// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
  /** Runs the task when the server reaches the tick that is delay ticks away. */
  BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
}
