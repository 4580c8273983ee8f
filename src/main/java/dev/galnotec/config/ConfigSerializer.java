/*
 * Loads and stores the config as pretty-printed JSON in the loader's config directory and keeps
 * one instance in a static cache. getConfig loads lazily on its first call and then returns that
 * same object. save replaces the cache with its argument before writing, so screens that change
 * getConfig's result and then save all share one state.
 */
package dev.galnotec.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.galnotec.GalnoTecConfig;
import dev.galnotec.GalnoTecMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigSerializer {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH =
        FabricLoader.getInstance().getConfigDir().resolve("preferred-slots.json");

    /**
     * Stays null until the first getConfig call.
     */
    private static GalnoTecConfig cached;

    public static GalnoTecConfig getConfig() {
        if (cached == null) {
            cached = load();
        }
        return cached;
    }

    public static void save(GalnoTecConfig config) {
        cached = config;
        try {
            // If the write fails, the error is only logged; the cache is already updated, so the
            // in-memory config can be ahead of the file.
            Files.writeString(CONFIG_PATH, GSON.toJson(config));
        } catch (IOException e) {
            GalnoTecMod.LOGGER.warn("Failed to save preferred-slots config: {}", e.getMessage());
        }
    }

    private static GalnoTecConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                GalnoTecConfig config = GSON.fromJson(json, GalnoTecConfig.class);
                // Gson yields null for an empty file, which falls through to the defaults.
                if (config != null) {
                    return config;
                }
            } catch (Exception e) {
                GalnoTecMod.LOGGER.warn("Failed to load preferred-slots config, using defaults: {}", e.getMessage());
            }
        }
        GalnoTecConfig defaults = new GalnoTecConfig();
        // save also sets the cache, and getConfig then assigns the same object to it again.
        save(defaults);
        return defaults;
    }
}
