// Stand-in for the game server's YAML configuration loader.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	YamlConfiguration(Map<String, Object> values) {
		super(values);
	}

	// A missing or empty file gives an empty configuration
	public static YamlConfiguration loadConfiguration(File file) {
		Map<String, Object> values = null;
		try (Reader reader = new FileReader(file)) {
			values = new Yaml().load(reader);
		} catch (IOException e) {
		}
		return new YamlConfiguration(values == null ? new LinkedHashMap<String, Object>() : values);
	}
}
