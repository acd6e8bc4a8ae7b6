/*
 * On each player join, creates a profile for the player and adds it to the shared profile cache,
 * unless the cache already holds one for that player, in which case the cached profile is kept.
 */
package org.talvatec.actionpoints.listeners.profile;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.talvatec.actionpoints.ActionProfile;
import org.talvatec.actionpoints.cache.ActionProfileCache;

public class PlayerJoinListener implements Listener
{

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e)
    {
        ActionProfileCache profileCache = ActionProfileCache.getInstance();

        // Cache a player profile if one is not cached
        Player player = e.getPlayer();
        if (!profileCache.isPlayerInCache(player))
        {
            ActionProfile profile = new ActionProfile(player);
            profileCache.addProfileToCache(profile);
        }
    }

}
