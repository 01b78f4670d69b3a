// Stand-in for Bukkit's Location: a place in the world, named here by who stands there.
package org.bukkit;

public class Location {
    private final String place;

    public Location(String place) {
        this.place = place;
    }

    @Override
    public String toString() {
        return place;
    }
}
