// Stand-in for the Bukkit API: the colours that the plug-in calls.
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'), DARK_RED('4'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
