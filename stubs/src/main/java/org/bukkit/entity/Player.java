// Stand-in for the Bukkit API: the members that the plug-in calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends CommandSender {
    String getName();

    String getDisplayName();

    Scoreboard getScoreboard();
}
