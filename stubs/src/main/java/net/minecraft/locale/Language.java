// Stand-in for Minecraft, which cannot be had here.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/** The translations of the selected language, with en_us underneath. */
public final class Language {
    private static volatile Map<String, String> table;

    private Language() {
    }

    /** Reads assets/NS/lang/en_us.json for every namespace on the classpath, then CODE.json over it. */
    public static synchronized void load(String code) {
        // Translations come from the classpath here, unlike Minecraft, which reads them from the
        // enabled resource packs when resources reload.
        ClassLoader loader = loader();
        Set<String> namespaces = namespaces(loader);
        Map<String, String> map = new HashMap<>();
        for (String namespace : namespaces) {
            read(loader, namespace, "en_us", map);
        }
        if (code != null && !code.equals("en_us")) {
            for (String namespace : namespaces) {
                read(loader, namespace, code, map);
            }
        }
        table = Collections.unmodifiableMap(map);
    }

    /** The translation of the key, or null when there is none. */
    public static String get(String key) {
        return table().get(key);
    }

    public static boolean has(String key) {
        return key != null && table().containsKey(key);
    }

    private static Map<String, String> table() {
        Map<String, String> current = table;
        if (current == null) {
            synchronized (Language.class) {
                if (table == null) {
                    load("en_us");
                }
                current = table;
            }
        }
        return current;
    }

    private static ClassLoader loader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : Language.class.getClassLoader();
    }

    private static Set<String> namespaces(ClassLoader loader) {
        Set<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = loader.getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    try (Stream<Path> children = Files.list(Paths.get(root.toURI()))) {
                        children.filter(Files::isDirectory).forEach(dir -> names.add(dir.getFileName().toString()));
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    URLConnection connection = root.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = ((JarURLConnection) connection).getJarFile()) {
                        for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
                            String name = entries.nextElement().getName();
                            int slash = name.indexOf('/', "assets/".length());
                            if (name.startsWith("assets/") && slash > "assets/".length()) {
                                names.add(name.substring("assets/".length(), slash));
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException | RuntimeException exception) {
            System.err.println("[Language] cannot list assets: " + exception);
        }
        return names;
    }

    private static void read(ClassLoader loader, String namespace, String code, Map<String, String> into) {
        String path = "assets/" + namespace + "/lang/" + code + ".json";
        try {
            Enumeration<URL> files = loader.getResources(path);
            while (files.hasMoreElements()) {
                URL file = files.nextElement();
                try (InputStream in = file.openStream();
                     Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonElement root = JsonParser.parseReader(reader);
                    if (!root.isJsonObject()) {
                        continue;
                    }
                    JsonObject object = root.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) {
                            // Values are stored as written, unlike Minecraft, which rewrites %d
                            // and %f format markers to %s while loading.
                            into.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                } catch (IOException | RuntimeException exception) {
                    System.err.println("[Language] skipping " + file + ": " + exception);
                }
            }
        } catch (IOException exception) {
            System.err.println("[Language] cannot look up " + path + ": " + exception);
        }
    }
}
