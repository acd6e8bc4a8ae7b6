/*
 * Awards per-material points for broken blocks: the constructor parses the
 * Actions.BlockBreak.Blocks list into an enum map once, and each uncancelled break looks up the
 * block's type in that map.
 */
package org.talvatec.actionpoints.actions.vanilla;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.talvatec.actionpoints.actions.Action;
import org.talvatec.actionpoints.cache.ConfigCache;
import org.talvatec.actionpoints.utils.MaterialUtil;

public class BlockBreakAction extends Action {

  /**
   * Maps a block type to its points; types absent from the map earn nothing.
   */
  private final Map<Material, Integer> blocks = new EnumMap<>(Material.class);

  public BlockBreakAction() {
    FileConfiguration configuration = ConfigCache.getInstance().getSettingsConfig();

    configuration
        .getStringList("Actions.BlockBreak.Blocks")
        .forEach(
            s -> {
              // An entry "STONE:5" yields STONE worth 5 and "DIRT" yields DIRT worth 1, while any
              // part after a second colon is ignored; a points part that is not an integer makes
              // parseInt throw out of the constructor.
              String blockName = s.split(":")[0];
              int points = s.split(":").length >= 2 ? Integer.parseInt(s.split(":")[1]) : 1;
              // Names that fail the validity check are dropped without notice, so valueOf only
              // sees accepted names; a repeated name keeps its last points.
              if (MaterialUtil.isMaterialNameValid(blockName)) {
                Material blockMaterial = Material.valueOf(blockName);
                blocks.put(blockMaterial, points);
              }
            });
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onBlockBreak(BlockBreakEvent event) {
    if (!event.isCancelled()) {
      Player p = event.getPlayer();
      Material mat = event.getBlock().getType();

      if (blocks.containsKey(mat)) {
        rewardPointsToPlayer(this, p, blocks.get(mat));
      }
    }
  }

  @Override
  public String getName() {
    return "BlockBreak";
  }
}
