/*
 * Checks start-up: a first start writes config.yml with the defaults and configVersion 1 and loads
 * the adapter named by the server's version. An older file without a version is upgraded to
 * version 1, keeping its own values and gaining the missing keys.
 */
package com.solvetix.padlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvetix.padlock.config.Config;
import com.solvetix.padlock.nms.v1_16_R3;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
  @Test
  void startWritesTheDefaultsAndPicksTheServersAdapter() throws Exception {
    start();

    FileConfiguration written = readConfig();
    assertEquals(1, written.getInt("configVersion"));
    assertTrue(written.getBoolean("padlock.enabled"));
    assertEquals("hand", written.getString("padlock.keymode"));
    assertTrue(written.getBoolean("padlock.flow"));
    assertEquals("", written.getString("padlock.one_time_key"));
    assertTrue(PadLock.nms instanceof v1_16_R3);
  }

  @Test
  void startUpgradesAnOlderConfigKeepingItsValues() throws Exception {
    start("padlock:", "  enabled: true", "  keymode: inventory", "  flow: false");

    FileConfiguration written = readConfig();
    assertEquals(1, written.getInt("configVersion"));
    assertEquals("inventory", written.getString("padlock.keymode"));
    assertFalse(written.getBoolean("padlock.flow"));
    assertTrue(written.contains("padlock.accessible"));
    // The static Config fields follow the file's values, not the defaults.
    assertTrue(Config.padlock_inventory);
    assertFalse(Config.padlock_flow);
  }
}
