// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
  Set<String> getKeys(boolean deep);

  /** True only when this section itself holds a value at the path; defaults do not count. */
  boolean isSet(String path);

  boolean isConfigurationSection(String path);

  Object get(String path);

  String getString(String path);

  int getInt(String path);

  boolean getBoolean(String path);

  double getDouble(String path);

  List<String> getStringList(String path);

  ConfigurationSection getConfigurationSection(String path);
}
