/*
 * Holds one chat template string for a group name, with a numeric ID that loadConfig sets from the
 * template's load position.
 */
package fr.zaldavel.chatformattingtool;

public class ChatFormat {

    int ID;
    String group;
    String format;

    public ChatFormat(int ID, String group, String format) {
        this.group = group;
        this.format = format;
        this.ID = ID;
    }

    public String getFormat() { return format; }

    public String getGroup() { return group; }

    public int getID() { return ID; }

}
