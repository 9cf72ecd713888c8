// Bukkit stand-in.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), BLUE('9'), GOLD('6'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Unlike Bukkit, the code letter is not lowercased here.
        return textToTranslate.replaceAll(altColorChar + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
