package model;

import java.io.Serializable;

/** A team a user joined a contest with. */
public class JoinedTeam implements Serializable {
}
