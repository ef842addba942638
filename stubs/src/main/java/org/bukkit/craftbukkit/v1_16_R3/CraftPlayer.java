// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real server).
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_16_R3.CraftBlockData.ChestData;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** An online player, and the actions that the host drives for it. */
public class CraftPlayer implements Player {
  private final CraftServer server;
  private final String name;
  private final Set<String> permissions = new HashSet<>();
  private final Slots inventory = new Slots();
  private final List<String> messages = new ArrayList<>();
  private boolean op, sneaking;
  private InventoryView view;
  private String actionBar;

  CraftPlayer(CraftServer server, String name) {
    this.server = server;
    this.name = name;
  }

  @Override
  public String getName() { return name; }

  @Override
  public void sendMessage(String message) { messages.add(message); }

  public List<String> getMessages() { return messages; }

  @Override
  public boolean hasPermission(String permission) { return permissions.contains(permission) || op; }

  public void grant(String permission) { permissions.add(permission); }

  @Override
  public boolean isOp() { return op; }

  public void setOp(boolean op) { this.op = op; }

  @Override
  public boolean isSneaking() { return sneaking; }

  public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

  @Override
  public PlayerInventory getInventory() { return inventory; }

  @Override
  public InventoryView openInventory(Inventory inventory) {
    view = new InventoryView() {
      @Override
      public Inventory getTopInventory() { return inventory; }
    };
    return view;
  }

  /** What the player has open, or null. */
  public InventoryView getOpenInventory() { return view; }

  @Override
  public CraftWorld getWorld() { return server.getWorld(); }

  @Override
  public CraftServer getServer() { return server; }

  @Override
  public Spigot spigot() {
    return new Spigot() {
      @Override
      public void sendMessage(ChatMessageType position, BaseComponent... components) {
        if (position == ChatMessageType.ACTION_BAR)
          actionBar = BaseComponent.toLegacyText(components);
      }
    };
  }

  /** The last text shown on the action bar, with its colour codes. */
  public String getActionBar() { return actionBar; }

  /** A right-click on a block; the outcome is whether the click was cancelled. */
  public PlayerInteractEvent rightClick(Block block) {
    PlayerInteractEvent event = new PlayerInteractEvent(this, Action.RIGHT_CLICK_BLOCK, block);
    server.callEvent(event);
    return event;
  }

  /** Starts digging; false when that was refused. */
  public boolean dig(Block block) {
    BlockDamageEvent event = new BlockDamageEvent(block, this);
    server.callEvent(event);
    return !event.isCancelled();
  }

  /** Breaks the block unless the event is cancelled. */
  public boolean breakBlock(Block block) {
    BlockBreakEvent event = new BlockBreakEvent(block, this);
    server.callEvent(event);
    if (!event.isCancelled())
      block.setType(Material.AIR);
    return !event.isCancelled();
  }

  /**
   * Places a block facing the given way; a chest pairs with a single chest of its material and
   * facing beside it, as the game does. A cancelled placement restores the old block.
   */
  public boolean place(Block target, Material type, BlockFace facing) {
    CraftBlock block = (CraftBlock) target;
    BlockState before = block.getState();
    ItemStack[] items = block.items;
    block.setType(type);
    CraftBlock partner = null;
    if (block.data instanceof ChestData) {
      ChestData data = (ChestData) block.data;
      data.setFacing(facing);
      for (ChestData.Type side : new ChestData.Type[] { ChestData.Type.LEFT, ChestData.Type.RIGHT }) {
        data.setType(side);
        CraftBlock other = block.getRelative(data.side());
        ChestData near = other.type == type ? (ChestData) other.data : null;
        if (near != null && near.getType() == ChestData.Type.SINGLE && near.getFacing() == facing) {
          partner = other;
          break;
        }
      }
      if (partner == null)
        data.setType(ChestData.Type.SINGLE);
    }
    BlockPlaceEvent event = new BlockPlaceEvent(block, this);
    server.callEvent(event);
    if (event.isCancelled()) {
      before.update(true);
      block.items = items;
      return false;
    }
    // the neighbour joins only if the placed chest still points at it
    if (partner != null && block.data instanceof ChestData) {
      ChestData.Type side = ((ChestData) block.data).getType();
      if (side != ChestData.Type.SINGLE)
        ((ChestData) partner.data).setType(side == ChestData.Type.LEFT ? ChestData.Type.RIGHT : ChestData.Type.LEFT);
    }
    return true;
  }

  /** 36 slots, the first of them held in the main hand, and an off hand. */
  private static class Slots extends CraftInventory implements PlayerInventory {
    private ItemStack offHand;

    Slots() { super(null, new ItemStack[36]); }

    @Override
    public ItemStack getItemInMainHand() { return orAir(getItem(0)); }

    @Override
    public void setItemInMainHand(ItemStack item) { setItem(0, item); }

    @Override
    public ItemStack getItemInOffHand() { return orAir(offHand); }

    @Override
    public void setItemInOffHand(ItemStack item) {
      offHand = item == null || item.getType() == Material.AIR ? null : item;
    }

    private static ItemStack orAir(ItemStack item) { return item == null ? new ItemStack(Material.AIR) : item; }
  }
}
