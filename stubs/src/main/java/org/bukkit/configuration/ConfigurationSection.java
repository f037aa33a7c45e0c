// Stand-in for the Bukkit API's ConfigurationSection: a section of a YAML configuration.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) { this.map = map; }

    /** The keys of this section, in file order. */
    public Set<String> getKeys(boolean deep) { return map.keySet(); }
}
