package com.solvetix.padlock;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.io.TempDir;

/** Runs PadLock in the stand-in server, which loads it from its plugin.yml as a server does. */
abstract class ServerTest {
  @TempDir
  File folder;
  CraftServer server;
  CraftWorld world;

  File configFile() {
    return new File(folder, "plugins/PadLock/config.yml");
  }

  /** Writes config.yml as a server owner would. */
  void writeConfig(String... lines) throws IOException {
    configFile().getParentFile().mkdirs();
    Files.write(configFile().toPath(), Arrays.asList(lines));
  }

  FileConfiguration readConfig() throws IOException {
    return YamlConfiguration.loadConfiguration(Files.newBufferedReader(configFile().toPath()));
  }

  /** Starts the server with PadLock, after writing config.yml from the lines given, if any. */
  void start(String... config) throws IOException {
    if (config.length > 0)
      writeConfig(config);
    server = new CraftServer(folder);
    assertNotNull(server.loadPlugin(new File("target/classes")), "PadLock enabled");
    world = server.getWorld();
  }

  static ItemStack key(String name) {
    ItemStack hook = new ItemStack(Material.TRIPWIRE_HOOK);
    ItemMeta meta = hook.getItemMeta();
    meta.setDisplayName(name);
    hook.setItemMeta(meta);
    return hook;
  }
}
