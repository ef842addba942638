// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real server).
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;

/** The one world: its blocks, made on first use as AIR, and the sounds played in it. */
public class CraftWorld implements World {
  private final Map<List<Integer>, CraftBlock> blocks = new HashMap<>();
  private final List<Sound> sounds = new ArrayList<>();

  public CraftBlock getBlockAt(int x, int y, int z) {
    return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new CraftBlock(this, x, y, z));
  }

  @Override
  public CraftBlock getBlockAt(Location location) {
    return getBlockAt((int) Math.floor(location.getX()), (int) Math.floor(location.getY()),
                      (int) Math.floor(location.getZ()));
  }

  @Override
  public void playSound(Location location, Sound sound, float volume, float pitch) {
    sounds.add(sound);
  }

  /** The sounds heard so far, in order. */
  public List<Sound> getSounds() { return sounds; }
}
