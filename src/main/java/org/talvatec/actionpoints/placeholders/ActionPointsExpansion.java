/*
 * Exposes a player's cached action-point balance to PlaceholderAPI under the identifier
 * actionpoints, taking author and version from the plugin description and the value from
 * ActionProfileCache.
 */
package org.talvatec.actionpoints.placeholders;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.talvatec.actionpoints.ActionPoints;
import org.talvatec.actionpoints.cache.ActionProfileCache;

public class ActionPointsExpansion extends PlaceholderExpansion {

    /**
     * Returning true keeps this expansion registered across PlaceholderAPI reloads.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public @NotNull String getAuthor() {
        return ActionPoints.getInstance().getDescription().getAuthors().toString();
    }

    @Override
    public @NotNull String getIdentifier() {
        return "actionpoints";
    }

    @Override
    public @NotNull String getVersion() {
        return ActionPoints.getInstance().getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, @NotNull String params) {
        if(player == null) {
            return "";
        }

        ActionProfileCache cache = ActionProfileCache.getInstance();

        // Only balance is handled. A cached profile with a balance gives its text, a profile still
        // missing one gives a loading message, no cached profile gives empty text, and other keys
        // return null.
        if(params.equals("balance")) {
            return cache.getProfileByPlayer(player).map(profile ->
                    profile.getBalance().map(Object::toString)
                            .orElse("Loading balance...")).orElse("");
        }

        return null;
    }
}
