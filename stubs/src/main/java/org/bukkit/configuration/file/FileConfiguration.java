// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Settings under dotted paths; a path that is not set here is read from the defaults. */
public abstract class FileConfiguration {
  final Map<String, Object> root = new LinkedHashMap<>();
  private FileConfiguration defaults;
  private final FileConfigurationOptions options = new FileConfigurationOptions();

  public FileConfigurationOptions options() { return options; }

  public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

  public boolean contains(String path) { return get(path) != null; }

  public Object get(String path) {
    Object value = root;
    for (String key : path.split("\\."))
      value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
    return value == null && defaults != null ? defaults.get(path) : value;
  }

  /**
   * A null value is stored here as an entry, whereas Bukkit removes the key; a path segment that
   * already holds a non-map value throws ClassCastException here, whereas Bukkit replaces it with
   * a new section.
   */
  @SuppressWarnings("unchecked")
  public void set(String path, Object value) {
    Map<String, Object> section = root;
    String[] keys = path.split("\\.");
    for (int i = 0; i < keys.length - 1; i++)
      section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
    section.put(keys[keys.length - 1], value);
  }

  public int getInt(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

  public String getString(String path) {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public List<String> getStringList(String path) {
    List<String> list = new ArrayList<>();
    Object value = get(path);
    if (value instanceof List)
      for (Object item : (List<?>) value)
        list.add(String.valueOf(item));
    return list;
  }

  /** The settings to write: with copyDefaults, the defaults overlaid by the values set here. */
  Map<String, Object> values() {
    return options.copyDefaults && defaults != null ? merge(defaults.values(), root) : root;
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> merge(Map<String, Object> base, Map<String, Object> over) {
    Map<String, Object> out = new LinkedHashMap<>(base);
    over.forEach((key, value) -> out.put(key, value instanceof Map && base.get(key) instanceof Map
        ? merge((Map<String, Object>) base.get(key), (Map<String, Object>) value) : value));
    return out;
  }

  public abstract String saveToString();

  public void save(File file) throws IOException {
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
  }
}
