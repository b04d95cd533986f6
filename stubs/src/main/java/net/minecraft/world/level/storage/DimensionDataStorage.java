// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.world.level.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Saved data of one world, one instance per name, kept as NAME.json in the world's data folder
 * (a readable text form of the tags).
 */
public final class DimensionDataStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final Path dataFolder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    /**
     * An unreadable file throws and caches nothing, where Minecraft logs the error and creates
     * fresh data.
     */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            Path file = dataFolder.resolve(key + ".json");
            if (!Files.exists(file)) {
                return create.get();
            }
            try {
                return load.apply((CompoundTag) fromJson(JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8))));
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        });
    }

    /** Writes every dirty entry and marks it clean. */
    public void save() {
        try {
            Files.createDirectories(dataFolder);
            for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
                if (entry.getValue().isDirty()) {
                    // The tag becomes the whole file, with no data wrapper or data version, unlike
                    // Minecraft's compressed NBT NAME.dat files.
                    JsonElement json = toJson(entry.getValue().m_7176_(new CompoundTag()));
                    Files.writeString(dataFolder.resolve(entry.getKey() + ".json"), GSON.toJson(json), StandardCharsets.UTF_8);
                    entry.getValue().setDirty(false);
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private static JsonElement toJson(Tag tag) {
        if (tag instanceof CompoundTag compound) {
            JsonObject object = new JsonObject();
            compound.m_128431_().forEach(key -> object.add(key, toJson(compound.get(key))));
            return object;
        }
        if (tag instanceof ListTag list) {
            JsonArray array = new JsonArray();
            list.forEach(element -> array.add(toJson(element)));
            return array;
        }
        if (tag instanceof NumericTag number) {
            // Numbers are saved as longs, so fractions are lost and byte, short, float and double
            // tags load back as int or long tags; Minecraft's NBT keeps each type.
            return new JsonPrimitive(number.asLong());
        }
        return new JsonPrimitive(tag.m_7916_());
    }

    /** Whole numbers come back as int tags when they fit, else as long tags. */
    private static Tag fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            CompoundTag compound = new CompoundTag();
            json.getAsJsonObject().entrySet().forEach(entry -> compound.m_128365_(entry.getKey(), fromJson(entry.getValue())));
            return compound;
        }
        if (json.isJsonArray()) {
            ListTag list = new ListTag();
            json.getAsJsonArray().forEach(element -> list.add(fromJson(element)));
            return list;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            long value = primitive.getAsLong();
            return value == (int) value ? new IntTag((int) value) : new LongTag(value);
        }
        return StringTag.m_129297_(primitive.getAsString());
    }
}
