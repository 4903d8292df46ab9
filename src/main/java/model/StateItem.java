package model;

/** A state of the country, as the server lists it (first_download.php). */
public class StateItem {

    private final int id;
    private final String name;
    private final String slug;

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
