/*
 * Fixed after construction; callers read the id and name, while the state id is only held
 * alongside them.
 */
package model;

/** A city of a state (get_city.php). */
public class City {

    private int id;
    private String name;
    private String stateId;

    public City(int id, String name, String stateId) {
        this.id = id;
        this.name = name;
        this.stateId = stateId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
