// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public final class Enchantment {
  private static final Map<NamespacedKey, Enchantment> BY_KEY = new HashMap<>();
  public static final Enchantment SHARPNESS = new Enchantment("sharpness");
  public static final Enchantment EFFICIENCY = new Enchantment("efficiency");
  public static final Enchantment UNBREAKING = new Enchantment("unbreaking");
  public static final Enchantment FORTUNE = new Enchantment("fortune");
  public static final Enchantment PROTECTION = new Enchantment("protection");

  private Enchantment(String key) { BY_KEY.put(NamespacedKey.minecraft(key), this); }

  /**
   * Only the five keys above resolve here; any other vanilla key gives null, unlike Bukkit.
   */
  public static Enchantment getByKey(NamespacedKey key) { return BY_KEY.get(key); }

  public static Enchantment[] values() { return BY_KEY.values().toArray(new Enchantment[0]); }
}
