// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
  /** Finds the listener's @EventHandler methods. */
  void registerEvents(Listener listener, Plugin plugin);

  /** Runs the handlers from LOWEST to MONITOR priority. */
  void callEvent(Event event);
}
