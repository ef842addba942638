// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.block;

import org.bukkit.Nameable;
import org.bukkit.inventory.InventoryHolder;

public interface Container extends BlockState, InventoryHolder, Lockable, Nameable { }
