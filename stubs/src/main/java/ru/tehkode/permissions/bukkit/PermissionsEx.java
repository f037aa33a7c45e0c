// Stand-in for PermissionsEx: a player's groups, read from plugins/PermissionsEx/permissions.yml in the server
// folder (users: -> player name -> group: -> list of groups). A player it does not list is in the group default.
package ru.tehkode.permissions.bukkit;

import java.io.File;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {

    @SuppressWarnings("unchecked")
    public static PermissionUser getUser(Player player) {
        File file = new File(Bukkit.getServer().folder, "plugins/PermissionsEx/permissions.yml");
        Object groups = YamlConfiguration.loadConfiguration(file).get("users." + player.getName() + ".group");
        return () -> groups instanceof List ? (List<String>) groups : List.of("default");
    }
}
