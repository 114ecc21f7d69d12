/*
 * Process-wide static holders shared between screens. getAddon returns selectedAddon exactly as
 * assigned, and it stays null until some code sets it.
 */
package app.utils;

import java.util.ArrayList;

import app.torreza.allippium.model.Addon;

/**
 * The add-ons of the main list, the favourites last shown, and the add-on chosen to be shown.
 */
public final class AddonCache {
    public static final ArrayList<Addon> addons = new ArrayList<>();
    public static final ArrayList<Addon> favorites = new ArrayList<>();
    public static Addon selectedAddon;

    public static Addon getAddon() {
        return selectedAddon;
    }
}
