/*
 * Starts the plugin by binding each plugin command to an executor: the seven team commands go to
 * separate TeamMaking instances, the two max-player commands to MaxPlayers, and btversion to
 * GetVersion, with log lines before and after.
 */
package plugin;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {


    @Override
    public void onEnable()
    {
        getLogger().info(ChatColor.GREEN + " BetterTeaming Plugin enabled.");
        getLogger().info(ChatColor.YELLOW +"Registering commands...");
        // Each binding builds a fresh TeamMaking and MaxPlayers, so these executors share only
        // what those classes keep in static fields, such as the four team references.
        getCommand("maketeams").setExecutor(new TeamMaking(new MaxPlayers()));
        getCommand("viewteam").setExecutor(new TeamMaking(new MaxPlayers()));
        getCommand("confteams").setExecutor(new TeamMaking((new MaxPlayers())));
        getCommand("whatnow").setExecutor(new TeamMaking((new MaxPlayers())));
        getCommand("resetteams").setExecutor(new TeamMaking((new MaxPlayers())));
        getCommand("setglobalff").setExecutor(new TeamMaking((new MaxPlayers())));
        getCommand("shownicknames").setExecutor(new TeamMaking((new MaxPlayers())));
        // Every name passed to getCommand must be declared in the plugin description, since
        // getCommand returns null for an unknown name and setExecutor would then throw.
        getCommand("setmaxplayers").setExecutor(new MaxPlayers());
        getCommand("getmaxplayers").setExecutor(new MaxPlayers());
        getCommand("btversion").setExecutor(new GetVersion(this));
        getLogger().info(ChatColor.YELLOW + "All commands have been successfully registered.");
        getLogger().info("Completed initializing " + this.getDescription().getName() + " v" + this.getDescription().getVersion() + ".");
    }

    @Override
    public void onDisable()
    {
        getLogger().info(ChatColor.RED + "BetterTeaming Plugin disabled.");
    }
}
