// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.event;

/** Handlers run in this order. */
public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
