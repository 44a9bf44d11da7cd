// Stand-in for the Bukkit API: a command of plugin.yml, run by the executor that the plug-in sets.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** An exception from the executor is left to the server. */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (executor.onCommand(sender, this, commandLabel, args))
            return true;
        sender.sendMessage(getUsage().replace("<command>", commandLabel));
        return false;
    }
}
