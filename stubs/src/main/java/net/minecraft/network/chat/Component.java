// Stand-in for Minecraft's text component: a literal text, or a key looked up in the
// assets/*/lang/en_us.json files on the class path, as the game's language does.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.main.Main;

/**
 * Unlike Minecraft's Component, which is an interface with styles, siblings and format arguments,
 * this stub is a final class that holds only a key or a text.
 */
public final class Component {

    private static Map<String, String> language;

    private final String key;
    private final String text;

    private Component(String key, String text) {
        this.key = key;
        this.text = text;
    }

    public static Component translatable(String key) {
        return new Component(key, null);
    }

    public static Component literal(String text) {
        return new Component(null, text);
    }

    public static Component empty() {
        return literal("");
    }

    /**
     * The text, or for a key with no translation the key itself.
     */
    public String getString() {
        return this.key == null ? this.text : language().getOrDefault(this.key, this.key);
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> loaded = new HashMap<>();
            try {
                for (URL assets : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                    try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(Main.resourcePath(assets))) {
                        for (Path namespace : namespaces) {
                            Path file = namespace.resolve("lang/en_us.json");
                            if (Files.exists(file)) {
                                try (Reader reader = Files.newBufferedReader(file)) {
                                    loaded.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                                }
                            }
                        }
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
            language = loaded;
        }
        return language;
    }
}
