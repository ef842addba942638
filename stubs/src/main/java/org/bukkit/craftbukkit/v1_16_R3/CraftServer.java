// Stand-in of the Bukkit/Spigot server for running PadLock here (not the real server).
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * A plain server: it loads plug-ins from their jars, runs their commands, event handlers and
 * tasks, and holds one world and the online players. Its package names the server version.
 */
public class CraftServer implements Server, PluginManager, BukkitScheduler {
  private static final Logger LOG = Logger.getLogger("Server");

  private final File pluginsFolder;
  private final CraftWorld world = new CraftWorld();
  private final List<JavaPlugin> plugins = new ArrayList<>();
  private final List<Handler> handlers = new ArrayList<>();
  private final Map<Long, List<Runnable>> tasks = new HashMap<>();
  private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
  private long currentTick;

  private final CommandSender console = new CommandSender() {
    @Override
    public void sendMessage(String message) { LOG.info(message); }

    @Override
    public String getName() { return "CONSOLE"; }

    @Override
    public boolean hasPermission(String name) { return true; }

    @Override
    public boolean isOp() { return true; }
  };

  public CraftServer(File folder) {
    pluginsFolder = new File(folder, "plugins");
  }

  /** Loads the plug-in jars named, then runs console command lines until "stop" or end of input. */
  public static void main(String[] args) throws IOException {
    System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
    CraftServer server = new CraftServer(new File("."));
    for (String jar : args)
      server.loadPlugin(new File(jar));
    new Timer(true).schedule(new TimerTask() {
      @Override
      public void run() {
        synchronized (server) {
          server.tick();
        }
      }
    }, 50, 50);
    LOG.info("Done; type a command, or stop");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); )
      if (!line.trim().isEmpty())
        synchronized (server) {
          server.dispatchCommand(server.console, line);
        }
    LOG.info("Stopping the server");
  }

  /** Loads and enables a plug-in; one whose enabling throws is logged and disabled. */
  public JavaPlugin loadPlugin(File file) {
    JavaPlugin plugin;
    try {
      plugin = JavaPluginLoader.load(this, file, pluginsFolder);
    }
    catch (Exception e) {
      LOG.log(Level.SEVERE, "Could not load " + file, e);
      return null;
    }
    LOG.info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
    try {
      plugin.onEnable();
    }
    catch (Throwable e) {
      LOG.log(Level.SEVERE, "Error while enabling " + plugin.getName() + "; disabling it", e);
      handlers.removeIf(handler -> handler.plugin == plugin);
      return null;
    }
    plugins.add(plugin);
    LOG.info(plugin.getName() + " is enabled");
    return plugin;
  }

  public CraftWorld getWorld() { return world; }

  public CommandSender getConsoleSender() { return console; }

  public CraftPlayer addPlayer(String name) {
    CraftPlayer player = new CraftPlayer(this, name);
    players.put(name, player);
    return player;
  }

  @Override
  public BukkitScheduler getScheduler() { return this; }

  @Override
  public PluginManager getPluginManager() { return this; }

  @Override
  public void registerEvents(Listener listener, Plugin plugin) {
    // Only public methods are scanned here; Bukkit also registers the listener class's own
    // non-public handler methods.
    for (Method method : listener.getClass().getMethods())
      if (method.isAnnotationPresent(EventHandler.class))
        handlers.add(new Handler(plugin, listener, method));
    handlers.sort(Comparator.comparing(handler -> handler.method.getAnnotation(EventHandler.class).priority()));
  }

  @Override
  public void callEvent(Event event) {
    for (Handler handler : new ArrayList<>(handlers)) {
      if (!handler.method.getParameterTypes()[0].isInstance(event))
        continue;
      try {
        handler.method.invoke(handler.listener, event);
      }
      catch (InvocationTargetException | IllegalAccessException e) {
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
        LOG.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to "
                              + handler.plugin.getName(), cause);
      }
    }
  }

  @Override
  public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
    tasks.computeIfAbsent(currentTick + Math.max(1, delay), tick -> new ArrayList<>()).add(task);
    return new BukkitTask() { };
  }

  /** Advances one tick and runs the tasks due at it. */
  public void tick() {
    List<Runnable> due = tasks.remove(++currentTick);
    if (due != null)
      due.forEach(Runnable::run);
  }

  /** Runs a command line from plugin.yml's commands, checking its permission first. */
  public boolean dispatchCommand(CommandSender sender, String line) {
    String[] words = line.trim().replaceFirst("^/", "").split(" +");
    String label = words[0].toLowerCase();
    for (JavaPlugin plugin : plugins) {
      // Only the name a command is declared under is matched; Bukkit also accepts its plugin.yml
      // aliases and the plug-in-prefixed form.
      Map<String, Object> command = plugin.getDescription().getCommands().get(label);
      if (command == null)
        continue;
      Object permission = command.get("permission");
      if (permission != null && !sender.hasPermission(permission.toString()))
        sender.sendMessage("You do not have permission to run this command.");
      else if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length))
               && command.get("usage") != null)
        sender.sendMessage(command.get("usage").toString().replace("<command>", label));
      return true;
    }
    sender.sendMessage("Unknown command: " + label);
    return false;
  }

  /** Tab on a typed command line: the online players' names that fit, as the plug-ins leave them. */
  public List<String> tabComplete(CommandSender sender, String buffer) {
    // Online player names are offered for any word, the first included, and no plug-in tab
    // completer is asked; Bukkit asks the command's completer and falls back to player names only
    // for arguments.
    String word = buffer.substring(buffer.lastIndexOf(' ') + 1).toLowerCase();
    List<String> completions = new ArrayList<>();
    for (String name : players.keySet())
      if (name.toLowerCase().startsWith(word))
        completions.add(name);
    TabCompleteEvent event = new TabCompleteEvent(sender, buffer, completions);
    callEvent(event);
    return event.isCancelled() ? new ArrayList<>() : event.getCompletions();
  }

  /** A hopper takes one item from the container above it; false when none moved. */
  public boolean hopperPull(Block hopper) {
    Inventory source = inventoryOf(hopper.getRelative(BlockFace.UP));
    Inventory destination = inventoryOf(hopper);
    int from = source == null ? -1 : firstSlot(source, false);
    // The item goes only into an empty slot, as a new stack of one; a real hopper first adds to a
    // matching stack that has room.
    int to = destination == null ? -1 : firstSlot(destination, true);
    if (from < 0 || to < 0)
      return false;
    InventoryMoveItemEvent event = new InventoryMoveItemEvent(source);
    callEvent(event);
    if (event.isCancelled())
      return false;
    ItemStack item = source.getItem(from);
    ItemStack one = new ItemStack(item.getType());
    one.setItemMeta(item.getItemMeta());
    destination.setItem(to, one);
    item.setAmount(item.getAmount() - 1);
    if (item.getAmount() == 0)
      source.setItem(from, null);
    return true;
  }

  private static Inventory inventoryOf(Block block) {
    BlockState state = block.getState();
    return state instanceof InventoryHolder ? ((InventoryHolder) state).getInventory() : null;
  }

  private static int firstSlot(Inventory inventory, boolean empty) {
    ItemStack[] items = inventory.getContents();
    for (int slot = 0; slot < items.length; slot++)
      if ((items[slot] == null) == empty)
        return slot;
    return -1;
  }

  private static class Handler {
    final Plugin plugin;
    final Listener listener;
    final Method method;

    Handler(Plugin plugin, Listener listener, Method method) {
      this.plugin = plugin;
      this.listener = listener;
      this.method = method;
    }
  }
}
