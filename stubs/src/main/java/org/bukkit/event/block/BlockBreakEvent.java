// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockBreakEvent extends BlockEvent {
  public BlockBreakEvent(Block block, Player player) { super(block, player); }
}
