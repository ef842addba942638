// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.event;

/** Every event of this stand-in can be cancelled; the real API has that on Cancellable. */
public abstract class Event {
  private boolean cancelled;

  public boolean isCancelled() { return cancelled; }

  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
