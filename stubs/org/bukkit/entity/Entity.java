// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {
  UUID getUniqueId();

  String getName();

  EntityType getType();
}
