// Stand-in for the Bukkit API's Plugin: a plugin and its data folder.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    File getDataFolder();
}
