// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** The stand-in server's plug-in list and event bus: handlers run by priority, like a server's. */
public class PluginManager {
  private final Map<String, Plugin> plugins = new LinkedHashMap<>();
  private final List<Handler> handlers = new ArrayList<>();

  private record Handler(Plugin plugin, Listener listener, Method method, EventHandler info) {}

  public void addPlugin(Plugin plugin) { plugins.put(plugin.getName().toLowerCase(), plugin); }

  public Plugin getPlugin(String name) { return plugins.get(name.toLowerCase()); }

  public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

  public boolean isPluginEnabled(String name) {
    Plugin plugin = getPlugin(name);
    return plugin != null && plugin.isEnabled();
  }

  public void enablePlugin(Plugin plugin) {
    if (!plugin.isEnabled() && plugin instanceof JavaPlugin javaPlugin) {
      Bukkit.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
      try {
        javaPlugin.setEnabled(true);
      } catch (Throwable e) {
        Bukkit.getLogger().severe("Error occurred while enabling " + plugin.getName() + ": " + e);
        e.printStackTrace();
        disablePlugin(plugin);
      }
    }
  }

  public void disablePlugin(Plugin plugin) {
    if (plugin.isEnabled() && plugin instanceof JavaPlugin javaPlugin) {
      Bukkit.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
      try {
        javaPlugin.setEnabled(false);
      } catch (Throwable e) {
        e.printStackTrace();
      }
      handlers.removeIf(handler -> handler.plugin() == plugin);
      Bukkit.getScheduler().cancelTasks(plugin);
    }
  }

  /**
   * Registers handlers even for a plugin that is not enabled, while Bukkit throws an
   * IllegalPluginAccessException.
   */
  public void registerEvents(Listener listener, Plugin plugin) {
    // Only public methods are found here; Bukkit also registers the listener class's own
    // non-public handler methods.
    for (Method method : listener.getClass().getMethods()) {
      EventHandler info = method.getAnnotation(EventHandler.class);
      if (info != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
        handlers.add(new Handler(plugin, listener, method, info));
      }
    }
    handlers.sort(Comparator.comparing(handler -> handler.info().priority()));
  }

  public void callEvent(Event event) {
    for (Handler handler : new ArrayList<>(handlers)) {
      boolean skip = handler.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled();
      if (!skip && handler.method().getParameterTypes()[0].isInstance(event)) {
        try {
          handler.method().invoke(handler.listener(), event);
        } catch (ReflectiveOperationException e) {
          Bukkit.getLogger().severe("Could not pass event " + event.getEventName() + " to " + handler.plugin().getName());
          (e.getCause() != null ? e.getCause() : e).printStackTrace();
        }
      }
    }
  }
}
