/*
 * Enables the built jar in the test server and compares all console output. Before each test the
 * config is deleted, the jar copied in, the server started and ana joined as operator; type()
 * captures what the given lines print and edit() regex-rewrites config.yml and returns the text.
 */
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

// Types at the console of the stand-in server, with the built jar in plugins/.
class PluginTest {

    static final Path CONFIG = Paths.get("plugins/BlockedCommands/config.yml");
    static final String NO = "§cYou do not have permission.\n";
    static final String NOMBRE = "§8[§cBlockedCommands§8] ";

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        Files.createDirectories(CONFIG.getParent());
        Files.copy(Paths.get("blockedcommands-1.0.jar"), Paths.get("plugins/BlockedCommands.jar"), StandardCopyOption.REPLACE_EXISTING);
        Bukkit.start();
        Bukkit.type("join ana op");
    }

    static String type(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        for (String line : lines) {
            Bukkit.type(line);
        }
        return out.toString("UTF-8");
    }

    static String edit(String regex, String replacement) throws IOException {
        String text = new String(Files.readAllBytes(CONFIG)).replaceAll(regex, replacement);
        Files.write(CONFIG, text.getBytes());
        return text;
    }

    @Test
    void startWritesConfig() throws Exception {
        // An empty regex changes nothing, so this just reads the config back and compares it with
        // the bundled file.
        assertEquals(new String(Files.readAllBytes(Paths.get("classes/config.yml"))), edit("", ""));
        assertTrue(type("ana: /bcm").startsWith("[ana] §8§l§m----->> §c§lBlockedCommandsPro"));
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
        // Each reload answers with the text read before it.
        assertEquals("[eve] " + NO + "[ana] §aConfig reloaded.\n[ana] Read\n", type("eve: /bcm reload", "ana: /bcm reload", "ana: /bcm r"));
    }

    @Test
    void add() throws Exception {
        // The bare tp gives two lines, and /TP @A is reported as already present, so the duplicate
        // check ignores case.
        assertEquals("[ana] §c§lYou must use: §7/bcm add [new command to add]\n[ana] §cYou need to add (/) to new command\n"
                + "[ana] §e§lIt must start with /\n[ana] §aNew command added\n[ana] §c§lThe command alredy exists on config\n[ana] §aNew command added\n[eve] " + NO,
                type("ana: /bcm add", "ana: /bcm add tp", "ana: /bcm add /tp @a", "ana: /bcm add /TP @A", "ana: /bcm add /x", "eve: /bcm add /y"));
        // The two accepted commands end the saved list.
        assertTrue(edit("", "").contains("/tp @a, /x]"));
    }

    @Test
    void unknown() throws Exception {
        assertEquals("[ana] §cUnknown argument, see /bcm.\n", type("ana: /bcm foo"));
    }

    @Test
    void blocking() throws Exception {
        // Mixed case and a plugin prefix are still refused, and /x is refused as soon as it is
        // added.
        assertEquals("[ana] " + NO + "[ana] " + NO + "[ana] §aNew command added\n[ana] " + NO,
                type("ana: /PLugins", "ana: /bukkit:ver", "ana: /bcm add /x", "ana: /x"));
    }

    @Test
    void chat() throws Exception {
        // The refused chat line is not echoed, while ordinary chat is printed as <eve> hi.
        assertEquals("[eve] " + NO + "<eve> hi\n", type("eve: get .BookBot", "eve: hi"));
    }

    @Test
    void update() throws Exception {
        Files.write(Paths.get("v"), "9".getBytes());
        edit("false", "true");
        // With the URL now file:v the check reads 9; the edit above set every false in the file to
        // true.
        edit("https.*", "file:v");
        // Starting again replaces the bcm executor and the listener list, so the instance that
        // read 9 handles what follows.
        Bukkit.start();
        // Output opening with ana's lines shows eve, not an operator, got nothing on joining.
        String out = type("join eve", "join ana op");
        assertTrue(out.startsWith("[ana] " + NOMBRE + "§bThere is a new update of the plugin\n[ana] §9You can download"));
        edit("true", "false");
        // Version 9 is still held, yet ana's rejoin after the reload shows no notice, so the
        // reloaded Updater setting governs it.
        assertEquals("[ana] §aConfig reloaded.\n", type("ana: /bcm r", "join ana op"));
    }
}
