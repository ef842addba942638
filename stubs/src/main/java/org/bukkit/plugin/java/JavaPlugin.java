// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
  private Server server;
  private PluginDescriptionFile description;
  private File configFile;
  private URLClassLoader loader;
  private FileConfiguration config;

  final void init(Server server, PluginDescriptionFile description, File dataFolder, URLClassLoader loader) {
    this.server = server;
    this.description = description;
    this.configFile = new File(dataFolder, "config.yml");
    this.loader = loader;
  }

  public void onEnable() { }

  /** Runs the plug-in's commands from plugin.yml; false makes the server send the usage. */
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    return false;
  }

  @Override
  public String getName() { return description.getName(); }

  public PluginDescriptionFile getDescription() { return description; }

  public Server getServer() { return server; }

  /**
   * Bukkit's plug-in logger prefixes messages with the plug-in's name; this plain named logger
   * does not.
   */
  public Logger getLogger() { return Logger.getLogger(getName()); }

  /** plugins/<name>/config.yml, with the jar's config.yml as defaults. */
  public FileConfiguration getConfig() {
    if (config == null)
      reloadConfig();
    return config;
  }

  /** Loads the settings anew into a new configuration object. */
  public void reloadConfig() {
    try {
      config = configFile.exists()
          ? YamlConfiguration.loadConfiguration(Files.newBufferedReader(configFile.toPath()))
          : new YamlConfiguration();
      URL defaults = loader.findResource("config.yml");
      if (defaults != null)
        config.setDefaults(YamlConfiguration.loadConfiguration(
            new InputStreamReader(defaults.openStream(), StandardCharsets.UTF_8)));
    }
    catch (IOException e) {
      // An unreadable config.yml throws here, while Bukkit's reloadConfig logs the error and keeps
      // an empty configuration.
      throw new UncheckedIOException(e);
    }
  }

  public void saveConfig() {
    try {
      getConfig().save(configFile);
    }
    catch (IOException e) {
      getLogger().log(Level.SEVERE, "Could not save " + configFile, e);
    }
  }
}
