package com.ralrivan.protectmobsfromdaylight.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.ralrivan.protectmobsfromdaylight.Constants;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Mob;

/**
 * The configuration for the mod.
 *
 * <p>Configuration is stored as a JSON document in the config directory
 * ({@code config/protectmobsfromdaylight.json}) and is reloaded when the file changes on disk.</p>
 */
public final class ModConfig {

    /** Minimum interval, in milliseconds, between on-disk change checks. */
    private static final long RELOAD_CHECK_INTERVAL_MS = 1000L;

    /**
     * Mode names are matched after trimming and upper-casing, so " whitelist " reads as WHITELIST.
     * A JSON null or an unknown name falls back to BLACKLIST.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .registerTypeAdapter(FilterMode.class, (JsonDeserializer<FilterMode>) (json, type, ctx) -> {
                if (json == null || json.isJsonNull()) {
                    return FilterMode.BLACKLIST;
                }
                String raw = (json.isJsonPrimitive() ? json.getAsString() : json.toString())
                        .trim().toUpperCase(Locale.ROOT);
                try {
                    return FilterMode.valueOf(raw);
                } catch (IllegalArgumentException ex) {
                    Constants.LOG.warn("Unknown filter mode '{}', defaulting to BLACKLIST.", raw);
                    return FilterMode.BLACKLIST;
                }
            })
            .create();

    /**
     * This relative path is used until init resolves the file inside the loader's config
     * directory.
     */
    private static Path configPath = Path.of("config", Constants.MOD_ID + ".json");
    /**
     * Each load replaces the whole object rather than mutating it. Volatile makes the new
     * reference visible to readers on other threads.
     */
    private static volatile ModConfig instance = new ModConfig();

    /** Last observed modification time of the config file, used for on-disk change detection. */
    private static volatile long lastKnownModifiedMs = -1L;
    /** Timestamp of the last on-disk change check, in milliseconds. */
    private static volatile long lastCheckMs = 0L;

    // ---- Persisted fields -------------------------------------------------------------------

    private FilterMode mode = FilterMode.BLACKLIST;
    /**
     * This list is the persisted form. normalizedMobs is derived from it by sanitize and is used
     * for lookups.
     */
    private List<String> mobs = new ArrayList<>();

    // ---- Runtime caches ---------------------------------------------------------------------

    private transient Set<String> normalizedMobs = Set.of();

    /**
     * Sets the config file path inside the given config directory and performs the initial load.
     */
    public static void init(Path configDir) {
        configPath = configDir.resolve(Constants.MOD_ID + ".json");
        load();
    }

    public static ModConfig get() {
        return instance;
    }

    // ---- Persistence ------------------------------------------------------------------------

