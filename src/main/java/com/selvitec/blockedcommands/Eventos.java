/*
 * Listens to player command preprocessing, joins and async chat. Before a command runs, the
 * lowercased text is compared by prefix against each Config.Blocked-Commands entry, both as typed
 * and with any "namespace:" removed from the label. A match cancels it and sends the
 * No-Permissions message. On join, ops or bc.update holders get an update notice when the updater
 * is enabled and the version strings differ. Chat lines containing a fixed word are cancelled with
 * the same message.
 */
package com.selvitec.blockedcommands;

import static com.selvitec.blockedcommands.Util.Color;

import java.util.List;
import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class Eventos implements Listener {

    private Main plugin;

    public Eventos(Main p) {
        this.plugin = p;
    }

    @EventHandler
    public void cmdPreprocess(PlayerCommandPreprocessEvent e) {
        FileConfiguration config = plugin.getConfig();
        String Permisos = config.getString("Config.No-Permissions");
        String cmd = e.getMessage().toLowerCase(Locale.ROOT);
        String sinPrefijo = sinEspacioDeNombres(cmd);
        Player jugador = e.getPlayer();
        List<String> comandos = config.getStringList("Config.Blocked-Commands");
        for (String entrada : comandos) {
            if (entrada == null) {
                continue;
            }
            String bloqueado = entrada.toLowerCase(Locale.ROOT);
            // Prefix match, so an entry "/pl" also catches "/plugins"; break stops at the first
            // match, so only one message is sent.
            if (cmd.startsWith(bloqueado) || sinPrefijo.startsWith(bloqueado)) {
                jugador.sendMessage(Color(Permisos));
                e.setCancelled(true);
                break;
            }
        }
    }

    /**
     * Strips a namespace from the label only: "/minecraft:op bob" has its colon in the label, so
     * it returns "/op bob"; a colon only in the arguments leaves the text unchanged.
     */
    private static String sinEspacioDeNombres(String cmd) {
        int espacio = cmd.indexOf(' ');
        String etiqueta = espacio < 0 ? cmd : cmd.substring(0, espacio);
        int dosPuntos = etiqueta.indexOf(':');
        if (dosPuntos < 0) {
            return cmd;
        }
        return "/" + cmd.substring(dosPuntos + 1);
    }

    @EventHandler
    public void Checker(PlayerJoinEvent event) {
        Player jugador = event.getPlayer();
        if (plugin.getConfig().getBoolean("Config.Updater")) {
            if (jugador.isOp() || jugador.hasPermission("bc.update")) {
                if (!plugin.getVersion().equals(plugin.getLastestVersion())) {
                    jugador.sendMessage(plugin.nombre + ChatColor.AQUA + "There is a new update of the plugin");
                    jugador.sendMessage(ChatColor.BLUE + "You can download at: " + ChatColor.GOLD + "https://www.spigotmc.org/resources/»-blockedcommandspro-«-│-the-best-way-to-protect-your-server.71830/");
                }
            }
        }
    }
    
    @EventHandler
    public void Chat(AsyncPlayerChatEvent e){
        String[] s = {"bookbot", ".bookbot"};
        String Permisos = plugin.getConfig().getString("Config.No-Permissions");
        Player p = e.getPlayer();
        for (int i = 0; i < s.length; i++) {
            // Case-insensitive substring test, so the word anywhere in the message blocks it.
            if (e.getMessage().toLowerCase().contains(s[i])) {
                p.sendMessage(Color(Permisos));
                e.setCancelled(true);
                return;
            }
        }        
    }
}
