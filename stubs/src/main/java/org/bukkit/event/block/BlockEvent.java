// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** A player's action on a block. */
public abstract class BlockEvent extends Event {
  private final Block block;
  private final Player player;

  protected BlockEvent(Block block, Player player) {
    this.block = block;
    this.player = player;
  }

  public Block getBlock() { return block; }

  public Player getPlayer() { return player; }
}
