// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.command;

public interface CommandSender {
  void sendMessage(String message);

  String getName();

  /** True when granted, else when the sender is op. */
  boolean hasPermission(String name);

  boolean isOp();
}
