// Stand-in for the Bukkit API: the members that the plug-in calls, and setDescription, by which
// the stand-in server hands the plug-in its plugin.yml.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private PluginDescriptionFile description;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public final void setDescription(PluginDescriptionFile description) {
        this.description = description;
        for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet())
            commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Logger getLogger() {
        return Bukkit.getLogger();
    }

    /** Null for a name missing from plugin.yml. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
