/*
 * Serializable category record; categoryId starts at -1 and text fields start empty.
 */
package app.model;

import java.io.Serializable;

public class Category implements Serializable {

    public int categoryId = -1;
    public String name = "";
    public String slug = "";
    public String description = "";

}
