/*
 * Enables the plugin: writes the default config if none exists, attaches the bcm command executor
 * and an event listener, then, when Config.Updater is true, takes the first line read from
 * Config.Update-URL as the latest version.
 */
package com.selvitec.blockedcommands;

import static com.selvitec.blockedcommands.Util.Color;

import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public String nombre = Color("&8[&cBlockedCommands&8] ");
    private String ultimaVersion;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        getCommand("bcm").setExecutor(new BlockedCommands(this));
        Bukkit.getPluginManager().registerEvents(new Eventos(this), this);
        // Preset to the installed version, which stays if the check is off or fails.
        ultimaVersion = getVersion();
        if (getConfig().getBoolean("Config.Updater")) {
            try {
                URLConnection conexion = new URL(getConfig().getString("Config.Update-URL")).openConnection();
                // Five-second limits bound how long enabling can block.
                conexion.setConnectTimeout(5000);
                conexion.setReadTimeout(5000);
                try (Scanner in = new Scanner(conexion.getInputStream(), "UTF-8")) {
                    ultimaVersion = in.nextLine().trim();
                }
            } catch (Exception e) {
                Bukkit.getConsoleSender().sendMessage(nombre + "Could not check for updates: " + e);
            }
        }
    }

    public String getVersion() {
        return getDescription().getVersion();
    }

    public String getLastestVersion() {
        return ultimaVersion;
    }
}
