// Stand-in for the Bukkit API's ChatColor: the colour codes that the plugin uses.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    RED('c'), GREEN('a'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }

    /** Turns alt followed by a colour or format code into the section sign and that code. */
    public static String translateAlternateColorCodes(char alt, String text) {
        return text.replaceAll(Pattern.quote(String.valueOf(alt)) + "(?i)([0-9a-fk-or])", "\u00a7$1");
    }
}
