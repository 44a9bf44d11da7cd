/*
 * Randomly sorts online players into four scoreboard teams and manages those teams through chat
 * commands. The four Team references are static, so /confteams run through one executor makes the
 * teams visible to every other executor, and /resetteams leaves them pointing at unregistered
 * teams until /confteams runs again. /maketeams calls randomize for each online player, which
 * draws a colour, checks that colour's MaxPlayers limit and draws again until the player is placed
 * or anyTeamHasRoom reports every team full. The other commands read or change the same four teams
 * and turn missing or unregistered teams into chat errors.
 */
package plugin;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

public class TeamMaking implements CommandExecutor {

    /**
     * Supplies the per-colour size limits that randomize and anyTeamHasRoom compare team sizes
     * against.
     */
    MaxPlayers maxPlayers;
    public TeamMaking(MaxPlayers maxPlayers)
    {
        this.maxPlayers = maxPlayers;
    }

    /**
     * Shared by every executor. These lookups run when the class is first used, which happens
     * during onEnable; /confteams assigns the teams it registers. A team that does not exist on
     * the main scoreboard at that moment leaves its field null until then.
     */
    static Team redTeam = Bukkit.getScoreboardManager().getMainScoreboard().getTeam("redTeam");
    static Team yellowTeam = Bukkit.getScoreboardManager().getMainScoreboard().getTeam("yellowTeam");
    static Team greenTeam = Bukkit.getScoreboardManager().getMainScoreboard().getTeam("greenTeam");
    static Team blueTeam = Bukkit.getScoreboardManager().getMainScoreboard().getTeam("blueTeam");
    /**
     * Per-executor generator; each draw picks the colour for one randomize attempt.
     */
    Random randomTeamID = new Random();

    /**
     * Returns the first matching team's name, or the sentinel "none" that randomize compares
     * against. Entries are matched by name, which is what randomize adds.
     */
    public String getPlayerTeam(Player player)
    {
        // Scans every team on the main scoreboard, not just the four colours, so a player already
        // in some other team is reported under that team's name and randomize leaves them alone.
        for (Team t : Bukkit.getServer().getScoreboardManager().getMainScoreboard().getTeams()) {
            if (t.hasEntry(player.getName()))
                return t.getName();
        }
        return "none";
    }

    /**
     * Places one player on a random colour with room, drawing again by calling itself rather than
     * looping. Example: limits of 2 each, red holding 2 and yellow 1; a draw of 1 fails the red
     * size check, the player is still unplaced and yellow has room, so another draw runs, and a
     * draw of 2 adds them to yellow.
     */
    public void randomize(Player p)
    {
        int count = 1;
        if(this.getPlayerTeam(p).equals("none"))
        {
            // nextInt(5) yields 0 to 4. 0 maps to no team and triggers another draw, as does a full
            // team (below).
            int teamID = randomTeamID.nextInt(5);
            Bukkit.getLogger().info("[Randomizer]: Randomizing... (ID: "+ teamID + ")");
            // Cases 1 to 4 map to red, yellow, green and blue; each ends with break, so no case
            // falls through to the next.
            switch(teamID) {
                // A draw of 0 recurses at once; after that inner call returns, the check below the
                // switch finds the player placed or finds no room, and does not draw again.
                case 0:
                    count++;
                    Bukkit.getLogger().info("[Randomizer]: Could not add to a team. Rerandomizing... [Attempt: " + count + "]");
                    this.randomize(p);
                    break;
                case 1:
                    // A team is skipped when it already holds the name or its size has reached the
                    // MaxPlayers limit for that colour.
                    if(redTeam.hasEntry(p.getName()) || redTeam.getSize()>=maxPlayers.getMaxForRed())
                        break;
                    else
                    {
                        // addEntry takes the name string, matching the hasEntry lookups used
                        // throughout this class.
                        redTeam.addEntry(p.getName());
                        Bukkit.getLogger().info("Added " + p.getName() + " team RED.");
                        break;
                    }
                case 2:
                    if(yellowTeam.hasEntry(p.getName()) || yellowTeam.getSize()>=maxPlayers.getMaxForYellow())
                        break;
                    else
                    {
                        yellowTeam.addEntry(p.getName());
                        Bukkit.getLogger().info("Added " + p.getName() + " team YELLOW.");
                        break;
                    }
                case 3:
                    if(greenTeam.hasEntry(p.getName()) || greenTeam.getSize()>=maxPlayers.getMaxForGreen())
                        break;
                    else
                    {
                        greenTeam.addEntry(p.getName());
                        Bukkit.getLogger().info("Added " + p.getName() + " team GREEN.");
                        break;
                    }
                case 4:
                    if(blueTeam.hasEntry(p.getName()) || blueTeam.getSize()>=maxPlayers.getMaxForBlue())
                        break;
                    else
                    {
                        blueTeam.addEntry(p.getName());
                        Bukkit.getLogger().info("Added " + p.getName() + " team BLUE.");
                        break;
                    }
            }
            // A skipped team added no one, so draw again while any team has room.
            if(this.getPlayerTeam(p).equals("none") && this.anyTeamHasRoom())
                this.randomize(p);
        }
        else
        {
            // Logs the display name, while team entries use getName.
            Bukkit.getLogger().info("Player " + p.getDisplayName() + " is already in a team. Skipping...");
        }
    }

