/*
 * Boots the client through Game, then checks three things: that the mod metadata reports the
 * build's project.version, that FenronoModClient is the first client entrypoint, and that a
 * server-to-client codec exists for fenrono:open_party_gui, the id form Network.type builds.
 */
package org.fenrono.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class LauncherTest {
    @Test
    void launcherLoadsAndInitialisesTheMod() {
        new Game("Steve");

        assertEquals(System.getProperty("project.version"), FabricLoader.getInstance().getModContainer("fenrono").orElseThrow().getMetadata().getVersion().getFriendlyString());
        assertEquals(FenronoModClient.class, FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).get(0).getClass());
        assertNotNull(PayloadTypeRegistry.playS2C().codec(class_2960.method_60655("fenrono", "open_party_gui")));
    }
}
