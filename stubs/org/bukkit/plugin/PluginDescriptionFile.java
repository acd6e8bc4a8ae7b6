// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.plugin;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The contents of a plugin.yml, read as plain YAML since its keys (permissions) hold dots. */
public final class PluginDescriptionFile {
  private final Map<String, Object> yaml;

  public PluginDescriptionFile(Reader reader) { yaml = new Yaml().load(reader); }

  /** For plug-ins the stand-in server lists as installed without loading them. */
  public PluginDescriptionFile(String name, String version) {
    this(new StringReader("name: " + name + "\nversion: " + version));
  }

  public String getName() { return String.valueOf(yaml.get("name")); }

  public String getMain() { return String.valueOf(yaml.get("main")); }

  public String getVersion() { return String.valueOf(yaml.get("version")); }

  @SuppressWarnings("unchecked")
  public List<String> getAuthors() {
    List<String> authors = new ArrayList<>((List<String>) yaml.getOrDefault("authors", List.of()));
    if (yaml.containsKey("author")) {
      authors.add(0, String.valueOf(yaml.get("author")));
    }
    return authors;
  }

  /** Command name to its properties (description, usage, ...). */
  public Map<String, Map<String, Object>> getCommands() { return section("commands"); }

  /** Permission name to its properties (default: true, false, op or not op). */
  public Map<String, Map<String, Object>> getPermissions() { return section("permissions"); }

  @SuppressWarnings("unchecked")
  private Map<String, Map<String, Object>> section(String key) {
    return (Map<String, Map<String, Object>>) yaml.getOrDefault(key, Map.of());
  }
}
