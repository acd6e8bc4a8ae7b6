/*
 * Awards per-material points for placed blocks: the Actions.BlockPlace.Blocks list is parsed once
 * into an enum map in the constructor, and each uncancelled placement is matched by the placed
 * block's type.
 */
package org.talvatec.actionpoints.actions.vanilla;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockPlaceEvent;
import org.talvatec.actionpoints.actions.Action;
import org.talvatec.actionpoints.cache.ConfigCache;
import org.talvatec.actionpoints.utils.MaterialUtil;

public class BlockPlaceAction extends Action {

  /**
   * Maps a block type to its points; a placed type that is not a key earns nothing.
   */
  private final Map<Material, Integer> blocks = new EnumMap<>(Material.class);

  public BlockPlaceAction() {
    FileConfiguration configuration = ConfigCache.getInstance().getSettingsConfig();
    configuration
        .getStringList("Actions.BlockPlace.Blocks")
        .forEach(
            s -> {
              // "OAK_LOG:4" gives OAK_LOG 4 points and a bare "SAND" gives 1; anything after a
              // second colon is ignored, and a non-integer points part makes parseInt throw during
              // construction.
              String blockName = s.split(":")[0];
              int points = s.split(":").length >= 2 ? Integer.parseInt(s.split(":")[1]) : 1;
              // Rejected names are skipped, so valueOf runs only on accepted names; a duplicate
              // name overwrites the earlier points.
              if (MaterialUtil.isMaterialNameValid(blockName)) {
                Material blockMaterial = Material.valueOf(blockName);
                blocks.put(blockMaterial, points);
              }
            });
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onBlockPlace(BlockPlaceEvent event) {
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
    return "BlockPlace";
  }
}
