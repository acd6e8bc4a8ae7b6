/*
 * Reports whether a string exactly matches an EntityType constant name. valueOf is case-sensitive,
 * so zombie fails while ZOMBIE passes.
 */
package org.talvatec.actionpoints.utils;

import org.bukkit.entity.EntityType;

public class EntityUtil {

    private EntityUtil() {}

    public static boolean isEntityNameValid(String entityName) {
        try {
            EntityType.valueOf(entityName);

            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
