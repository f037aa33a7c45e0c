// Stand-in for the Bukkit API's YamlConfiguration: a YAML file, read and written by SnakeYAML, with dotted paths.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class YamlConfiguration extends ConfigurationSection {

    private YamlConfiguration(Map<String, Object> map) { super(map); }

    /** The configuration in file; empty when there is no such file. */
    public static YamlConfiguration loadConfiguration(File file) {
        Map<String, Object> map = null;
        if (file.exists()) {
            try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                map = new Yaml().load(reader);
            } catch (IOException e) {
                // A read failure throws here, unlike Bukkit, which logs it and returns an empty
                // configuration.
                throw new UncheckedIOException(e);
            }
        }
        return new YamlConfiguration(map == null ? new LinkedHashMap<>() : map);
    }

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    /** The section at path, or null where path is not a section. */
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<>());
            section = (Map<String, Object>) section.get(keys[i]);
        }
        // A null value is kept as a key with no value, unlike Bukkit, which removes the key.
        section.put(keys[keys.length - 1], value);
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml(options).dump(map, writer);
        }
    }
}
