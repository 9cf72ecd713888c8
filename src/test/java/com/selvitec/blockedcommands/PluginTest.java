package com.selvitec.blockedcommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Starts the stand-in server with the built jar in plugins/ and types lines at its console.
class PluginTest {

    static final Path CONFIG = Paths.get("plugins/BlockedCommands/config.yml");
    static final String NO = "§cYou do not have permission to do that.\n";
    static final String NOMBRE = "§8[§cBlockedCommands§8] ";

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        Files.createDirectories(CONFIG.getParent());
        Files.copy(Paths.get("blockedcommands-1.0.jar"), Paths.get("plugins/BlockedCommands.jar"), StandardCopyOption.REPLACE_EXISTING);
        Bukkit.start();
    }

    // What the server prints; the line "start" restarts it.
    static String type(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        for (String line : lines) {
            if (line.equals("start")) {
                Bukkit.start();
            } else {
                Bukkit.type(line);
            }
        }
        System.setOut(console);
        return out.toString("UTF-8");
    }

    static String edit(String regex, String replacement) throws IOException {
        String text = new String(Files.readAllBytes(CONFIG)).replaceAll(regex, replacement);
        Files.write(CONFIG, text.getBytes());
        return text;
    }

    @Test
    void startWritesConfig() throws Exception {
        assertEquals(new String(Files.readAllBytes(Paths.get("classes/config.yml"))), edit("", ""));
        assertTrue(type("join ana op", "ana: /bcm").startsWith("[ana] §8§l§m----->> §c§lBlockedCommandsPro"));
    }

    @Test
    void help() throws Exception {
        assertEquals("[eve] " + NO, type("eve: /bcm"));
    }

    @Test
    void console() throws Exception {
        assertEquals(NOMBRE + "§fYou cannot write this on the console\n", type("/bcm"));
    }

    @Test
    void reload() throws Exception {
        edit("Reload: .*", "Reload: Read");
        // The first reload still sends the text it read before reloading.
        assertEquals("[eve] " + NO + "[ana] §aConfiguration reloaded.\n[ana] Read\n", type("join ana op", "eve: /bcm reload", "ana: /bcm reload", "ana: /bcm r"));
    }

    @Test
    void add() throws Exception {
        assertEquals("[ana] §c§lYou must use: §7/bcm add [new command to add]\n[ana] §cYou need to add (/) to new command\n"
                + "[ana] §e§lIt must start with /\n[ana] §aNew command added\n[ana] §c§lThe command alredy exists on config\n[ana] §aNew command added\n[eve] " + NO,
                type("join ana op", "ana: /bcm add", "ana: /bcm add tp", "ana: /bcm add /tp @a", "ana: /bcm add /TP @A", "ana: /bcm add /x", "eve: /bcm add /y"));
        assertTrue(edit("", "").contains("/tp @a, /x]"));
    }

    @Test
    void unknown() throws Exception {
        assertEquals("[ana] §cUnknown argument. Type /bcm for help.\n", type("join ana op", "ana: /bcm foo"));
    }

    @Test
    void blocking() throws Exception {
        assertEquals("[ana] " + NO + "[ana] " + NO + "[ana] §aNew command added\n[ana] " + NO + "[ana] Unknown command: /y\n",
                type("join ana op", "ana: /PLugins", "ana: /bukkit:ver", "ana: /bcm add /x", "ana: /x", "ana: /y"));
    }

    @Test
    void chat() throws Exception {
        assertEquals("[eve] " + NO + "<eve> hi\n", type("eve: get .BookBot", "eve: hi"));
    }

    @Test
    void update() throws Exception {
        Files.write(Paths.get("v"), "9".getBytes());
        edit("false", "true");
        edit("https.*", "file:v");
        String out = type("start", "join eve", "join ana op");
        assertTrue(out.startsWith("[ana] " + NOMBRE + "§bThere is a new update of the plugin\n[ana] §9You can download"), out);
        edit("true", "false");
        assertEquals("[ana] §aConfiguration reloaded.\n", type("ana: /bcm r", "join ana op"));
        // When the address fails, the running version counts as the newest.
        edit("false", "true");
        edit("v", "w");
        assertEquals(NOMBRE + "Could not check for updates: java.io.FileNotFoundException: w (No such file or directory)\n", type("start", "join ana op"));
    }
}
