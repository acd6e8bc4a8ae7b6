// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection implements Configuration {
  private Configuration defaults;

  @Override
  public void setDefaults(Configuration defaults) { this.defaults = defaults; }

  @Override
  public Configuration getDefaults() { return defaults; }

  public void load(File file) throws IOException, InvalidConfigurationException {
    loadFromString(Files.readString(file.toPath()));
  }

  public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}
