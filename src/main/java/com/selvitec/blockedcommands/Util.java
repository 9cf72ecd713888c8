/*
 * Converts '&' color codes in text to chat color codes.
 */
package com.selvitec.blockedcommands;

import org.bukkit.ChatColor;

public class Util {

    public static String Color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
