// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import org.bukkit.configuration.file.YamlConfiguration;

/** A plug-in's plugin.yml. */
public final class PluginDescriptionFile {
  private final YamlConfiguration yml;

  public PluginDescriptionFile(InputStream stream) throws IOException {
    yml = YamlConfiguration.loadConfiguration(new InputStreamReader(stream, StandardCharsets.UTF_8));
  }

  public String getName() { return yml.getString("name"); }

  public String getVersion() { return yml.getString("version"); }

  public String getMain() { return yml.getString("main"); }

  /** Each command's settings (permission, usage, ...) by its name. */
  @SuppressWarnings("unchecked")
  public Map<String, Map<String, Object>> getCommands() {
    Object commands = yml.get("commands");
    return commands instanceof Map ? (Map<String, Map<String, Object>>) commands : Collections.emptyMap();
  }
}
