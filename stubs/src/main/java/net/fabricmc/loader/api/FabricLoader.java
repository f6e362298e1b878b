// Stand-in for Fabric Loader's FabricLoader: the mods are the fabric.mod.json files on the class path.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;

import org.json.JSONArray;
import org.json.JSONObject;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<JSONObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    mods.add(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    public Collection<ModContainer> getAllMods() { return mods.stream().map(FabricLoader::container).toList(); }

    public Optional<ModContainer> getModContainer(String id) {
        return getAllMods().stream().filter(mod -> mod.getMetadata().getId().equals(id)).findFirst();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JSONObject mod : mods) {
            JSONArray names = mod.optJSONObject("entrypoints", new JSONObject()).optJSONArray(key, new JSONArray());
            for (int i = 0; i < names.length(); i++) {
                try {
                    // Each call builds new instances and takes only plain class names; Fabric
                    // caches entrypoint instances and also accepts entries with an adapter and
                    // Class::member references.
                    entrypoints.add(type.cast(Class.forName(names.getString(i)).getConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    // Fabric reports such failures as EntrypointException instead.
                    throw new IllegalStateException("Cannot create entrypoint " + names.getString(i), e);
                }
            }
        }
        return entrypoints;
    }

    private static ModContainer container(JSONObject json) {
        ModMetadata metadata = new ModMetadata() {
            public String getId() { return json.getString("id"); }
            public Version getVersion() { return () -> json.getString("version"); }
        };
        return () -> metadata;
    }
}
