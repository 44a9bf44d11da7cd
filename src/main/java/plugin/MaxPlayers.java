/*
 * Both commands run through the one onCommand, chosen by command name. /setmaxplayers parses the
 * number before it looks at the team name, so a bad number is reported even when the team name is
 * also unknown. Every reply goes only to the sender, and the getters read the same static fields
 * the commands write.
 */
package plugin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Holds each team's player limit, which randomize reads, and handles /setmaxplayers and
 * /getmaxplayers. The limits are static, so every MaxPlayers shares them. Until set, a limit
 * restricts nothing.
 */
public class MaxPlayers implements CommandExecutor {

    /**
     * Integer.MAX_VALUE is the unset value. Any int that parses is stored as it is, including 0
     * and negative numbers.
     */
    static int maxForRed = Integer.MAX_VALUE;
    static int maxForYellow = Integer.MAX_VALUE;
    static int maxForGreen = Integer.MAX_VALUE;
    static int maxForBlue = Integer.MAX_VALUE;

    public int getMaxForRed()
    {
        return maxForRed;
    }

    public int getMaxForYellow()
    {
        return maxForYellow;
    }

    public int getMaxForGreen()
    {
        return maxForGreen;
    }

    public int getMaxForBlue()
    {
        return maxForBlue;
    }

    /**
     * Fewer than two arguments to /setmaxplayers, or any other command name, returns false, so
     * Bukkit prints the usage text.
     */
    @Override
    public boolean onCommand(CommandSender player, Command command, String label, String[] args)
    {
        // Arguments after the second are ignored, so "setmaxplayers red 3 x" still sets red to 3.
        if(command.getName().equalsIgnoreCase("setmaxplayers") && args.length > 1)
        {
            int max;
            try {
                // parseInt throws NumberFormatException for decimals such as "3.5" and for values
                // outside int range such as "99999999999", so such input takes the "not a number"
                // reply.
                max = Integer.parseInt(args[1]);
            } catch(NumberFormatException e)
            {
                player.sendMessage(ChatColor.RED + "[BetterTeaming]: " + args[1] + " is not a number.");
                return true;
            }
            // Team names match case-sensitively, unlike the command name, so "Red" falls to
            // default and leaves every limit unchanged.
            switch (args[0]) {
                case "red":
                    maxForRed = max;
                    break;
                case "yellow":
                    maxForYellow = max;
                    break;
                case "green":
                    maxForGreen = max;
                    break;
                case "blue":
                    maxForBlue = max;
                    break;
                default:
                    player.sendMessage(ChatColor.RED + "[BetterTeaming]: Unknown parameter " + args[0]);
                    return true;
            }
            player.sendMessage(ChatColor.YELLOW + "[BetterTeaming]: Max players for team " + args[0] + " set to " + ChatColor.GREEN + max);
            return true;
        }
        else if(command.getName().equalsIgnoreCase("getmaxplayers"))
        {
            player.sendMessage(ChatColor.RED + "Team Red: max " + maxForRed);
            player.sendMessage(ChatColor.YELLOW + "Team Yellow: max " + maxForYellow);
            player.sendMessage(ChatColor.GREEN + "Team Green: max " + maxForGreen);
            player.sendMessage(ChatColor.BLUE + "Team Blue: max " + maxForBlue);
            return true;
        }
        else
            return false;
    }
}
