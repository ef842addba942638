// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.block;

import org.bukkit.Nameable;

/** Lockable and nameable, but not a Container. */
public interface Beacon extends BlockState, Lockable, Nameable { }
