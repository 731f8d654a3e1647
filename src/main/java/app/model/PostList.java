/*
 * Serializable status-and-message pair; both fields stay null until assigned.
 */
package app.model;

import java.io.Serializable;

public class PostList implements Serializable {

    public String status;
    public String message;
}
