// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
  private static final Map<ClassLoader, JavaPlugin> BY_LOADER = new ConcurrentHashMap<>();
  private PluginDescriptionFile description;
  private File dataFolder;
  private ClassLoader classLoader;
  private boolean enabled;

  /** Called by the stand-in server after it has loaded the plug-in's main class with classLoader. */
  public final void init(PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
    this.description = description;
    this.dataFolder = dataFolder;
    this.classLoader = classLoader;
    if (classLoader != null) {
      BY_LOADER.put(classLoader, this);
    }
  }

  /** The plug-in whose class loader loaded the class. */
  public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
    JavaPlugin plugin = BY_LOADER.get(clazz.getClassLoader());
    if (plugin == null) {
      throw new IllegalArgumentException(clazz + " is not provided by a plugin");
    }
    return plugin;
  }

  @Override
  public String getName() { return description.getName(); }

  @Override
  public PluginDescriptionFile getDescription() { return description; }

  @Override
  public File getDataFolder() { return dataFolder; }

  @Override
  public boolean isEnabled() { return enabled; }

  public final void setEnabled(boolean enabled) {
    if (this.enabled != enabled) {
      this.enabled = enabled;
      if (enabled) {
        onEnable();
      } else {
        onDisable();
      }
    }
  }

  public InputStream getResource(String filename) {
    try {
      URL url = classLoader.getResource(filename);
      if (url == null) {
        return null;
      }
      URLConnection connection = url.openConnection();
      connection.setUseCaches(false);
      return connection.getInputStream();
    } catch (IOException e) {
      return null;
    }
  }

  @Override
  public void saveResource(String resourcePath, boolean replace) {
    // Bukkit's saveResource also rejects a null or empty path and turns backslashes into slashes
    // first; this stub does neither.
    File out = new File(dataFolder, resourcePath);
    try (InputStream in = getResource(resourcePath)) {
      if (in == null) {
        throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
      }
      // If the file exists and replace is false, Bukkit logs a warning that it could not save it,
      // but this stub skips the copy silently.
      if (replace || !out.exists()) {
        out.getParentFile().mkdirs();
        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void onEnable() {}

  public void onDisable() {}
}
