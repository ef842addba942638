package com.solvetix.padlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Material;
import org.bukkit.Nameable;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.craftbukkit.v1_16_R3.CraftBlock;
import org.bukkit.craftbukkit.v1_16_R3.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The locking jobs, driven as players drive them in the stand-in server. */
class PadlockTest extends ServerTest {
  Sound lastSound() {
    return world.getSounds().get(world.getSounds().size() - 1);
  }

  /** A sneaking right-click; true when the click was cancelled. */
  static boolean sneakClick(CraftPlayer player, Block block) {
    // Sneaking is set and not cleared here, so it carries over to later clicks by the same player.
    player.setSneaking(true);
    return player.rightClick(block).isCancelled();
  }

  static void name(Block block, String name) {
    BlockState state = block.getState();
    ((Nameable) state).setCustomName(name);
    state.update();
  }

  static Inventory opened(CraftPlayer player) {
    // Null when the player has no inventory open, so a test can assert that nothing opened.
    return player.getOpenInventory() == null ? null : player.getOpenInventory().getTopInventory();
  }

  @Test
  void lockingLocksEveryLockableKindAndBothHalvesOfADoubleChest() throws Exception {
    start();
    CraftBlock chest = place(Material.CHEST, 0, 0, BlockFace.NORTH);
    CraftPlayer owner = player("owner", key("Gate"));

    assertTrue(sneakClick(owner, chest));
    assertEquals("Gate", lockOf(chest));
    // The raw bar is checked for the red bold codes around locked, before bar strips them for the
    // plain comparison.
    assertTrue(owner.getActionBar().contains("§c§llocked"));
    assertEquals("Chest is now locked!", bar(owner));
    assertEquals(Sound.BLOCK_TRIPWIRE_CLICK_ON, lastSound());

    CraftBlock left = place(Material.CHEST, 5, 0, BlockFace.NORTH);
    // Chests at x 5 and 6, both facing north, join into a double chest, so locking the right half
    // must lock the left too.
    CraftBlock right = place(Material.CHEST, 6, 0, BlockFace.NORTH);
    assertTrue(sneakClick(owner, right));
    assertEquals("Gate", lockOf(left));
    assertEquals("Gate", lockOf(right));

    int x = 10;
    for (Material type : new Material[] { Material.FURNACE, Material.BARREL, Material.HOPPER, Material.BEACON }) {
      // x rises once per kind, putting the four blocks at x 10 to 13; the kind's name labels any
      // failing assertion.
      CraftBlock block = place(type, x++, 0, BlockFace.NORTH);
      assertTrue(sneakClick(owner, block), type.name());
      assertEquals("Gate", lockOf(block), type.name());
    }
  }

  @Test
  void lockingNeedsANamedHookAndSparesAccessibleContainersFromNonOps() throws Exception {
    start("padlock:", "  enabled: true", "  accessible: [Public]");
    CraftBlock chest = place(Material.CHEST, 0, 0, BlockFace.NORTH);
    CraftBlock open = place(Material.CHEST, 0, 5, BlockFace.NORTH);
    name(open, "Public");

    // A hook without a display name gives no key: the click is not cancelled and the lock stays
    // empty.
    assertFalse(sneakClick(player("plain", new ItemStack(Material.TRIPWIRE_HOOK)), chest));
    assertEquals("", lockOf(chest));

    CraftPlayer guest = player("guest", key("Gate"));
    // Public is listed under accessible, so a non-op gets the locked-open message and no lock is
    // set.
    sneakClick(guest, open);
    assertEquals("", lockOf(open));
    assertEquals("Chest is locked open!", bar(guest));

    CraftPlayer op = player("op", key("Gate"));
    op.setOp(true);
    assertTrue(sneakClick(op, open));
    assertEquals("Gate", lockOf(open));
  }

  @Test
  void unlockingNeedsTheMatchingKey() throws Exception {
    start();
    CraftBlock chest = place(Material.CHEST, 0, 0, BlockFace.NORTH);
    lock("Gate", chest);

    CraftPlayer stranger = player("stranger", key("Door"));
    // A hook named Door does not match Gate: the click is cancelled and the lock is kept.
    assertTrue(sneakClick(stranger, chest));
    assertEquals("Gate", lockOf(chest));
    assertEquals("Chest is locked!", bar(stranger));

    CraftPlayer owner = player("owner", key("Gate"));
    assertTrue(sneakClick(owner, chest));
    assertEquals("", lockOf(chest));
    assertEquals("Chest is now unlocked!", bar(owner));

    // A beacon is lockable but not a Container here, and unlocking still works on it.
    CraftBlock beacon = place(Material.BEACON, 5, 0, BlockFace.NORTH);
    lock("Gate", beacon);
    assertTrue(sneakClick(owner, beacon));
    assertEquals("", lockOf(beacon));
  }

