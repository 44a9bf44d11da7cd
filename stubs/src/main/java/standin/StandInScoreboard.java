// Stand-in for a Minecraft server: the main scoreboard, which keeps its teams by name.
package standin;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

final class StandInScoreboard implements Scoreboard {
    private final Map<String, Team> teams = new LinkedHashMap<>();

    @Override
    public Team getTeam(String name) {
        return teams.get(name);
    }

    @Override
    public Set<Team> getTeams() {
        return new LinkedHashSet<>(teams.values());
    }

    @Override
    public Team registerNewTeam(String name) {
        // Unlike Bukkit, which rejects a null team name with IllegalArgumentException, this stub
        // accepts null.
        if (teams.containsKey(name))
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        Team team = new StandInTeam(name, teams);
        teams.put(name, team);
        return team;
    }
}
