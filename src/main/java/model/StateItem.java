/*
 * Keeps a state's id, name and slug fixed at construction; only the id and the name can be read
 * back.
 */
package model;

/** A state of the state lists (profile, PAN). */
public class StateItem {

    private int id;
    private String name;
    private String slug;

    public StateItem(int id, String name, String slug) {
        this.id = id;
        this.name = name;
        this.slug = slug;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