  @Test
  void openingNeedsTheKeyWhereTheKeymodeLooks() throws Exception {
    start("padlock:", "  enabled: true", "  keymode: hand", "  accessible: [Public]");
    CraftBlock left = place(Material.CHEST, 0, 0, BlockFace.NORTH);
    CraftBlock right = place(Material.CHEST, 1, 0, BlockFace.NORTH);
    CraftBlock furnace = place(Material.FURNACE, 5, 0, BlockFace.NORTH);
    CraftBlock open = place(Material.BARREL, 6, 0, BlockFace.NORTH);
    name(open, "Public");
    lock("Gate", left, right, furnace, open);

    // Stone fills the main hand, so the key in the off hand is what hand keymode finds.
    CraftPlayer owner = player("owner", new ItemStack(Material.STONE));
    owner.getInventory().setItemInOffHand(key("Gate"));
    assertTrue(owner.rightClick(left).isCancelled());
    // Though the click is cancelled, the double chest's inventory is open and both halves keep the
    // lock.
    assertTrue(opened(owner).getHolder() instanceof DoubleChest);
    assertEquals("Gate", lockOf(left));
    assertEquals("Gate", lockOf(right));

    CraftPlayer pocket = player("pocket", null);
    // The key sits only in slot 20, outside both hands, so hand keymode refuses; a double chest is
    // named Large Chest.
    pocket.getInventory().setItem(20, key("Gate"));
    pocket.rightClick(left);
    assertNull(opened(pocket));
    assertEquals("Large Chest is locked!", bar(pocket));
    assertEquals(Sound.BLOCK_CHEST_LOCKED, lastSound());
    pocket.rightClick(furnace);
    assertEquals("Furnace is locked!", bar(pocket));
    // The barrel is locked but named Public, so it opens without a key.
    pocket.rightClick(open);
    assertSame(open, opened(pocket).getLocation().getBlock());

    // A second start makes a fresh server with the new config, where the inventory keymode finds
    // the key in slot 20 and opens without removing the lock.
    start("padlock:", "  enabled: true", "  keymode: inventory");
    CraftBlock chest = place(Material.CHEST, 0, 0, BlockFace.NORTH);
    lock("Gate", chest);
    CraftPlayer carrier = player("carrier", null);
    carrier.getInventory().setItem(20, key("Gate"));
    carrier.rightClick(chest);
    assertSame(chest, opened(carrier).getLocation().getBlock());
    assertEquals("Gate", lockOf(chest));
  }

  @Test
  void aOneTimeKeyIsUsedUpAndTakesTheLockAway() throws Exception {
    // The quotes keep the leading space, so the suffix is ' once' and the key Gate once ends with
    // it.
    start("padlock:", "  enabled: true", "  one_time_key: ' once'");
    CraftBlock chest = place(Material.CHEST, 0, 0, BlockFace.NORTH);
    lock("Gate once", chest);
    CraftPlayer owner = player("owner", key("Gate once"));

    // The click opens normally, the lock is cleared and the key is used up, leaving air in the
    // main hand.
    assertFalse(owner.rightClick(chest).isCancelled());
    assertEquals("", lockOf(chest));
    assertEquals(Material.AIR, owner.getInventory().getItemInMainHand().getType());
  }

  @Test
  void bypassPicksAndBreaksLocks() throws Exception {
    start();
    CraftBlock chest = place(Material.CHEST, 0, 0, BlockFace.NORTH);
    CraftBlock other = place(Material.CHEST, 5, 0, BlockFace.NORTH);
    lock("Gate", chest, other);
    List<String> log = new ArrayList<>();
    // Collects the plug-in logger's messages; it is removed right after the first click, so only
    // that click's log is checked.
    Handler handler = new Handler() {
      @Override
      public void publish(LogRecord record) { log.add(record.getMessage()); }

      @Override
      public void flush() { }

      @Override
      public void close() { }
    };
    PadLock.logger.addHandler(handler);

    CraftPlayer thief = player("thief", null);
    thief.grant("padlock.bypass");
    // With padlock.bypass and no key, a plain click opens the chest, keeps the lock and logs the
    // block's coordinates.
    thief.rightClick(chest);
    PadLock.logger.removeHandler(handler);
    assertSame(chest, opened(thief).getLocation().getBlock());
    assertEquals("Gate", lockOf(chest));
    assertTrue(log.contains("thief picked a lock at [0,64,0]"));

    // A sneaking, empty-handed click by the bypass holder removes the lock and is not cancelled.
    assertFalse(sneakClick(thief, chest));
    assertEquals("", lockOf(chest));

    CraftPlayer guest = player("guest", null);
    assertTrue(sneakClick(guest, other));
    assertEquals("Chest is locked!", bar(guest));

    guest.getInventory().setItemInMainHand(key("Door"));
    assertTrue(sneakClick(guest, other));
    assertEquals("Gate", lockOf(other));

    // With bypass, even a key that does not match breaks the lock, with the metal-break sound.
    thief.getInventory().setItemInMainHand(key("Door"));
    assertTrue(sneakClick(thief, other));
    assertEquals("", lockOf(other));
    assertEquals(Sound.BLOCK_METAL_BREAK, lastSound());
  }

