// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
  String getName();

  PluginDescriptionFile getDescription();

  File getDataFolder();

  void saveResource(String resourcePath, boolean replace);

  boolean isEnabled();
}
