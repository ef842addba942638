// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_BLOCK }