  @Test
  void lockedContainersResistBreakingAndAreRefreshedAsTheyWere() throws Exception {
    start();
    // Both halves face east and sit side by side at z 0 and 1, so they form one double chest.
    CraftBlock left = place(Material.CHEST, 0, 0, BlockFace.EAST);
    CraftBlock right = place(Material.CHEST, 0, 1, BlockFace.EAST);
    CraftBlock loose = place(Material.CHEST, 5, 0, BlockFace.NORTH);
    name(left, "Store");
    lock("Gate", left, right);
    ((Chest) left.getState()).getInventory().setItem(30, new ItemStack(Material.STONE, 5));
    CraftPlayer miner = player("miner", null);

    assertFalse(miner.dig(left));
    assertFalse(miner.breakBlock(right));
    assertEquals("Large Chest is locked!", bar(miner));
    // The checks below follow a server tick, so they also see anything put back on that tick.
    server.tick();
    for (CraftBlock half : new CraftBlock[] { left, right }) {
      assertEquals(Material.CHEST, half.getType());
      assertEquals("Gate", lockOf(half));
      assertEquals(BlockFace.EAST, ((org.bukkit.block.data.type.Chest) half.getBlockData()).getFacing());
    }
    assertEquals("Store", ((Chest) left.getState()).getCustomName());
    Inventory inventory = ((Chest) left.getState()).getInventory();
    assertTrue(inventory.getHolder() instanceof DoubleChest);
    // The five stones in slot 30 show that the halves are joined again with their contents.
    assertEquals(5, inventory.getItem(30).getAmount());

    assertTrue(miner.dig(loose));
    assertTrue(miner.breakBlock(loose));
    assertEquals(Material.AIR, loose.getType());
  }

  @Test
  void aHopperGoesBelowALockedContainerOnlyWithTheKey() throws Exception {
    start("padlock:", "  enabled: true", "  one_time_key: ' once'");
    CraftBlock chest = place(Material.CHEST, 0, 0, BlockFace.NORTH);
    lock("Gate once", chest);
    Block below = world.getBlockAt(0, 63, 0);

    builder.place(below, Material.HOPPER, BlockFace.NORTH);
    assertEquals(Material.AIR, below.getType());
    // Without the key, the hopper below the locked chest is not placed and the builder is told
    // why.
    assertEquals("Chest above is locked!", bar(builder));

    builder.getInventory().setItemInOffHand(key("Gate once"));
    builder.place(below, Material.HOPPER, BlockFace.NORTH);
    assertEquals(Material.HOPPER, below.getType());
    // Placing with the one-time key does not use it up: the off-hand hook keeps its name.
    assertEquals("Gate once", builder.getInventory().getItemInOffHand().getItemMeta().getDisplayName());
  }

  @Test
  void aChestBesideALockedChestStaysSingleWithoutTheKey() throws Exception {
    start();
    CraftBlock chest = place(Material.CHEST, 0, 0, BlockFace.NORTH);
    lock("Gate", chest);

    CraftBlock beside = place(Material.CHEST, 1, 0, BlockFace.NORTH);
    // A chest placed at x 1 without the key stays single, and so does the locked one beside it.
    assertFalse(((Chest) beside.getState()).getInventory().getHolder() instanceof DoubleChest);
    assertFalse(((Chest) chest.getState()).getInventory().getHolder() instanceof DoubleChest);
    assertEquals("Chest is locked!", bar(builder));

    builder.getInventory().setItemInMainHand(key("Gate"));
    // With the matching key in hand, a chest at x -1 joins the locked chest into a double chest.
    CraftBlock joined = place(Material.CHEST, -1, 0, BlockFace.NORTH);
    assertTrue(((Chest) joined.getState()).getInventory().getHolder() instanceof DoubleChest);
  }

  @Test
  void hoppersDrainALockedContainerOnlyWithFlow() throws Exception {
    for (boolean flow : new boolean[] { false, true }) {
      start("padlock:", "  enabled: true", "  flow: " + flow);
      Block hopper = world.getBlockAt(0, 63, 0);
      hopper.setType(Material.HOPPER);
      CraftBlock chest = place(Material.CHEST, 0, 0, BlockFace.NORTH);
      ((Chest) chest.getState()).getInventory().setItem(0, new ItemStack(Material.STONE, 2));

      // Unlocked, the hopper below pulls from the chest; once locked, it pulls only when flow is
      // true.
      assertTrue(server.hopperPull(hopper), "unlocked");
      lock("Gate", chest);
      assertEquals(flow, server.hopperPull(hopper), "locked, flow " + flow);
    }
  }

  @Test
  void nothingHappensWhenSwitchedOff() throws Exception {
    start("padlock:", "  enabled: false");
    CraftBlock chest = place(Material.CHEST, 0, 0, BlockFace.NORTH);
    CraftBlock locked = place(Material.CHEST, 5, 0, BlockFace.NORTH);
    lock("Gate", locked);
    CraftPlayer owner = player("owner", key("Gate"));

    // With enabled false, a sneaking click with a named hook neither cancels nor locks, and a
    // locked chest can be broken.
    assertFalse(sneakClick(owner, chest));
    assertEquals("", lockOf(chest));
    assertTrue(owner.breakBlock(locked));
  }
}
