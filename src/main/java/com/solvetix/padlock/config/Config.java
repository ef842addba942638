/*
 * Copies the plugin configuration into public static fields that the listeners and the Padlock
 * module read directly. The constructor and reloadConfig both fetch the configuration object and
 * run parseConfig. A key is copied only when present, so an absent key keeps the field's current
 * value. The padlock keys other than enabled are read only while padlock.enabled is true.
 */
package com.solvetix.padlock.config;

import com.solvetix.padlock.PadLock;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;

public class Config {
  private static FileConfiguration fc;
  private static final int config_version = 1;

  public static   boolean         debug                          = false;
  public static   Boolean         padlock_enabled                = false;
  public static   Boolean         padlock_inventory              = false;
  public static   Boolean         padlock_hand                   = false;
  public static   Boolean         padlock_flow                   = true;
  public static   List<String>    padlock_accessible             = new ArrayList<String>();
  public static   String          padlock_one_time_key           = "";

  public Config() {
    fc = PadLock.plugin.getConfig();
    parseConfig();
  }

  private void parseConfig() {
    // A file with no configVersion counts as version 0, so it is upgraded before parsing.
    int version = fc.contains("configVersion") ? fc.getInt("configVersion") : 0;
    if (version < config_version)
      upgradeConfig();

    if (fc.contains("debug"))
      debug = fc.getBoolean("debug");

    if (fc.contains("padlock.enabled"))
      padlock_enabled = fc.getBoolean("padlock.enabled");

    if (padlock_enabled) {
      // An absent keymode stays "unlocked", which matches neither "inventory" nor "hand", so both
      // key modes end up false.
      String keymode = "unlocked";
      if (fc.contains("padlock.keymode"))
        keymode = fc.getString("padlock.keymode");

      if (keymode != null) {
        Config.padlock_inventory = keymode.equalsIgnoreCase("inventory");
        Config.padlock_hand = keymode.equalsIgnoreCase("hand");
      }

      if (fc.contains("padlock.flow"))
        padlock_flow = fc.getBoolean("padlock.flow");

      if (fc.contains("padlock.accessible"))
        padlock_accessible = fc.getStringList("padlock.accessible");

      if (fc.contains("padlock.one_time_key"))
        padlock_one_time_key = fc.getString("padlock.one_time_key");
    }
  }

  private void upgradeConfig() {
    PadLock.logger.log(Level.WARNING, "Upgrading config file to the latest version");
    fc.options().copyDefaults(true);
    fc.set("configVersion", config_version);
    PadLock.plugin.saveConfig();
  }

  public void reloadConfig() {
    if (debug)
      PadLock.logger.info("Reloading configuration");

    // Reloading replaces the plugin's configuration object, so fc must be fetched again before
    // parsing.
    PadLock.plugin.reloadConfig();
    fc = PadLock.plugin.getConfig();
    parseConfig();
  }
}
