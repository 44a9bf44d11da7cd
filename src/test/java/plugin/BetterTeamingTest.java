/*
 * Drives the plug-in end to end through StandInServer. start builds a server with the given online
 * players and captures everything it prints. run dispatches console lines and returns their
 * output. board() reads the main scoreboard through Bukkit's static server. Each server loads the
 * plug-in's classes with a new class loader, so static state such as the MaxPlayers limits starts
 * over in every test.
 */
package plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Each test enables the plug-in in a new stand-in server, as its main() does. */
class BetterTeamingTest {
    /**
     * These are the scoreboard names confteams registers, in the red, yellow, green, blue order
     * that the colour check relies on.
     */
    private static final String[] TEAMS = {"redTeam", "yellowTeam", "greenTeam", "blueTeam"};

    /**
     * Receives both player and console messages and log lines, since the console sender,
     * StandInPlayer and the logger handler all print to this stream.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    /**
     * Must run first in every test, because it sets the server that run and board() use. Its
     * result is what enabling printed, log lines included.
     */
    private String start(String... players) throws Exception {
        server = new StandInServer(new PrintStream(out, true, "UTF-8"), players);
        server.enable();
        return out.toString("UTF-8");
    }

    /** Runs the lines and returns what they printed. */
    private String run(String... lines) throws Exception {
        // Resetting first keeps the output of earlier commands out of the result.
        out.reset();
        for (String line : lines)
            server.dispatch(line);
        return out.toString("UTF-8");
    }

    private Scoreboard board() {
        // Reaches this test's server, because enable() set it as Bukkit's server.
        return Bukkit.getScoreboardManager().getMainScoreboard();
    }

    @Test
    void enableAndDisableAreLogged() throws Exception {
        String enabled = start();
        assertTrue(enabled.contains("BetterTeaming Plugin enabled."));
        assertTrue(enabled.contains("All commands have been successfully registered."));
        assertTrue(enabled.contains("Completed initializing BetterTeaming v1.0."));
        out.reset();
        server.disable();
        assertTrue(out.toString("UTF-8").contains("BetterTeaming Plugin disabled."));
    }

    @Test
    void btversionReportsThePluginYmlVersion() throws Exception {
        start();
        String version = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")).getVersion();
        // The expected text ends in a newline because print uses println. Colour codes are
        // stripped, and dispatch drops the leading slash.
        assertEquals("You are running BetterTeaming " + version + "\n", run("/btversion"));
    }

    @Test
    void whatnowWelcomes() throws Exception {
        start();
        assertTrue(run("whatnow").startsWith("Welcome to BetterTeaming!"));
    }

    @Test
    void confteamsRegistersTheFourColouredTeamsOnce() throws Exception {
        start();
        assertTrue(run("confteams").contains("All teams have been added to the scoreboard."));
        ChatColor[] colours = {ChatColor.RED, ChatColor.YELLOW, ChatColor.GREEN, ChatColor.BLUE};
        for (int i = 0; i < TEAMS.length; i++)
            assertEquals(colours[i], board().getTeam(TEAMS[i]).getColor());
        // Running confteams again must report the teams as already present rather than register
        // them twice.
        assertTrue(run("confteams").contains("Teams have been already registered."));
    }

