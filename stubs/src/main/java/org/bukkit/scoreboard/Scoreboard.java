// Stand-in for the Bukkit API: the members that the plug-in calls.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
    /** Null when there is no team of that name. */
    Team getTeam(String name);

    Set<Team> getTeams();

    /** Throws IllegalArgumentException when the name is taken. */
    Team registerNewTeam(String name);
}
