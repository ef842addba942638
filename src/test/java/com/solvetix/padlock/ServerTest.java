package com.solvetix.padlock;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Lockable;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R3.CraftBlock;
import org.bukkit.craftbukkit.v1_16_R3.CraftPlayer;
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
  CraftPlayer builder;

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
    builder = server.addPlayer("builder");
  }

  /** A block that the builder placed at height 64. */
  CraftBlock place(Material type, int x, int z, BlockFace facing) {
    CraftBlock block = world.getBlockAt(x, 64, z);
    builder.place(block, type, facing);
    return block;
  }

  /** Locks the blocks directly, without the plug-in. */
  static void lock(String key, Block... blocks) {
    for (Block block : blocks) {
      BlockState state = block.getState();
      ((Lockable) state).setLock(key);
      state.update();
    }
  }

  static String lockOf(Block block) {
    return ((Lockable) block.getState()).getLock();
  }

  CraftPlayer player(String name, ItemStack inHand) {
    CraftPlayer player = server.addPlayer(name);
    player.getInventory().setItemInMainHand(inHand);
    return player;
  }

  /** The player's action bar without its colour codes. */
  static String bar(CraftPlayer player) {
    return player.getActionBar() == null ? null : player.getActionBar().replaceAll("§.", "");
  }

  static ItemStack key(String name) {
    ItemStack hook = new ItemStack(Material.TRIPWIRE_HOOK);
    ItemMeta meta = hook.getItemMeta();
    meta.setDisplayName(name);
    hook.setItemMeta(meta);
    return hook;
  }
}
