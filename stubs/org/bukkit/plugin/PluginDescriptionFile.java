// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/** The contents of a plugin.yml. */
public final class PluginDescriptionFile {
  private final YamlConfiguration yaml;

  public PluginDescriptionFile(Reader reader) { yaml = YamlConfiguration.loadConfiguration(reader); }

  /** For plug-ins the stand-in server lists as installed without loading them. */
  public PluginDescriptionFile(String name, String version) {
    this(new java.io.StringReader("name: " + name + "\nversion: " + version + "\nmain: none"));
  }

  public String getName() { return yaml.getString("name"); }

  public String getMain() { return yaml.getString("main"); }

  public String getVersion() { return yaml.getString("version"); }

  public List<String> getAuthors() {
    List<String> authors = yaml.getStringList("authors");
    if (yaml.isSet("author")) {
      authors.add(0, yaml.getString("author"));
    }
    return authors;
  }

  public List<String> getSoftDepend() { return yaml.getStringList("softdepend"); }

  /** Command name to its section (aliases, permission, ...). */
  public Map<String, ConfigurationSection> getCommands() { return sections("commands"); }

  /** Permission name to its section (default: true, false, op or not op). */
  public Map<String, ConfigurationSection> getPermissions() { return sections("permissions"); }

  private Map<String, ConfigurationSection> sections(String path) {
    Map<String, ConfigurationSection> result = new LinkedHashMap<>();
    ConfigurationSection section = yaml.getConfigurationSection(path);
    if (section != null) {
      for (String key : section.getKeys(false)) {
        ConfigurationSection child = section.getConfigurationSection(key);
        result.put(key, child != null ? child : new YamlConfiguration());
      }
    }
    return result;
  }
}
