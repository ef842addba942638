package com.solvetix.padlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_16_R3.CraftBlock;
import org.bukkit.craftbukkit.v1_16_R3.CraftPlayer;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {
  @Test
  void reloadPutsTheChangedConfigInForceForThoseAllowed() throws Exception {
    start("padlock:", "  enabled: true", "  keymode: inventory");
    CraftBlock block = place(Material.CHEST, 0, 0, BlockFace.NORTH);
    lock("Gate", block);
    CraftPlayer owner = server.addPlayer("owner");
    owner.getInventory().setItem(20, key("Gate"));
    // The file now asks for the key in hand, but the running plug-in keeps the inventory keymode
    // until a permitted reload.
    writeConfig("padlock:", "  enabled: true", "  keymode: hand");

    CraftPlayer guest = server.addPlayer("guest");
    server.dispatchCommand(guest, "padlock reload");
    owner.rightClick(block);
    assertNotNull(owner.getOpenInventory(), "a key in the inventory still opens");

    CraftPlayer admin = server.addPlayer("admin");
    admin.grant("padlock.reload");
    // With no argument onCommand returns false, so the server sends the usage; that is the first
    // of the two messages expected below.
    server.dispatchCommand(admin, "padlock");
    server.dispatchCommand(admin, "padlock reload");
    assertEquals(Arrays.asList("/padlock reload", "PadLock configuration reloaded."), admin.getMessages());
    owner.rightClick(block);
    // After the reload the key left in slot 20 no longer counts, so the chest stays shut.
    assertEquals("Chest is locked!", bar(owner));
  }

  @Test
  void tabCompletionOffersReloadToThoseAllowed() throws Exception {
    start();
    CraftPlayer admin = server.addPlayer("admin");
    admin.grant("padlock.reload");
    CraftPlayer guest = server.addPlayer("guest");

    assertEquals(Collections.singletonList("reload"), server.tabComplete(server.getConsoleSender(), "/padlock "));
    assertEquals(Collections.singletonList("reload"), server.tabComplete(admin, "/padlock "));
    assertEquals(Collections.emptyList(), server.tabComplete(guest, "/padlock "));
  }
}
