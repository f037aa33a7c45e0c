// Stand-in for Factions' UPlayer: a player's faction and role, read from plugins/Factions/players.yml in the
// server folder (player name -> faction:, role:). A player it does not list has no faction: "", RECRUIT.
package com.massivecraft.factions.entity;

import com.massivecraft.factions.Rel;
import java.io.File;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class UPlayer {
    private final String factionName;
    private final Rel role;

    private UPlayer(String factionName, Rel role) {
        this.factionName = factionName;
        this.role = role;
    }

    public static UPlayer get(Player player) {
        YamlConfiguration players = YamlConfiguration.loadConfiguration(new File(Bukkit.getServer().folder, "plugins/Factions/players.yml"));
        String faction = players.getString(player.getName() + ".faction");
        String role = players.getString(player.getName() + ".role");
        return new UPlayer(faction == null ? "" : faction, role == null ? Rel.RECRUIT : Rel.valueOf(role));
    }

    public String getFactionName() { return factionName; }

    public Rel getRole() { return role; }
}
