// Stand-in for a Minecraft server: an online player, whose messages are printed with its name.
package standin;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

final class StandInPlayer implements Player {
    private final String name;
    private final StandInServer server;

    StandInPlayer(String name, StandInServer server) {
        this.name = name;
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        server.print("(to " + name + ") " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public Scoreboard getScoreboard() {
        return server.getMainScoreboard();
    }
}
