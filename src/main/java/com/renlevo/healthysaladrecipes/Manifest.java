/*
 * Holds a custom permission name as a string constant.
 */
package com.renlevo.healthysaladrecipes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.renlevo.healthysaladrecipes.permission.C2D_MESSAGE";
    }
}
