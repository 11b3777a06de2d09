/*
 * Exposes one custom permission name as a string constant, grouped under a nested permission
 * class.
 */
package com.tortarel.mixblending;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.tortarel.mixblending.permission.C2D_MESSAGE";
    }
}
