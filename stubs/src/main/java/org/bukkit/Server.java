// Stand-in for the Bukkit API: the members that the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    Logger getLogger();

    Collection<? extends Player> getOnlinePlayers();

    ScoreboardManager getScoreboardManager();
}
