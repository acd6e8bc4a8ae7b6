/*
 * Reports whether a string exactly matches a Material constant name, treating the
 * IllegalArgumentException from valueOf as a no.
 */
package org.talvatec.actionpoints.utils;

import org.bukkit.Material;

public class MaterialUtil {

    private MaterialUtil() {}

    public static boolean isMaterialNameValid(String materialName) {
        try {
            Material.valueOf(materialName);

            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
