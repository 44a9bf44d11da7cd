// Stand-in for a Minecraft server: loads the plug-in named by plugin.yml in a class loader of its
// own, as a server does, enables it, runs typed commands from the console and prints each message.
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public final class StandInServer implements Server, ScoreboardManager {
    private final PrintStream out;
    private final List<StandInPlayer> players = new ArrayList<>();
    private final Scoreboard mainScoreboard = new StandInScoreboard();
    private final Logger logger = Logger.getAnonymousLogger();
    private final CommandSender console = this::print;
    private JavaPlugin plugin;

    public StandInServer(PrintStream out, String... playerNames) {
        this.out = out;
        for (String name : playerNames)
            players.add(new StandInPlayer(name, this));
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /** Prints a message as a console without colours shows it. */
    void print(String message) {
        out.println(message.replaceAll("\u00A7.", ""));
    }

    public void enable() throws Exception {
        Bukkit.setServer(this);
        final ClassLoader api = getClass().getClassLoader();
        URL yml = api.getResource("plugin.yml");
        PluginDescriptionFile description;
        try (InputStream stream = yml.openStream()) {
            description = new PluginDescriptionFile(stream);
        }
        ClassLoader loader = new URLClassLoader(new URL[] {new URL(yml, ".")}, null) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                return name.startsWith("org.bukkit.") ? api.loadClass(name) : super.findClass(name);
            }
        };
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.setDescription(description);
        plugin.onEnable();
    }

    /** Runs a line such as "/viewteam red" or "viewteam red" from the console. */
    public void dispatch(String line) {
        // Runs of whitespace split once here, where Bukkit splits on single spaces, so no argument
        // is ever empty. A blank line gives the word "" and the unknown-command reply.
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        // Only the plug-in's own commands are known, while a real server also has its built-in
        // ones.
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            console.sendMessage("Unknown command.");
            return;
        }
        try {
            command.execute(console, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Unhandled exception executing '" + line + "': " + e);
            console.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    public void disable() {
        plugin.onDisable();
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public List<StandInPlayer> getOnlinePlayers() {
        // The live, changeable list is returned, where CraftBukkit gives an unmodifiable view.
        return players;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return this;
    }

    @Override
    public Scoreboard getMainScoreboard() {
        return mainScoreboard;
    }

    /** Takes the online players' names as arguments and the commands from standard input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out, args);
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            if (!line.trim().isEmpty()) {
                server.print("> " + line);
                server.dispatch(line);
            }
        }
        server.disable();
    }
}
