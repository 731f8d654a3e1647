/*
 * Mutable holder for one Category with its name, id, position, parent id and a list of Post
 * videos.
 */
package app.model.result;

import app.model.Category;
import app.model.Post;

import java.util.ArrayList;
import java.util.List;

public class CategoryPage {
    public String name;
    public int id;
    public int position;
    public int parentId;
    public Category category;
    public List<Post> videos;

    public CategoryPage() {
        name = "";
        id = -1;
        position = -1;
        parentId = -1;
        // The category stays null until a caller assigns it.
        category = null;
        videos = new ArrayList<>();
    }
}
