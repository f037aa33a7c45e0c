// Stand-in for the Bukkit API's PluginManager: which plugins are installed, and the listeners of events.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final File pluginsFolder;
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public PluginManager(File pluginsFolder) { this.pluginsFolder = pluginsFolder; }

    /** A plugin is installed when its folder, plugins/name, exists; null otherwise. */
    public Plugin getPlugin(String name) {
        File folder = new File(pluginsFolder, name);
        return folder.isDirectory() ? () -> folder : null;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
        }
    }

    /** Hands event to every registered handler that takes its type. */
    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) handler.getKey().invoke(handler.getValue(), event);
        }
    }
}
