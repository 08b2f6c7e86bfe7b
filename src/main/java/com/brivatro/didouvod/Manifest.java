/*
 * Defines the app's C2D_MESSAGE permission name as a string constant in a nested permission class.
 */
package com.brivatro.didouvod;

public final class Manifest { 
    public static final class permission {
        public static final String C2D_MESSAGE="com.brivatro.didouvod.permission.C2D_MESSAGE";
    }
}
