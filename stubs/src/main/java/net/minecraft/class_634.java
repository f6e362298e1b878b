// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): the tab list and the connection to the server.
package net.minecraft;

import java.util.Collection;
import java.util.function.BiConsumer;

public class class_634 {
    private final Collection<class_640> players;
    public final BiConsumer<class_2960, byte[]> connection;

    public class_634(Collection<class_640> players, BiConsumer<class_2960, byte[]> connection) {
        this.players = players;
        this.connection = connection;
    }

    public Collection<class_640> method_45732() { return players; }
}
