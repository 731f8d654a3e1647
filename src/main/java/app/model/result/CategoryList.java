/*
 * Mutable holder that pairs a name and id with a list of Category entries; the list starts empty,
 * not null.
 */
package app.model.result;

import app.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryList {
    public String name;
    public int id;
    public List<Category> entries;

    public CategoryList() {
        name = "";
        id = -1;
        entries = new ArrayList<>();
    }
}
