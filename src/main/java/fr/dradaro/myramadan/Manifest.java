/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package fr.dradaro.myramadan;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "fr.dradaro.myramadan.permission.C2D_MESSAGE";
    }
}
