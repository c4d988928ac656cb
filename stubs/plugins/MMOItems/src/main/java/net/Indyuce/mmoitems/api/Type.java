// Stand-in for the MMOItems plug-in: a type of MMO item (SWORD, ARMOR ...).
package net.Indyuce.mmoitems.api;

public class Type {
    private final String id;

    public Type(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
