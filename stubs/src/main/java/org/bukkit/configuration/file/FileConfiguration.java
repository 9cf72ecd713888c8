// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> root;

    public FileConfiguration(File file) {
        try (FileReader in = new FileReader(file)) {
            root = new Yaml().load(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public String getString(String path) {
        // A missing parent section or a non-string value throws here; Bukkit returns null or the
        // value's text.
        return (String) get(path);
    }

    public boolean getBoolean(String path) {
        // A missing key throws on unboxing here; Bukkit returns false.
        return (Boolean) get(path);
    }

    public boolean isList(String path) {
        return get(path) instanceof List;
    }

    public List<String> getStringList(String path) {
        return isList(path) ? new ArrayList<>((List<String>) get(path)) : new ArrayList<>();
    }

    public void set(String path, Object value) {
        int dot = path.lastIndexOf('.');
        ((Map<String, Object>) get(path.substring(0, dot))).put(path.substring(dot + 1), value);
    }

    public void save(File file) {
        try (FileWriter out = new FileWriter(file)) {
            new Yaml().dump(root, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
