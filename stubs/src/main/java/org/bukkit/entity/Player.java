// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
  PlayerInventory getInventory();

  InventoryView openInventory(Inventory inventory);

  boolean isSneaking();

  World getWorld();

  Server getServer();

  Spigot spigot();

  class Spigot {
    public void sendMessage(ChatMessageType position, BaseComponent... components) {
      throw new UnsupportedOperationException();
    }
  }
}
