package model;

import java.io.Serializable;

/** A match of a sport. */
public class Match implements Serializable {

    private String status;

    public String getStatus() {
        return status;
    }
}
