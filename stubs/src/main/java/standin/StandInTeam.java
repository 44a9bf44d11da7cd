// Stand-in for a Minecraft server: a team, which keeps its entries, colour and settings until it
// is unregistered.
package standin;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.scoreboard.Team;

final class StandInTeam implements Team {
    private final String name;
    private final Map<String, Team> scoreboardTeams;
    private final Set<String> entries = new LinkedHashSet<>();
    private final Map<Option, OptionStatus> options = new EnumMap<>(Option.class);
    private ChatColor color;
    private boolean friendlyFire = true;
    private boolean registered = true;

    StandInTeam(String name, Map<String, Team> scoreboardTeams) {
        this.name = name;
        this.scoreboardTeams = scoreboardTeams;
    }

    private void checkRegistered() {
        if (!registered)
            throw new IllegalStateException("Unregistered scoreboard component");
    }

    @Override
    public String getName() {
        checkRegistered();
        return name;
    }

    @Override
    public int getSize() {
        checkRegistered();
        return entries.size();
    }

    @Override
    public Set<String> getEntries() {
        checkRegistered();
        return new LinkedHashSet<>(entries);
    }

    @Override
    public boolean hasEntry(String entry) {
        checkRegistered();
        return entries.contains(entry);
    }

    @Override
    public void addEntry(String entry) {
        checkRegistered();
        // An entry stays in any other team it is already in. Bukkit's scoreboards first take it
        // out of its old team, so an entry belongs to at most one team there.
        entries.add(entry);
    }

    @Override
    public void setColor(ChatColor color) {
        checkRegistered();
        this.color = color;
    }

    @Override
    public ChatColor getColor() {
        checkRegistered();
        // Before setColor this gives null, where Bukkit gives ChatColor.RESET.
        return color;
    }

    @Override
    public void setAllowFriendlyFire(boolean enabled) {
        checkRegistered();
        friendlyFire = enabled;
    }

    @Override
    public boolean allowFriendlyFire() {
        checkRegistered();
        return friendlyFire;
    }

    @Override
    public void setOption(Option option, OptionStatus status) {
        checkRegistered();
        options.put(option, status);
    }

    @Override
    public OptionStatus getOption(Option option) {
        checkRegistered();
        return options.getOrDefault(option, OptionStatus.ALWAYS);
    }

    @Override
    public void unregister() {
        checkRegistered();
        registered = false;
        scoreboardTeams.remove(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
