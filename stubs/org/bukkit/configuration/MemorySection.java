// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** A section of dotted paths; a value missing here is looked up in the root's defaults. */
public class MemorySection implements ConfigurationSection {
  protected final Map<String, Object> map = new LinkedHashMap<>();
  private final Configuration root;
  private final String fullPath;

  protected MemorySection() {
    root = (Configuration) this;
    fullPath = "";
  }

  protected MemorySection(Configuration root, String fullPath) {
    this.root = root;
    this.fullPath = fullPath;
  }

  /** Fills this section from a parsed YAML map, nested maps becoming sections. */
  protected void fill(Map<?, ?> yaml) {
    map.clear();
    yaml.forEach((key, value) -> {
      String name = String.valueOf(key);
      if (value instanceof Map<?, ?> values) {
        MemorySection child = new MemorySection(root, fullPath.isEmpty() ? name : fullPath + "." + name);
        child.fill(values);
        map.put(name, child);
      } else {
        map.put(name, value);
      }
    });
  }

  private Object getOwn(String path) {
    Object current = this;
    for (String part : path.split("\\.")) {
      if (!(current instanceof MemorySection)) {
        return null;
      }
      current = ((MemorySection) current).map.get(part);
    }
    return current;
  }

  @Override
  public Object get(String path) {
    // An empty path gives null here (or the defaults' value), while Bukkit's MemorySection returns
    // the section itself.
    Object value = getOwn(path);
    Configuration defaults = root.getDefaults();
    if (value == null && defaults != null) {
      return defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path);
    }
    return value;
  }

  @Override
  public Set<String> getKeys(boolean deep) {
    Set<String> keys = new LinkedHashSet<>();
    map.forEach((key, value) -> {
      keys.add(key);
      if (deep && value instanceof MemorySection) {
        ((MemorySection) value).getKeys(true).forEach(child -> keys.add(key + "." + child));
      }
    });
    return keys;
  }

  @Override
  public boolean isSet(String path) { return getOwn(path) != null; }

  @Override
  public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }

  @Override
  public String getString(String path) { return Objects.toString(get(path), null); }

  /**
   * A value set here that is not a number gives 0 in this stub, while Bukkit falls back to the
   * default's number; getBoolean and getDouble do the same.
   */
  @Override
  public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }

  @Override
  public boolean getBoolean(String path) { return get(path) instanceof Boolean bool && bool; }

  @Override
  public double getDouble(String path) { return get(path) instanceof Number number ? number.doubleValue() : 0; }

  @Override
  public List<String> getStringList(String path) {
    List<String> list = new ArrayList<>();
    if (get(path) instanceof List<?> values) {
      values.stream().filter(Objects::nonNull).forEach(value -> list.add(value.toString()));
    }
    return list;
  }

  @Override
  public ConfigurationSection getConfigurationSection(String path) {
    return get(path) instanceof ConfigurationSection section ? section : null;
  }
}
