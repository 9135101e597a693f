package elements;

import java.io.Serializable;

/** An element of a stop package tree, identified by its id. */
public class Element implements Serializable {

    public int id;
}
