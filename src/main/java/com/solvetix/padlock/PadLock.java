package com.solvetix.padlock;

import com.solvetix.padlock.config.Config;
import com.solvetix.padlock.listeners.BlockListener;
import com.solvetix.padlock.listeners.CommandListener;
import com.solvetix.padlock.listeners.InventoryListener;
import com.solvetix.padlock.listeners.PlayerListener;
import com.solvetix.padlock.nms.NMS;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: it reads the configuration, picks the adapter of the server's version
 * and registers the listeners.
 */
public class PadLock extends JavaPlugin {
  public static PadLock plugin;
  public static Logger logger;
  public static NMS nms;

  @Override
  public void onEnable() {
    plugin = this;
    logger = getLogger();
    new Config();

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
}
