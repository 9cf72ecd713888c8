// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;

    public void init(PluginDescriptionFile description) {
        this.description = description;
        configFile = new File("plugins/" + description.getName() + "/config.yml");
    }

    public abstract void onEnable();

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public PluginCommand getCommand(String name) {
        return Bukkit.getPluginCommand(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // A missing file throws here; Bukkit gives an empty config with jar defaults.
        config = new FileConfiguration(configFile);
    }

    public void saveConfig() {
        // Needs config loaded first, unlike Bukkit, which calls getConfig.
        config.save(configFile);
    }

    public void saveDefaultConfig() {
        try {
            if (!configFile.exists()) {
                configFile.getParentFile().mkdirs();
                Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile.toPath());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
