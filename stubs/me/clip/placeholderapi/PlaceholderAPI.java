// Stand-in for PlaceholderAPI (no registry here serves it): expansions and the parsing of %identifier_params%.
package me.clip.placeholderapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
  private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
  private static final Map<String, PlaceholderExpansion> EXPANSIONS = new ConcurrentHashMap<>();

  private PlaceholderAPI() {}

  public static boolean registerExpansion(PlaceholderExpansion expansion) {
    // An expansion replaces one registered earlier under the same identifier.
    EXPANSIONS.put(expansion.getIdentifier().toLowerCase(), expansion);
    return true;
  }

  /** Replaces each %identifier_params% that a registered expansion answers; others stay as they are. */
  public static String setPlaceholders(Player player, String text) {
    Matcher matcher = PLACEHOLDER.matcher(text);
    StringBuilder result = new StringBuilder();
    while (matcher.find()) {
      PlaceholderExpansion expansion = EXPANSIONS.get(matcher.group(1).toLowerCase());
      String value = expansion == null ? null : expansion.onPlaceholderRequest(player, matcher.group(2));
      matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
    }
    return matcher.appendTail(result).toString();
  }
}
