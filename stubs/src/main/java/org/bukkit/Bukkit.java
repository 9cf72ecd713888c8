// Bukkit stand-in: the server and its console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {

    private static final CommandSender console = sender(CommandSender.class, null, true);
    private static final Map<String, PluginCommand> commands = new HashMap<>();
    private static final Map<String, Player> players = new HashMap<>();
    private static PluginManager pluginManager;

    public static CommandSender getConsoleSender() {
        return console;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static PluginCommand getPluginCommand(String name) {
        // Unlike Bukkit, which gives null for a name not declared in plugin.yml, this creates and
        // keeps a command for any name.
        return commands.computeIfAbsent(name, label -> new PluginCommand());
    }

    public static void main(String[] args) throws Exception {
        start();
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            type(line);
        }
    }

    public static void start() throws Exception {
        pluginManager = new PluginManager();
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Bukkit.class.getClassLoader());
            PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.init(description);
            plugin.onEnable();
        }
    }

    // One console line: "join NAME [op]", "NAME: /command", "NAME: chat" or "/command".
    public static void type(String line) throws Exception {
        String[] said = line.split(": ", 2);
        String text = said[said.length - 1];
        CommandSender sender = console;
        if (line.startsWith("join ")) {
            String name = line.split(" ")[1];
            Player player = sender(Player.class, name, line.endsWith(" op"));
            players.put(name, player);
            pluginManager.callEvent(new PlayerJoinEvent().with(player, null));
            return;
        }
        if (said.length == 2) {
            sender = players.computeIfAbsent(said[0], name -> sender(Player.class, name, false));
            PlayerEvent event = text.startsWith("/") ? new PlayerCommandPreprocessEvent() : new AsyncPlayerChatEvent();
            pluginManager.callEvent(event.with((Player) sender, text));
            if (event.isCancelled()) {
                return;
            } else if (!text.startsWith("/")) {
                System.out.println("<" + said[0] + "> " + text);
                return;
            }
        }
        String[] words = text.substring(1).split(" ");
        // Lookup is exact here; Bukkit lowercases the typed label first, so /BCM would reach the
        // command there but not here.
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + text);
        } else {
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    // An operator, or the console, holds every permission; anyone else none.
    private static <T extends CommandSender> T sender(Class<T> type, String name, boolean op) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getName().equals("sendMessage")) {
                System.out.println(name == null ? args[0] : "[" + name + "] " + args[0]);
            }
            return op;
        }));
    }
}
