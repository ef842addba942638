// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real server).
package org.bukkit.craftbukkit.v1_16_R3;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Barrel;
import org.bukkit.block.Beacon;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Chest;
import org.bukkit.block.Dispenser;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.Dropper;
import org.bukkit.block.Furnace;
import org.bukkit.block.Hopper;
import org.bukkit.block.ShulkerBox;
import org.bukkit.craftbukkit.v1_16_R3.CraftBlockData.ChestData;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * A snapshot of a block: its material, data, lock and name. Each kind of state below declares the
 * interfaces that its material has; the contents are the block's own, not a snapshot.
 */
public class CraftBlockState implements BlockState {
  final CraftBlock block;
  private final Material type;
  private final CraftBlockData data;
  private String lock;
  private String name;

  CraftBlockState(CraftBlock block) {
    this.block = block;
    type = block.type;
    data = block.data.copy();
    lock = block.lock;
    name = block.name;
  }

  static BlockState of(CraftBlock block) {
    switch (block.type) {
      case CHEST: case TRAPPED_CHEST: return new ChestState(block);
      case BARREL: return new BarrelState(block);
      case BREWING_STAND: return new BrewingStandState(block);
      case DISPENSER: return new DispenserState(block);
      case DROPPER: return new DropperState(block);
      case FURNACE: return new FurnaceState(block);
      case HOPPER: return new HopperState(block);
      case SHULKER_BOX: return new ShulkerBoxState(block);
      case BEACON: return new BeaconState(block);
      default: return new CraftBlockState(block);
    }
  }

  @Override
  public CraftBlock getBlock() { return block; }

  @Override
  public Material getType() { return type; }

  @Override
  public World getWorld() { return block.world; }

  @Override
  public boolean update() { return update(false); }

  @Override
  public boolean update(boolean force) {
    if (block.type != type) {
      if (!force)
        return false;
      block.setType(type);
    }
    block.setBlockData(data);
    block.lock = lock;
    block.name = name;
    return true;
  }

  /**
   * Every state here carries a lock and a custom name, unlike Bukkit, where only lockable or
   * nameable block states have them.
   */
  public boolean isLocked() { return !lock.isEmpty(); }

  public String getLock() { return lock; }

  public void setLock(String key) { lock = key == null ? "" : key; }

  public String getCustomName() { return name; }

  public void setCustomName(String name) { this.name = name; }

  public Inventory getInventory() {
    CraftInventory inventory = new CraftInventory(block.getLocation(), block.items);
    inventory.holder = (InventoryHolder) this;
    return inventory;
  }

  static class ChestState extends CraftBlockState implements Chest {
    ChestState(CraftBlock block) { super(block); }

    /** A double chest's halves share one inventory, whose left side is the RIGHT-typed half. */
    @Override
    public Inventory getInventory() {
      CraftBlock other = block.partner();
      if (other == null)
        return super.getInventory();
      boolean left = ((ChestData) block.data).getType() == ChestData.Type.RIGHT;
      CraftBlock leftSide = left ? block : other, rightSide = left ? other : block;
      CraftInventory inventory = new CraftInventory(leftSide.getLocation(), leftSide.items, rightSide.items);
      inventory.holder = new DoubleChest(inventory, new ChestState(leftSide), new ChestState(rightSide));
      return inventory;
    }
  }

  static class BarrelState extends CraftBlockState implements Barrel {
    BarrelState(CraftBlock block) { super(block); }
  }

  static class BrewingStandState extends CraftBlockState implements BrewingStand {
    BrewingStandState(CraftBlock block) { super(block); }
  }

  static class DispenserState extends CraftBlockState implements Dispenser {
    DispenserState(CraftBlock block) { super(block); }
  }

  static class DropperState extends CraftBlockState implements Dropper {
    DropperState(CraftBlock block) { super(block); }
  }

  static class FurnaceState extends CraftBlockState implements Furnace {
    FurnaceState(CraftBlock block) { super(block); }
  }

  static class HopperState extends CraftBlockState implements Hopper {
    HopperState(CraftBlock block) { super(block); }
  }

  static class ShulkerBoxState extends CraftBlockState implements ShulkerBox {
    ShulkerBoxState(CraftBlock block) { super(block); }
  }

  static class BeaconState extends CraftBlockState implements Beacon {
    BeaconState(CraftBlock block) { super(block); }
  }
}
