// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
  /**
   * Read and YAML errors propagate here; Bukkit logs them and returns an empty configuration
   * instead.
   */
  @SuppressWarnings("unchecked")
  public static YamlConfiguration loadConfiguration(Reader reader) throws IOException {
    YamlConfiguration config = new YamlConfiguration();
    try (Reader in = reader) {
      Object data = new Yaml().load(in);
      if (data instanceof Map)
        config.root.putAll((Map<String, Object>) data);
    }
    return config;
  }

  @Override
  public String saveToString() {
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    return new Yaml(options).dump(values());
  }
}
