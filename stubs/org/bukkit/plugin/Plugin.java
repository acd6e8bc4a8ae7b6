// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

public interface Plugin {
  String getName();

  PluginDescriptionFile getDescription();

  File getDataFolder();

  InputStream getResource(String filename);

  void saveResource(String resourcePath, boolean replace);

  boolean isEnabled();

  void onEnable();

  void onDisable();
}
