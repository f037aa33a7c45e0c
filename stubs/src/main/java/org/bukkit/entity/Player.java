// Stand-in for the Bukkit API's Player: a player who chats at the stand-in server's console.
package org.bukkit.entity;

public class Player {
    private final String name;
    private final boolean op;

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() { return name; }

    public boolean isOp() { return op; }
}
