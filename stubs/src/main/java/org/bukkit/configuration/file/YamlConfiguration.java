/* Stand-in for the Bukkit API: a configuration read from and saved to a YAML file through SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.meta.ItemMeta;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    /** An ItemMeta is saved as a section holding only this key and value. */
    private static final String TYPE_KEY = "==", ITEM_META = "ItemMeta";

    /** Loads the file; a missing file loads empty. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) {
            return new YamlConfiguration();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            e.printStackTrace();
            return new YamlConfiguration();
        }
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration conf = new YamlConfiguration();
        Object data = fromYaml(new Yaml().load(reader));
        if (data instanceof Map) {
            conf.root.putAll((Map<String, Object>) data);
        }
        return conf;
    }

    /** Writes the file, making its missing parent folders. */
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(toYaml(root), writer);
        }
    }

    private static Object fromYaml(Object value) {
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            // Any section whose == is ItemMeta loads as a new empty ItemMeta, and an ItemMeta
            // saves as only that key. Bukkit's serialized meta also carries its fields, such as a
            // display name, and restores them.
            if (ITEM_META.equals(map.get(TYPE_KEY))) {
                return new ItemMeta();
            }
            Map<String, Object> section = new LinkedHashMap<>();
            map.forEach((key, child) -> section.put(String.valueOf(key), fromYaml(child)));
            return section;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            ((List<?>) value).forEach(child -> list.add(fromYaml(child)));
            return list;
        }
        return value;
    }

    private static Object toYaml(Object value) {
        if (value instanceof ItemMeta) {
            return Collections.singletonMap(TYPE_KEY, ITEM_META);
        }
        if (value instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((key, child) -> map.put(key, toYaml(child)));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            ((List<?>) value).forEach(child -> list.add(toYaml(child)));
            return list;
        }
        return value;
    }
}
