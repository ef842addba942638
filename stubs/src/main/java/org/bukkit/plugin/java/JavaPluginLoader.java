// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real API).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.net.URLClassLoader;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
  private JavaPluginLoader() { }

  /** Reads plugin.yml from the plug-in's jar (or classes folder) and creates its main class. */
  public static JavaPlugin load(Server server, File file, File pluginsFolder) throws Exception {
    URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() },
                                               JavaPluginLoader.class.getClassLoader());
    URL yml = loader.findResource("plugin.yml");
    if (yml == null)
      throw new FileNotFoundException("plugin.yml in " + file);
    PluginDescriptionFile description = new PluginDescriptionFile(yml.openStream());
    JavaPlugin plugin = Class.forName(description.getMain(), true, loader)
        .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
    plugin.init(server, description, new File(pluginsFolder, description.getName()), loader);
    return plugin;
  }
}
