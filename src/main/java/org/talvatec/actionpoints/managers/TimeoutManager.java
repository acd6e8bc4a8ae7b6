/*
 * Tracks per-player action timeouts in a lazily created singleton set of entries, each pairing a
 * player, an action and a seconds count. addTimeout throws if the pair is already present and adds
 * an entry only for actions that have a timeout. updateTimeout replaces the entry for the same
 * pair. Lookups match by player UUID and exact action name, so entries are found even when the
 * Player or Action objects differ.
 */
package org.talvatec.actionpoints.managers;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.bukkit.entity.Player;
import org.talvatec.actionpoints.actions.Action;

public class TimeoutManager
{

    // Properties
    private static TimeoutManager instance;
    private final Set<TimeoutEntry> timeouts;


    private TimeoutManager()
    {
        timeouts = new HashSet<>();
    }

    public static TimeoutManager getInstance()
    {
        if (instance == null) instance = new TimeoutManager();

        return instance;
    }


    public Set<TimeoutEntry> getTimeoutEntries()
    {
        // Returns the live set itself, so callers that change it change the manager's state.
        return this.timeouts;
    }


    public void addTimeout(Player player, Action action)
    {
        // Validate
        if (isActionOnTimeout(player, action)) throw new IllegalStateException("Action is already in the timeout set");

        // Get timeout time
        if (action.hasTimeout())
        {
            // The entry starts at the action's full timeout in seconds.
            TimeoutEntry entry = new TimeoutEntry(player, action, action.getTimeoutSeconds());
            timeouts.add(entry);
        }
    }

    public void updateTimeout(TimeoutEntry updatedEntry)
    {
        // Remove existing entry and add updated entry
        removeTimeoutByPlayer(updatedEntry.player, updatedEntry.action);
        // Removal matches by UUID and name rather than by equals, so the old entry is dropped even
        // when updatedEntry is a different object.
        this.timeouts.add(updatedEntry);
    }


    public void removeTimeoutByPlayer(Player player, Action action)
    {
        Optional<TimeoutEntry> optionalEntry = getTimeoutEntry(player, action);

        // Remove the entry
        optionalEntry.ifPresent(timeouts::remove);
    }


    // Getters

    public Optional<TimeoutEntry> getTimeoutEntry(Player player, Action action)
    {
        for (TimeoutEntry entry : this.timeouts)
        {
            // The name comparison here is case-sensitive, unlike the lookups in ActionManager.
            if (player.getUniqueId().equals(entry.getPlayer().getUniqueId()) && entry.getAction().getName().equals(action.getName()))
                return Optional.of(entry);
        }

        return Optional.empty();
    }

    // Checks

    public boolean isActionOnTimeout(Player player, Action action)
    {
        return getTimeoutEntry(player, action).isPresent();
    }


    /**
     * TimeoutEntry defines no equals or hashCode, so the set holds entries by identity; keeping
     * one entry per player-action pair rests on the checks in addTimeout and updateTimeout.
     */
    public static class TimeoutEntry
    {

        // Properties
        private final Player player;
        private final Action action;
        /**
         * Not final, so the remaining time can be changed in place through setSeconds.
         */
        private int seconds;


        public TimeoutEntry(Player player, Action action, int seconds)
        {
            this.player = player;
            this.action = action;
            this.seconds = seconds;
        }


        // Getters

        public Player getPlayer()
        {
            return this.player;
        }

        public Action getAction()
        {
            return this.action;
        }

        public int getSeconds()
        {
            return this.seconds;
        }

        // Setters

        public void setSeconds(int seconds)
        {
            this.seconds = seconds;
        }

    }

}
