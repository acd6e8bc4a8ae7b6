// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** YAML files, parsed by SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {
  @Override
  public void loadFromString(String contents) throws InvalidConfigurationException {
    try {
      Object values = new Yaml().load(contents);
      fill(values instanceof Map ? (Map<?, ?>) values : Map.of());
    } catch (YAMLException e) {
      throw new InvalidConfigurationException("Invalid YAML", e);
    }
  }

  public static YamlConfiguration loadConfiguration(Reader reader) {
    YamlConfiguration config = new YamlConfiguration();
    try {
      config.loadFromString(new BufferedReader(reader).lines().collect(Collectors.joining("\n")));
    } catch (InvalidConfigurationException e) {
      e.printStackTrace();
    }
    return config;
  }
}
