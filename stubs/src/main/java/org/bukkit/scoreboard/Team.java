// Stand-in for the Bukkit API: the members that the plug-in calls, and the read-backs getColor,
// allowFriendlyFire and getOption. Once unregistered, each member throws IllegalStateException.
package org.bukkit.scoreboard;

import java.util.Set;

import org.bukkit.ChatColor;

public interface Team {
    String getName();

    int getSize();

    Set<String> getEntries();

    boolean hasEntry(String entry);

    void addEntry(String entry);

    void setColor(ChatColor color);

    ChatColor getColor();

    void setAllowFriendlyFire(boolean enabled);

    boolean allowFriendlyFire();

    void setOption(Option option, OptionStatus status);

    OptionStatus getOption(Option option);

    void unregister();

    enum Option {
        NAME_TAG_VISIBILITY
    }

    enum OptionStatus {
        ALWAYS, NEVER, FOR_OWN_TEAM
    }
}
