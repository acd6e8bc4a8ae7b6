// Stand-in for a Minecraft server (the host program, not rebuilt): loads plugins/*.jar, runs their
// events, commands and scheduled tasks, and reads console lines and stand-in player actions from
// standard input. The README lists the lines it takes.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.massivecraft.factions.event.FactionCreateEvent;
import com.massivecraft.factions.event.LandClaimEvent;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server {
  /**
   * Plug-ins listed as installed and enabled without being loaded, so code that uses them runs;
   * the system property standin.hostPlugins names others (empty: none).
   */
  private static final String HOST_PLUGINS = "PlaceholderAPI,Factions";

  static {
    // With fewer than two common-pool threads (as on a 2-core machine), CompletableFuture runs each
    // async task on a thread of its own, which BukkitScheduler.awaitAsync could not wait for.
    System.setProperty("java.util.concurrent.ForkJoinPool.common.parallelism", "4");
  }

  private final File directory;
  private final PrintStream out;
  private final PluginManager pluginManager = new PluginManager();
  private final BukkitScheduler scheduler = new BukkitScheduler();
  private final Logger logger = Logger.getAnonymousLogger();
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private final Map<String, String> permissionDefaults = new HashMap<>();
  private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
  private final Set<String> ops = new HashSet<>();
  private final ConsoleCommandSender console = new ConsoleCommandSender() {
    @Override
    public void sendMessage(String message) { print(ChatColor.stripColor(message)); }

    @Override
    public String getName() { return "CONSOLE"; }

    @Override
    public boolean hasPermission(String permission) { return true; }
  };

  public StandInServer(File directory, PrintStream out) {
    this.directory = directory;
    this.out = out;
    logger.setUseParentHandlers(false);
    logger.addHandler(new Handler() {
      @Override
      public void publish(LogRecord record) {
        print("[" + record.getLevel() + "] " + new Formatter() {
          @Override
          public String format(LogRecord r) { return formatMessage(r); }
        }.format(record));
      }

      @Override
      public void flush() {}

      @Override
      public void close() {}
    });
    Bukkit.setServer(this);
  }

  public static void main(String[] args) throws InterruptedException {
    StandInServer server = new StandInServer(new File("."), System.out);
    server.start();
    BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    Thread reader = new Thread(() -> {
      try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
          lines.add(line);
        }
      } catch (Exception ignored) {
        // End of input is handled below like "stop".
      }
      lines.add("stop");
    });
    reader.setDaemon(true);
    reader.start();
    // Between console lines, time passes as on a server: one tick every 50 ms.
    while (true) {
      String line = lines.poll(50, TimeUnit.MILLISECONDS);
      if (line == null) {
        server.scheduler.tick();
      } else if (!server.handle(line)) {
        break;
      }
    }
    System.exit(0);
  }

  synchronized void print(String line) {
    out.println(line);
    out.flush();
  }

  /** Loads every plugins/*.jar with a class loader of its own, then enables the plug-ins. */
  public void start() {
    logger.info("Starting stand-in server for Bukkit " + getBukkitVersion());
    for (String name : System.getProperty("standin.hostPlugins", HOST_PLUGINS).split(",")) {
      if (name.isEmpty()) {
        continue;
      }
      JavaPlugin hostPlugin = new JavaPlugin() {};
      hostPlugin.init(new PluginDescriptionFile(name, "stand-in"), new File(directory, "plugins/" + name), null);
      hostPlugin.setEnabled(true);
      pluginManager.addPlugin(hostPlugin);
    }
    File[] jars = new File(directory, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
    for (File jar : jars == null ? new File[0] : jars) {
      try {
        PluginDescriptionFile description;
        try (JarFile jarFile = new JarFile(jar)) {
          description = new PluginDescriptionFile(new InputStreamReader(
              jarFile.getInputStream(jarFile.getEntry("plugin.yml")), StandardCharsets.UTF_8));
        }
        logger.info("[" + description.getName() + "] Loading " + description.getName() + " v" + description.getVersion());
        ClassLoader loader = new PluginClassLoader(jar.toURI().toURL(), getClass().getClassLoader());
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(directory, "plugins/" + description.getName()), loader);
        // Only the command names are registered here, not the aliases or the plugin:command forms
        // that a Bukkit server also accepts.
        description.getCommands().keySet().forEach(name -> commands.put(name.toLowerCase(), new PluginCommand(plugin)));
        description.getPermissions().forEach((name, properties) ->
            permissionDefaults.put(name, String.valueOf(properties == null ? null : properties.get("default"))));
        pluginManager.addPlugin(plugin);
      } catch (Exception e) {
        logger.severe("Could not load " + jar + ": " + e);
        e.printStackTrace();
      }
    }
    // Plug-ins are enabled without being ordered by the depend and softdepend lists of plugin.yml,
    // unlike on a Bukkit server.
    for (Plugin plugin : pluginManager.getPlugins()) {
      pluginManager.enablePlugin(plugin);
    }
    scheduler.awaitAsync();
    logger.info("Done! Type a console command, a player action or stop.");
  }

  /** Disables every plug-in, as a server does on stop. */
  public void stop() {
    logger.info("Stopping the server");
    for (Plugin plugin : pluginManager.getPlugins()) {
      pluginManager.disablePlugin(plugin);
    }
    scheduler.awaitAsync();
  }

  /**
   * Handles one console line and waits until the asynchronous work it started has finished.
   * Returns false once the line was "stop".
   */
  public boolean handle(String line) {
    print("> " + line);
    // Trailing spaces stay, so that "tab" completes an empty last word.
    String[] words = line.stripLeading().split(" +", -1);
    try {
      if (words[0].equals("stop")) {
        stop();
        return false;
      }
      boolean cancelled = words[0].equals("cancelled");
      if (cancelled) {
        words = Arrays.copyOfRange(words, 1, words.length);
      }
      if (!playerAction(words, cancelled) && !words[0].isEmpty()) {
        runCommand(console, line.strip());
      }
    } catch (RuntimeException e) {
      e.printStackTrace(out);
    }
    scheduler.awaitAsync();
    return true;
  }

  private String rest(String[] words, int from) {
    return String.join(" ", Arrays.copyOfRange(words, from, words.length));
  }

  /** Runs a stand-in player action; false when the line is not one. */
  private boolean playerAction(String[] words, boolean cancelled) {
    String action = words[0];
    if (action.equals("wait")) {
      for (long tick = 0; tick < Long.parseLong(words[1]) * 20; tick++) {
        scheduler.tick();
      }
      return true;
    }
    if (words.length < 2 || !Set.of("join", "quit", "op", "chat", "cmd", "break", "place", "craft", "anvil", "enchant",
        "eat", "killmob", "killplayer", "die", "click", "tab", "papi", "faction", "claim").contains(action)) {
      return false;
    }
    if (action.equals("join")) {
      join(words[1]);
      return true;
    }
    if (action.equals("op")) {
      ops.add(words[1].toLowerCase());
      print("Made " + words[1] + " a server operator");
      return true;
    }
    if (action.equals("tab")) {
      tabComplete(words[1].equalsIgnoreCase("console") ? console : getPlayer(words[1]), rest(words, 2));
      return true;
    }
    StandInPlayer player = players.get(words[1].toLowerCase());
    if (player == null) {
      print("No player named " + words[1] + " is online");
      return true;
    }
    if (action.equals("papi")) {
      print("[" + player.getName() + " placeholders] " + PlaceholderAPI.setPlaceholders(player, rest(words, 2)));
      return true;
    }
    Event event = switch (action) {
      case "quit" -> new PlayerQuitEvent(player);
      // This event is fired on the console thread, not off the main thread as a server fires it.
      case "chat" -> new AsyncPlayerChatEvent(player, rest(words, 2));
      case "cmd" -> new PlayerCommandPreprocessEvent(player, rest(words, 2));
      case "break" -> new BlockBreakEvent(block(words[2]), player);
      case "place" -> new BlockPlaceEvent(block(words[2]), player);
      case "craft" -> resultClick(player, InventoryType.WORKBENCH, 0, words[2]);
      case "anvil" -> resultClick(player, InventoryType.ANVIL, 2, words[2]);
      case "eat" -> new PlayerItemConsumeEvent(player, new ItemStack(Material.valueOf(words[2])));
      case "enchant" -> {
        Map<Enchantment, Integer> enchants = new HashMap<>();
        Arrays.stream(Enchantment.values()).limit(Integer.parseInt(words[2])).forEach(e -> enchants.put(e, 1));
        yield new EnchantItemEvent(player, enchants);
      }
      case "killmob" -> new EntityDeathEvent(new Mob(EntityType.valueOf(words[2]), player));
      case "killplayer", "die" -> {
        StandInPlayer victim = action.equals("die") ? player : players.get(words[2].toLowerCase());
        victim.killer = action.equals("die") ? null : player;
        yield new PlayerDeathEvent(victim);
      }
      case "click" -> player.getOpenInventory() == null ? null
          : new InventoryClickEvent(player, player.getOpenInventory().getTopInventory(),
              InventoryType.SlotType.CONTAINER, Integer.parseInt(words[2]));
      case "faction" -> new FactionCreateEvent(() -> player);
      case "claim" -> new LandClaimEvent(() -> player);
      default -> null;
    };
    if (event == null) {
      print(player.getName() + " has no menu open");
    } else {
      if (cancelled && event instanceof Cancellable cancellable) {
        cancellable.setCancelled(true);
      }
      pluginManager.callEvent(event);
      afterEvent(player, event);
    }
    return true;
  }

  private void join(String name) {
    if (players.containsKey(name.toLowerCase())) {
      print(name + " is already online");
      return;
    }
    StandInPlayer player = new StandInPlayer(this, name);
    players.put(name.toLowerCase(), player);
    print(name + " joined the game");
    pluginManager.callEvent(new PlayerJoinEvent(player));
  }

  /** What the server itself does once the plug-ins have seen an event. */
  private void afterEvent(StandInPlayer player, Event event) {
    boolean cancelled = event instanceof Cancellable c && c.isCancelled();
    if (event instanceof PlayerQuitEvent) {
      player.closeInventory();
      player.online = false;
      players.remove(player.getName().toLowerCase());
      print(player.getName() + " left the game");
    } else if (event instanceof AsyncPlayerChatEvent chat && !cancelled) {
      // The event's format and recipients are ignored here, where a server formats the line with
      // getFormat and sends it only to the recipients.
      print("<" + player.getName() + "> " + chat.getMessage());
    } else if (event instanceof PlayerCommandPreprocessEvent command && !cancelled) {
      print(player.getName() + " issued server command: " + command.getMessage());
      runCommand(player, command.getMessage().substring(command.getMessage().startsWith("/") ? 1 : 0));
    } else if (event instanceof PlayerDeathEvent death) {
      // Only the name is printed, where a server broadcasts the event's death message.
      print(death.getEntity().getName() + " died");
    }
  }

  private static Block block(String material) {
    Material type = Material.valueOf(material);
    return () -> type;
  }

  private InventoryClickEvent resultClick(Player player, InventoryType type, int resultSlot, String material) {
    StandInInventory inventory = new StandInInventory(type, null, resultSlot + 1, type.name());
    inventory.setItem(resultSlot, new ItemStack(Material.valueOf(material)));
    return new InventoryClickEvent(player, inventory, InventoryType.SlotType.RESULT, resultSlot);
  }

  private boolean runCommand(CommandSender sender, String commandLine) {
    String[] words = commandLine.split(" ", -1);
    PluginCommand command = commands.get(words[0].toLowerCase());
    if (command == null) {
      sender.sendMessage("Unknown command. Type \"/help\" for help.");
      return false;
    }
    return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
  }

  private void tabComplete(CommandSender sender, String commandLine) {
    if (sender == null) {
      print("No player to complete for");
      return;
    }
    String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
    PluginCommand command = commands.get(words[0].toLowerCase());
    List<String> completions = null;
    // When only the command word is typed, a server offers matching command names, but here online
    // players' names are offered instead.
    if (command != null && words.length > 1) {
      completions = command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
    if (completions == null) {
      // Like a server: with no answer from the command, online players' names are offered.
      completions = players.values().stream().map(Player::getName)
          .filter(name -> name.toLowerCase().startsWith(words[words.length - 1].toLowerCase())).toList();
    }
    print("Tab completions: " + completions);
  }

  boolean isOp(String name) { return ops.contains(name.toLowerCase()); }

  /** Whether plugin.yml gives the permission to every player by default. */
  boolean isDefaultPermission(String permission) { return "true".equalsIgnoreCase(permissionDefaults.get(permission)); }

  @Override
  public PluginManager getPluginManager() { return pluginManager; }

  @Override
  public BukkitScheduler getScheduler() { return scheduler; }

  @Override
  public Logger getLogger() { return logger; }

  @Override
  public ConsoleCommandSender getConsoleSender() { return console; }

  @Override
  public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

  /** A command run by a plug-in is printed, so that its effect can be seen. */
  @Override
  public boolean dispatchCommand(CommandSender sender, String commandLine) {
    print(sender.getName() + " issued server command: /" + commandLine);
    return runCommand(sender, commandLine);
  }

  /**
   * This returns a copy taken at the call, where Bukkit returns a view that cannot be changed.
   */
  @Override
  public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }

  /**
   * Only an exact name, in any case, is found here, but Bukkit's getPlayer(String) also matches an
   * online player whose name starts with the given text.
   */
  @Override
  public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

  /**
   * This is a fixed version string, whatever server the plug-ins were built for.
   */
  @Override
  public String getBukkitVersion() { return "1.20.4-R0.1-SNAPSHOT"; }

  /**
   * Any size is accepted here, while Bukkit throws unless a chest's size is a multiple of 9 from 9
   * to 54.
   */
  @Override
  public Inventory createInventory(InventoryHolder owner, int size, String title) {
    return new StandInInventory(InventoryType.CHEST, owner, size, title);
  }

  /** A killed mob. */
  private record Mob(EntityType type, Player killer) implements LivingEntity {
    /**
     * This gives a new random UUID on each call, where a real entity keeps one for its whole life.
     */
    @Override
    public UUID getUniqueId() { return UUID.randomUUID(); }

    @Override
    public String getName() { return type.name(); }

    @Override
    public EntityType getType() { return type; }

    @Override
    public Player getKiller() { return killer; }
  }

  static final class StandInInventory implements Inventory {
    private final InventoryType type;
    private final InventoryHolder holder;
    private final ItemStack[] items;
    final String title;

    StandInInventory(InventoryType type, InventoryHolder holder, int size, String title) {
      this.type = type;
      this.holder = holder;
      this.items = new ItemStack[size];
      this.title = ChatColor.stripColor(title);
    }

    @Override
    public InventoryType getType() { return type; }

    @Override
    public int getSize() { return items.length; }

    @Override
    public ItemStack getItem(int index) { return items[index]; }

    @Override
    public void setItem(int index, ItemStack item) { items[index] = item; }

    @Override
    public InventoryHolder getHolder() { return holder; }
  }

  /** Loads a plug-in's own classes from its jar first, so each plug-in has its own copies. */
  private static final class PluginClassLoader extends URLClassLoader {
    /**
     * Bukkit's plug-in loader asks its parent first and can also find classes of other plug-ins.
     * This one tries its own jar first and otherwise only the parent.
     */
    private PluginClassLoader(URL jar, ClassLoader parent) { super(new URL[] {jar}, parent); }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
      synchronized (getClassLoadingLock(name)) {
        Class<?> found = findLoadedClass(name);
        if (found == null) {
          try {
            found = findClass(name);
          } catch (ClassNotFoundException e) {
            found = super.loadClass(name, false);
          }
        }
        if (resolve) {
          resolveClass(found);
        }
        return found;
      }
    }

    @Override
    public URL getResource(String name) {
      URL url = findResource(name);
      return url != null ? url : super.getResource(name);
    }
  }
}
