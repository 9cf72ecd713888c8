/*
 * Handles the plugin's admin command for players. With no arguments it shows a help listing,
 * "reload" or "r" rereads the config file, and "add" appends a new entry to the
 * Config.Blocked-Commands list, saves it to disk and reloads it. Texts for missing permissions,
 * reload confirmation and unknown subcommands come from config keys, and every message passes
 * through Util.Color so '&' codes become colors. Console senders only get a refusal printed on the
 * console. Every path returns true, so the server never prints the command's usage line.
 */
package com.selvitec.blockedcommands;

import static com.selvitec.blockedcommands.Util.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class BlockedCommands implements CommandExecutor {

    private final Main plugin;

    public BlockedCommands(Main p) {
        plugin = p;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The casts to Player in both later branches rely on this check coming first.
        if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(plugin.nombre + ChatColor.WHITE + "You cannot write this on the console");
        } else if (args.length > 0) {
            Player jugador = (Player) sender;
            FileConfiguration config = plugin.getConfig();

            // These are read before reloadConfig runs, so a reload in this call still replies with
            // the previously loaded Reload text.
            String Permisos = config.getString("Config.No-Permissions");
            String Reload = config.getString("Config.Reload");
            String desconocido = config.getString("Config.Unknown");

            // Argumentos
            if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("r")) {
                if (jugador.hasPermission("bc.reload")) {
                    plugin.reloadConfig();
                    jugador.sendMessage(Color(Reload));
                    return true;
                } else {
                    jugador.sendMessage(Color(Permisos));
                    return true;
                }
            } else if (args[0].equalsIgnoreCase("add")) {
                if (jugador.hasPermission("bc.add")) {
                    // Only "add" was given, with no command after it.
                    if (args.length == 1) {
                        jugador.sendMessage(Color("&c&lYou must use: &7/bcm add [new command to add]"));
                        jugador.sendMessage(Color("&cYou need to add (/) to new command"));
                        return true;
                    } else {
                        // Only the first word must begin with a slash; later words are kept as
                        // part of the blocked entry.
                        if (!args[1].startsWith("/")) {
                            jugador.sendMessage(Color("&e&lIt must start with /"));
                            return true;
                        } else {
                            String comando = "";
                            // Joins every word after "add" with single spaces and trims the
                            // trailing one: "/bcm add /gamemode creative" gives args [add,
                            // /gamemode, creative] and stores "/gamemode creative".
                            for (int i = 1; i <= args.length - 1; i++) {
                                comando += args[i] + " ";
                            }
                            String trim = comando.trim();
                            // If the key is missing or not a list, nothing is saved and the player
                            // gets no reply.
                            if (config.isList("Config.Blocked-Commands")) {
                                List<String> strings = Optional.ofNullable(config.getStringList("Config.Blocked-Commands")).orElse(new ArrayList<>());
                                strings.add(trim);
                                List<String> listacmd = config.getStringList("Config.Blocked-Commands");
                                // The duplicate check ignores case, so "/OP" is refused when "/op"
                                // is already listed, and the config is left unchanged.
                                for (String l : listacmd) {
                                    if (l.equalsIgnoreCase(trim)) {
                                        jugador.sendMessage(Color("&c&lThe command alredy exists on config"));
                                        return true;
                                    }
                                }
                                config.set("Config.Blocked-Commands", strings);
                                jugador.sendMessage(Color("&aNew command added"));
                                // Writes the updated list to disk, then reloadConfig rereads the
                                // file so the in-memory config matches it.
                                plugin.saveConfig();
                                plugin.reloadConfig();
                                return true;
                            } else {
                                return true; // Dont need a message
                            }
                        }
                    }
                } else {
                    jugador.sendMessage(Color(Permisos));
                    return true;
                }
            }
            // Reached only when the first argument is none of reload, r or add.
            jugador.sendMessage(Color(desconocido));
        } else {
            Player jugador = (Player) sender;
            FileConfiguration config = plugin.getConfig();
            // The help listing needs bc.help; the subcommands check their own permissions instead.
            if (!jugador.hasPermission("bc.help")) {
                String Permisos = config.getString("Config.No-Permissions");
                jugador.sendMessage(Color(Permisos));
                return true;
            }
            jugador.sendMessage(Color("&8&l&m----->> &c&lBlockedCommandsPro &8&l&m<<-----&r"));
            jugador.sendMessage(ChatColor.AQUA + "/bcm reload" + ChatColor.WHITE + "  Reload configuration.");
            jugador.sendMessage(ChatColor.AQUA + "/bcm add" + ChatColor.WHITE + "  To add a new blocked command.");
            jugador.sendMessage(Color("&8&l&m---------------------------------&r"));
        }
        return true;
    }
}
