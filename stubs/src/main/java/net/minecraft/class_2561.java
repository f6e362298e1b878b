// Stand-in for Minecraft's Text (intermediary class_2561): translatable texts from assets/<mod id>/lang/en_us.json.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.json.JSONObject;

public class class_2561 {
    /**
     * Only the English files of the loaded mods are read, while Minecraft uses the chosen language
     * over English, plus its own keys.
     */
    private static Map<String, String> language;

    private final String key;

    private class_2561(String key) { this.key = key; }
    public static class_2561 method_43471(String key) { return new class_2561(key); }

    public String getString() {
        if (language == null) {
            language = new HashMap<>();
            FabricLoader.getInstance().getAllMods().forEach(mod -> {
                try (InputStream in = class_2561.class.getResourceAsStream("/assets/" + mod.getMetadata().getId() + "/lang/en_us.json")) {
                    if (in != null)
                        new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).toMap().forEach((k, v) -> language.put(k, (String) v));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            });
        }
        return language.getOrDefault(key, key);
    }
}
