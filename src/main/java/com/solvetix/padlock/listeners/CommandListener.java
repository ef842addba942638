package com.solvetix.padlock.listeners;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.TabCompleteEvent;

public class CommandListener implements Listener {
  @EventHandler (priority=EventPriority.HIGHEST)
  public void onTabComplete(final TabCompleteEvent event) {
    String buffer = event.getBuffer();
    CommandSender sender = event.getSender();
    List<String> completions = event.getCompletions();

    // replace the default completions for the padlock command
    if (buffer.equalsIgnoreCase("/padlock ")) {
      // remove all entries
      completions.clear();

      // build a new list
      boolean canReload = true;
      // Senders that are not players, such as the console, always get "reload".
      if (sender instanceof Player) {
        Player player = (Player) sender;
        canReload = player.hasPermission("padlock.reload");
      }
      if (canReload)
        completions.add("reload");

      // update completions with the modified list
      event.setCompletions(completions);
    }
  }
}
