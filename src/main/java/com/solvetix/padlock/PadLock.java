package com.solvetix.padlock;

import com.solvetix.padlock.config.Config;
import com.solvetix.padlock.listeners.BlockListener;
import com.solvetix.padlock.listeners.CommandListener;
import com.solvetix.padlock.listeners.InventoryListener;
import com.solvetix.padlock.listeners.PlayerListener;
import com.solvetix.padlock.nms.NMS;

import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: it reads the configuration, picks the adapter of the server's version
 * and registers the listeners. It runs its own command, /padlock reload.
 */
public class PadLock extends JavaPlugin {
  public static PadLock plugin;
  public static Logger logger;
  public static NMS nms;

  private Config config;

  @Override
  public void onEnable() {
    plugin = this;
    logger = getLogger();
    config = new Config();

    // The server class's package ends in the server version, e.g. v1_16_R3, which names the adapter.
    String version = getServer().getClass().getPackage().getName();
    version = version.substring(version.lastIndexOf('.') + 1);
    try {
      nms = (NMS) Class.forName("com.solvetix.padlock.nms." + version).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("No adapter for server version " + version, e);
    }

    PluginManager pm = getServer().getPluginManager();
    pm.registerEvents(new BlockListener(), this);
    pm.registerEvents(new CommandListener(), this);
    pm.registerEvents(new InventoryListener(), this);
    pm.registerEvents(new PlayerListener(), this);
  }

  /**
   * The server checks the padlock.reload permission from plugin.yml first; false makes it send the
   * usage.
   */
  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (args.length != 1 || !args[0].equalsIgnoreCase("reload"))
      return false;

    config.reloadConfig();
    sender.sendMessage("PadLock configuration reloaded.");
    return true;
  }
}