    public static synchronized void load() {
        // A missing file or an empty document (Gson returns null) ends in defaults, and those
        // defaults overwrite the file. A read or parse error keeps the current config.
        if (Files.exists(configPath)) {
            try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
                ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
                if (loaded != null) {
                    loaded.sanitize();
                    // Gson never fills the transient normalizedMobs, so sanitize must run before
                    // publishing. Otherwise every lookup would miss and the list would be ignored.
                    instance = loaded;
                    // Recording the timestamp keeps reloadIfChanged from reloading a file that was
                    // just read.
                    lastKnownModifiedMs = Files.getLastModifiedTime(configPath).toMillis();
                    return;
                }
            } catch (IOException | JsonParseException e) {
                Constants.LOG.error("Failed to read config from {}, config unchanged.", configPath, e);
                return;
            }
        }
        // Nothing valid on disk: start from defaults and persist them.
        ModConfig defaults = new ModConfig();
        defaults.sanitize();
        instance = defaults;
        save();
    }

    public static synchronized void save() {
        // The file always receives normalized, de-duplicated ids.
        instance.sanitize();
        try {
            if (configPath.getParent() != null) {
                Files.createDirectories(configPath.getParent());
            }
            try (Writer writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
                GSON.toJson(instance, writer);
            }
            // Without this, the next check would see our own write as an external change and
            // reload it.
            lastKnownModifiedMs = Files.getLastModifiedTime(configPath).toMillis();
        } catch (IOException e) {
            Constants.LOG.error("Failed to save config to {}.", configPath, e);
        }
    }

    // ---- Reload -----------------------------------------------------------------------------

    /** Reloads from disk when the config file has changed since the last check. */
    private static void reloadIfChanged() {
        long now = System.currentTimeMillis();
        // This runs on every shouldProtect call, so it touches the filesystem at most once per
        // second. lastCheckMs starts at 0, so the first call always checks.
        if (now - lastCheckMs < RELOAD_CHECK_INTERVAL_MS) {
            return;
        }
        lastCheckMs = now;
        try {
            if (Files.exists(configPath)) {
                long modified = Files.getLastModifiedTime(configPath).toMillis();
                // Any difference triggers a reload, including an older timestamp; -1 means the
                // file was never read.
                if (modified != lastKnownModifiedMs) {
                    // Set first, so a broken file is read once.
                    lastKnownModifiedMs = modified;
                    load();
                    Constants.LOG.info("Reloaded config from {} (mode: {}, mobs: {}).",
                            configPath, instance.getMode(), instance.getMobs().size());
                }
            }
        } catch (IOException ignored) {
            // Read errors are ignored; the cached config stays in use.
        }
    }

    // ---- Accessors --------------------------------------------------------------------------

    public FilterMode getMode() {
        return mode;
    }

    public void setMode(FilterMode mode) {
        this.mode = mode != null ? mode : FilterMode.BLACKLIST;
    }

    public List<String> getMobs() {
        // This is a read-only view of the live list, not a copy.
        return Collections.unmodifiableList(mobs);
    }

    public void setMobs(List<String> mobs) {
        // The caller's list is copied rather than retained, then normalized.
        this.mobs = mobs != null ? new ArrayList<>(mobs) : new ArrayList<>();
        sanitize();
    }

    // ---- Evaluation -------------------------------------------------------------------------

    /**
     * Decides whether the given mob should be protected from daylight burning.
     */
    public boolean shouldProtect(Mob mob) {
        reloadIfChanged();
        // This evaluates the current global config, not this object. It reads the reference once,
        // so mode and set come from the same load.
        ModConfig current = instance;
        String entityId = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).toString();
        boolean listed = current.normalizedMobs.contains(entityId);
        // For example, with BLACKLIST ["minecraft:zombie"] a zombie burns and everything else is
        // protected. With WHITELIST, only a zombie is protected.
        return current.mode == FilterMode.WHITELIST ? listed : !listed;
    }

    // ---- Helpers ----------------------------------------------------------------------------

    /**
     * Normalizes an entity id: trims whitespace, lowercases and ensures a namespace. A bare id such
     * as {@code "zombie"} is treated as {@code "minecraft:zombie"}.
     */
    public static String normalizeEntityId(String raw) {
        // null and blank input both yield "". Any id containing a colon is kept as is, so
        // "mymod:ghoul" is unchanged.
        if (raw == null) {
            return "";
        }
        String trimmed = raw.trim().toLowerCase(Locale.ROOT);
        if (trimmed.isEmpty()) {
            return "";
        }
        return trimmed.contains(":") ? trimmed : "minecraft:" + trimmed;
    }

    /**
     * A null mode becomes BLACKLIST, blanks are dropped, and duplicates collapse keeping
     * first-seen order. For example, ["Zombie", "minecraft:zombie", " "] becomes
     * ["minecraft:zombie"].
     */
    private void sanitize() {
        if (mode == null) {
            mode = FilterMode.BLACKLIST;
        }
        Set<String> cleaned = new LinkedHashSet<>();
        if (mobs != null) {
            for (String entry : mobs) {
                String normalized = normalizeEntityId(entry);
                if (!normalized.isEmpty()) {
                    cleaned.add(normalized);
                }
            }
        }
        mobs = new ArrayList<>(cleaned);
        normalizedMobs = Set.copyOf(cleaned);
    }
}
