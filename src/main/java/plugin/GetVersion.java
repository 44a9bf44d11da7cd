/*
 * Answers /btversion by sending the sender the plugin version read from Main's description.
 */
package plugin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public class GetVersion implements CommandExecutor {
    Main main;
    public GetVersion(Main main)
    {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender player, Command command, String label, String[] args)
    {
        PluginDescriptionFile descriptionFile = this.main.getDescription();
        // Any other command name returns false, which Bukkit answers with the command's usage
        // text; Main binds this executor only to btversion.
        if(command.getName().equalsIgnoreCase("btversion"))
        {
            player.sendMessage(ChatColor.YELLOW +"You are running BetterTeaming " + ChatColor.GREEN + descriptionFile.getVersion());
            return true;
        }
        else
            return false;
    }
}
