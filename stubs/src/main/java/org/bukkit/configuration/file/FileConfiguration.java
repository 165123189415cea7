// Stand-in for the server's Bukkit API: only the members this plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;

	private FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	public static FileConfiguration load(File file) {
		try (Reader in = Files.newBufferedReader(file.toPath())) {
			return new FileConfiguration(new Yaml().load(in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	/** False when the key is missing or holds no boolean. */
	public boolean getBoolean(String path) {
		// A missing or non-boolean key gives false here, while Bukkit first falls back to a
		// default registered for that key.
		return values.get(path) instanceof Boolean value && value;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}
}
