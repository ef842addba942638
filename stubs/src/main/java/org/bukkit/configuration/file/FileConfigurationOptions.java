// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
  boolean copyDefaults;

  /** With true, a save writes the defaults too. */
  public FileConfigurationOptions copyDefaults(boolean value) {
    copyDefaults = value;
    return this;
  }
}
