/*
 * Holds the registered actions in a lazily created singleton and registers each one as an event
 * listener with the plugin. registerAction rejects null and actions already in the set, adds the
 * action, then hands it to the plugin manager. Lookups by name scan the set and compare names
 * case-insensitively, returning the first match.
 */
package org.talvatec.actionpoints.managers;

import java.util.HashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;
import org.talvatec.actionpoints.ActionPoints;
import org.talvatec.actionpoints.actions.Action;

public class ActionManager
{

    // Properties
    private static ActionManager instance;

    // Reference types
    private final Set<Action> actionCache;


    /**
     * The constructor is public, so instances other than the singleton can exist, each with its
     * own separate set.
     */
    public ActionManager()
    {
        // Create the action caches
        this.actionCache = new HashSet<>();
    }

    public static ActionManager getInstance()
    {
        if (instance == null) instance = new ActionManager();

        return instance;
    }


    public void registerAction(@NotNull Action action)
    {
        // Validate
        Objects.requireNonNull(action);
        // The duplicate check relies on the set's contains, so it depends on Action's equals; two
        // unequal actions with the same name both register.
        if (isActionInCache(action))
            throw new IllegalStateException("Action (" + action.getClass().getName() + ") has already been registered");

        // Add action to the cache
        actionCache.add(action);

        // Register events
        Bukkit.getPluginManager().registerEvents(action, ActionPoints.getInstance());
    }


    // Misc

    public boolean isActionNameInCache(String name)
    {
        for (Action action : actionCache)
        {
            if (action.getName().equalsIgnoreCase(name))
                return true;
        }

        return false;
    }

    public boolean isActionInCache(Action action)
    {
        return actionCache.contains(action);
    }

    // Getters
    public Optional<Action> getActionByName(@NotNull String name)
    {
        Objects.requireNonNull(name);
        for (Action action : this.actionCache)
        {
            if (action.getName().equalsIgnoreCase(name))
                return Optional.of(action);
        }
        return Optional.empty();
    }

}
