/*
 * Static helpers that read player entries from the list returned by
 * class_310.method_1551().method_1562().method_45732().
 */
package org.fenrono.client.util;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_640;

public final class ServerUtil {

    /**
     * Keeps only the first whitespace-separated token of each profile name. Duplicates are not
     * removed.
     */
    public static List<String> getOnlinePlayers() {

        return class_310.method_1551()
                .method_1562()
                .method_45732()
                .stream()
                .map(entry -> entry.method_2966().getName())
                .map(name -> name.split("\\s+")[0])
                .toList();

    }

    /**
     * Matches on the profile id. Returns null when no entry has that UUID, so callers must check
     * for null.
     */
    public static class_640 getEntryById(UUID uuid) {

        return class_310.method_1551()
                .method_1562()
                .method_45732()
                .stream()
                .filter(entry -> entry.method_2966().getId().equals(uuid))
                .findAny().orElse(null);

    }

    /**
     * A private constructor that throws blocks instantiation, including through reflection.
     */
    private ServerUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