    /**
     * Whether any team is below its MaxPlayers limit, so that another draw can place a player.
     */
    boolean anyTeamHasRoom()
    {
        // A team counts as open while its size is strictly below its limit, mirroring the >= test
        // that makes randomize skip it; with all four at their limits this is false and the player
        // stays unplaced.
        return redTeam.getSize()<maxPlayers.getMaxForRed() || yellowTeam.getSize()<maxPlayers.getMaxForYellow()
                || greenTeam.getSize()<maxPlayers.getMaxForGreen() || blueTeam.getSize()<maxPlayers.getMaxForBlue();
    }

    /**
     * Each executor receives every command bound to it, and each block below checks the command
     * name, so only the matching block acts and the others pass without effect.
     */
    @Override
    public boolean onCommand(CommandSender player, Command command, String label, String[] args)
    {
        // A null team field from construction surfaces here as a NullPointerException, and a team
        // unregistered by /resetteams as an IllegalStateException. Both are reported as
        // unregistered teams.
        try {
            if(command.getName().equalsIgnoreCase("maketeams")) {
                player.sendMessage(ChatColor.YELLOW + "[BetterTeaming]: Creating teams...");
                player.sendMessage("[BetterTeaming]: " + Bukkit.getOnlinePlayers().toArray().length + " total players to shuffle.");
                // Players are placed one at a time in the server's iteration order, so those
                // reached after the teams fill are the ones reported as unplaced.
                for (Player p : Bukkit.getOnlinePlayers()) {
                    this.randomize(p);
                    // randomize gives up without a message once no team has room, so the sender
                    // learns about unplaced players only from this check.
                    if(this.getPlayerTeam(p).equals("none"))
                        player.sendMessage(ChatColor.RED + "[BetterTeaming]: " + p.getName() + " could not be put in a team, as every team is full.");
                }
                // Sent even when some players were left out or every colour was already full.
                player.sendMessage(ChatColor.GREEN + "[BetterTeaming]: All teams have been created. You can now use /viewteam to view a teams players.");
            }
        } catch(NullPointerException | IllegalStateException e)
        {
            player.sendMessage(ChatColor.RED + "[BetterTeaming]: Cannot make teams. You may not have registered them, or they have been reset. Please run /confteams");
        }
        try {
            // Without an argument /viewteam sends nothing; the switch is case-sensitive, so only
            // lower-case red, yellow, green or blue lists a team and any other word is ignored.
            if (command.getName().equalsIgnoreCase("viewteam") && args.length > 0) {
                switch (args[0]) {
                    case "red":
                        // The bracketed number is the entry count, followed by one line per entry
                        // name.
                        player.sendMessage(ChatColor.DARK_RED + "Team Red [" + this.redTeam.getEntries().toArray().length + "]");
                        for (String playerName : this.redTeam.getEntries()) {
                            player.sendMessage(ChatColor.RED + "- " + playerName);
                        }
                        break;

                    case "yellow":
                        player.sendMessage(ChatColor.YELLOW + "Team Yellow [" + this.yellowTeam.getEntries().toArray().length + "]");
                        for (String playerName : this.yellowTeam.getEntries()) {
                            player.sendMessage(ChatColor.YELLOW + "- " + playerName);
                        }
                        break;

                    case "green":
                        player.sendMessage(ChatColor.GREEN + "Team Green [" + this.greenTeam.getEntries().toArray().length + "]");
                        for (String playerName : this.greenTeam.getEntries()) {
                            player.sendMessage(ChatColor.GREEN + "- " + playerName);
                        }
                        break;
                    case "blue":
                        player.sendMessage(ChatColor.BLUE + "Team Blue [" + this.blueTeam.getEntries().toArray().length + "]");
                        for (String playerName : this.blueTeam.getEntries()) {
                            player.sendMessage(ChatColor.BLUE + "- " + playerName);
                        }
                        break;

                }
            } }catch(IllegalStateException | NullPointerException e)
            {
                player.sendMessage(ChatColor.RED + "[BetterTeaming]: There are no teams registered. Please run /confteams.");
            }
        if(command.getName().equalsIgnoreCase("whatnow"))
        {
            // Informational only; this branch touches no team and cannot throw, so it sits outside
            // the try blocks.
            player.sendMessage(ChatColor.AQUA + "Welcome to BetterTeaming!\nThis plugin will help you to randomly sort players into teams.\nThe plugin needs 4 scoreboard teams to work, but in case you don't want to create them by yourself, just use /confteams.\nTo make the teams use /maketeams, and if you want to see the players in the teams, use /viewteam.\nThe syntax info is available using help command.");
        }
        try {
            if (command.getName().equalsIgnoreCase("confteams")) {
                // registerNewTeam throws IllegalArgumentException when the name is already taken,
                // so registration stops at the first existing team and those after it in this
                // order are neither registered nor coloured by this call.
                redTeam = Bukkit.getScoreboardManager().getMainScoreboard().registerNewTeam("redTeam");
                yellowTeam = Bukkit.getScoreboardManager().getMainScoreboard().registerNewTeam("yellowTeam");
                greenTeam = Bukkit.getScoreboardManager().getMainScoreboard().registerNewTeam("greenTeam");
                blueTeam = Bukkit.getScoreboardManager().getMainScoreboard().registerNewTeam("blueTeam");
                // Colours are set only after all four registrations succeed.
                redTeam.setColor(ChatColor.RED);
                yellowTeam.setColor(ChatColor.YELLOW);
                greenTeam.setColor(ChatColor.GREEN);
                blueTeam.setColor(ChatColor.BLUE);
                player.sendMessage(ChatColor.GREEN + "[BetterTeaming]: All teams have been added to the scoreboard.");
            }
        } catch(IllegalArgumentException e)
        {
            // Also shown when only some of the four names already existed.
            player.sendMessage(ChatColor.RED + "[BetterTeaming]: Teams have been already registered.");
        }
        try {
            if (command.getName().equalsIgnoreCase("resetteams")) {
                // unregister removes each team from the scoreboard but the static fields keep the
                // old objects, and later calls on them throw IllegalStateException; if red was
                // already unregistered, the exception here skips the other three.
                this.redTeam.unregister();
                this.yellowTeam.unregister();
                this.greenTeam.unregister();
                this.blueTeam.unregister();
                player.sendMessage(ChatColor.GREEN + "[BetterTeaming]: All teams have been deleted.");
                // After deletion, each online player is sent the team set of their own scoreboard.
                for(Player cplayer : Bukkit.getOnlinePlayers())
                {
                    cplayer.sendMessage("List of teams you are in: " + cplayer.getScoreboard().getTeams());
                }
            }
        } catch(IllegalStateException e)
        {
            player.sendMessage(ChatColor.RED + "[BetterTeaming]: There are no teams to reset.");
        }
        catch(NullPointerException e)
        {
            // A null field, from a team that was missing when the class loaded and was never
            // registered by /confteams, gives the same message.
            player.sendMessage(ChatColor.RED + "[BetterTeaming]: There are no teams to reset.");
        }
        try {
            if(command.getName().equalsIgnoreCase("setglobalff"))
            {
                // An empty argument list prints the command's usage string with <command> replaced
                // by the alias that was typed.
                if(args.length == 0)
                    player.sendMessage(ChatColor.RED + "[BetterTeaming]: Usage: " + command.getUsage().replace("<command>", label));
                else if(args[0].equalsIgnoreCase("allow"))
                {
                    // Friendly fire is set on all four teams together; the parameter word is
                    // matched ignoring case.
                    this.redTeam.setAllowFriendlyFire(true);
                    this.greenTeam.setAllowFriendlyFire(true);
                    this.blueTeam.setAllowFriendlyFire(true);
                    this.yellowTeam.setAllowFriendlyFire(true);
                    player.sendMessage(ChatColor.YELLOW + "[BetterTeaming]: Friendly Fire is now " + ChatColor.GREEN +"ALLOWED");
                }
                else if(args[0].equalsIgnoreCase("deny"))
                {
                    this.redTeam.setAllowFriendlyFire(false);
                    this.greenTeam.setAllowFriendlyFire(false);
                    this.blueTeam.setAllowFriendlyFire(false);
                    this.yellowTeam.setAllowFriendlyFire(false);
                    player.sendMessage(ChatColor.YELLOW + "[BetterTeaming]: Friendly Fire is now "+ChatColor.RED+"DENIED");
                }
                else
                {
                    // An unrecognised word changes nothing and is echoed back.
                    player.sendMessage(ChatColor.RED + "[BetterTeaming]: Unknown parameter " + args[0]);
                }
            }
            // Shares the try block with /setglobalff, so both report missing or unregistered teams
            // the same way.
            if(command.getName().equalsIgnoreCase("shownicknames"))
            {
                if(args.length == 0)
                    player.sendMessage(ChatColor.RED + "[BetterTeaming]: Usage: " + command.getUsage().replace("<command>", label));
                else if(args[0].equalsIgnoreCase("show"))
                {
                    // show limits name tags to teammates, showtoall shows them to everyone and
                    // hide shows them to no one, each applied to all four teams.
                    this.redTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.FOR_OWN_TEAM);
                    this.greenTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.FOR_OWN_TEAM);
                    this.blueTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.FOR_OWN_TEAM);
                    this.yellowTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.FOR_OWN_TEAM);
                    player.sendMessage(ChatColor.YELLOW + "[BetterTeaming]: Nicknames are now " + ChatColor.GREEN +"SHOWN FOR OWN TEAM");
                }
                else if(args[0].equalsIgnoreCase("showtoall"))
                {
                    this.redTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.ALWAYS);
                    this.greenTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.ALWAYS);
                    this.blueTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.ALWAYS);
                    this.yellowTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.ALWAYS);
                    player.sendMessage(ChatColor.YELLOW + "[BetterTeaming]: Nicknames are now "+ChatColor.DARK_AQUA+"SHOWN FOR ALL");
                }
                else if(args[0].equalsIgnoreCase("hide"))
                {
                    this.redTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.NEVER);
                    this.greenTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.NEVER);
                    this.blueTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.NEVER);
                    this.yellowTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.NEVER);
                    player.sendMessage(ChatColor.YELLOW + "[BetterTeaming]: Nicknames are now "+ChatColor.RED+"HIDDEN");
                }
                else
                {
                    player.sendMessage(ChatColor.RED + "[BetterTeaming]: Unknown parameter " + args[0]);
                }
            }
        } catch(NullPointerException | IllegalStateException e)
        {
            player.sendMessage(ChatColor.RED + "[BetterTeaming]: There are no teams registered. Please run /confteams.");
        }
        // Returns true for every command, including a /viewteam with no argument, so Bukkit never
        // prints the usage text for commands bound here.
        return true;
    }
}