    @Test
    void maketeamsPutsEachPlayerInOneTeam() throws Exception {
        start("Alice", "Bob", "Carol", "Dave", "Eve");
        assertTrue(run("maketeams").contains("Cannot make teams"));
        run("confteams", "maketeams");
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Counts the teams holding the name, so both a missing and a duplicate assignment
            // fail, with the player's name as the failure message.
            int teams = 0;
            for (Team team : board().getTeams())
                teams += team.hasEntry(player.getName()) ? 1 : 0;
            assertEquals(1, teams, player.getName());
        }
    }

    @Test
    void viewteamShowsSizeAndMembers() throws Exception {
        start("Alice", "Bob");
        assertTrue(run("viewteam red").contains("There are no teams registered. Please run /confteams."));
        run("confteams");
        // Entries are added straight to the scoreboard, so the expected members are fixed.
        board().getTeam("redTeam").addEntry("Alice");
        board().getTeam("redTeam").addEntry("Bob");
        // The expected member order matches the insertion order that StandInTeam's LinkedHashSet
        // keeps.
        assertEquals("Team Red [2]\n- Alice\n- Bob\n", run("viewteam red"));
    }

    @Test
    void setglobalffSetsFriendlyFireOnAllTeams() throws Exception {
        start();
        assertTrue(run("setglobalff deny").contains("There are no teams registered."));
        run("confteams", "setglobalff deny");
        for (String name : TEAMS)
            assertFalse(board().getTeam(name).allowFriendlyFire());
        run("setglobalff allow");
        for (String name : TEAMS)
            assertTrue(board().getTeam(name).allowFriendlyFire());
        assertTrue(run("setglobalff maybe").contains("Unknown parameter maybe"));
        // With no argument, the whole output must be this one line, prefix included.
        assertEquals("[BetterTeaming]: Usage: /setglobalff <allow|deny>\n", run("setglobalff"));
    }

    @Test
    void shownicknamesSetsNameTagVisibilityOnAllTeams() throws Exception {
        start();
        assertTrue(run("shownicknames hide").contains("There are no teams registered."));
        run("confteams");
        String[] values = {"show", "showtoall", "hide"};
        // statuses[i] is the expected option for values[i], so "show" means FOR_OWN_TEAM.
        Team.OptionStatus[] statuses = {Team.OptionStatus.FOR_OWN_TEAM, Team.OptionStatus.ALWAYS, Team.OptionStatus.NEVER};
        for (int i = 0; i < values.length; i++) {
            run("shownicknames " + values[i]);
            for (String name : TEAMS)
                assertEquals(statuses[i], board().getTeam(name).getOption(Team.Option.NAME_TAG_VISIBILITY));
        }
        assertTrue(run("shownicknames some").contains("Unknown parameter some"));
        assertTrue(run("shownicknames").contains("Usage: /shownicknames <show|showtoall|hide>"));
    }

    @Test
    void resetteamsUnregistersTheTeamsAndTellsEachPlayer() throws Exception {
        start("Alice", "Bob");
        run("confteams");
        String reset = run("resetteams");
        assertTrue(reset.contains("All teams have been deleted."));
        // StandInPlayer prints messages with a "(to name)" prefix, so these lines show that each
        // online player was told.
        assertTrue(reset.contains("(to Alice) List of teams you are in: []"));
        assertTrue(reset.contains("(to Bob) List of teams you are in: []"));
        for (String name : TEAMS)
            assertNull(board().getTeam(name));
        assertTrue(run("resetteams").contains("There are no teams to reset."));
        assertTrue(run("viewteam red").contains("There are no teams registered. Please run /confteams."));
        assertTrue(run("maketeams").contains("Cannot make teams"));
        run("confteams");
        assertEquals("Team Red [0]\n", run("viewteam red"));
    }

    @Test
    void setmaxplayersChangesOnlyAValidLimit() throws Exception {
        start();
        run("setmaxplayers red 3");
        assertTrue(run("getmaxplayers").contains("Team Red: max 3\n"));
        assertTrue(run("setmaxplayers red x").contains("x is not a number."));
        assertTrue(run("setmaxplayers purple 2").contains("Unknown parameter purple"));
        // Red still holds 3 after both rejected commands, and yellow, never set, still shows
        // Integer.MAX_VALUE.
        assertTrue(run("getmaxplayers").contains("Team Red: max 3\nTeam Yellow: max " + Integer.MAX_VALUE + "\n"));
        // A single argument makes onCommand return false, so PluginCommand prints the plugin.yml
        // usage with <command> replaced by the label.
        assertEquals("/setmaxplayers <red|yellow|green|blue> <number>\n", run("setmaxplayers red"));
    }

    @Test
    void maketeamsRespectsTheLimits() throws Exception {
        start("A", "B", "C", "D", "E", "F", "G", "H");
        run("confteams", "setmaxplayers red 0", "setmaxplayers yellow 0", "setmaxplayers green 0");
        run("maketeams");
        // With red, yellow and green capped at 0, all eight players must land in blue.
        assertEquals(8, board().getTeam("blueTeam").getSize());
        run("resetteams", "confteams", "setmaxplayers blue 0");
        // A is the first online player, so the failure message names it, and the sizes below
        // confirm that nobody was placed.
        assertTrue(run("maketeams").contains("A could not be put in a team, as every team is full."));
        for (String name : TEAMS)
            assertEquals(0, board().getTeam(name).getSize(), name);
    }
}
