// Stand-in for the game server's configuration: dotted paths walk nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
	final Map<String, Object> values;

	FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	// The section that holds the path's last key, made where missing when create is set; else null
	Map<String, Object> section(String path, boolean create) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1 && section != null; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map) && create) {
				section.put(keys[i], next = new LinkedHashMap<String, Object>());
			}
			section = next instanceof Map ? (Map<String, Object>) next : null;
		}
		return section;
	}

	Object get(String path) {
		Map<String, Object> section = section(path, false);
		return section == null ? null : section.get(last(path));
	}

	static String last(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	// A null value removes the entry
	public void set(String path, Object value) {
		Map<String, Object> section = section(path, value != null);
		if (value != null) {
			section.put(last(path), value);
		} else if (section != null) {
			section.remove(last(path));
		}
	}

	public FileConfiguration getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new FileConfiguration((Map<String, Object>) value) : null;
	}

	/**
	 * In this stub, deep is ignored and only the top-level keys are returned. Bukkit's
	 * getKeys(true) also returns every nested key as a dotted path.
	 */
	public Set<String> getKeys(boolean deep) {
		return values.keySet();
	}

	public List<String> getStringList(String path) {
		Object value = get(path);
		return new ArrayList<String>(value instanceof List ? (List<String>) value : List.of());
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(values));
	}
}
