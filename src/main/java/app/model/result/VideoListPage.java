/*
 * Mutable holder for a named list of Post videos with an id, a position and a total count.
 */
package app.model.result;

import app.model.Post;

import java.util.ArrayList;
import java.util.List;

public class VideoListPage {
    public String name;
    public int id;
    public int position;
    public int total;
    public List<Post> videos;

    public VideoListPage() {
        name = "";
        id = -1;
        position = -1;
        // Total starts at -1, like id and position, until a caller sets it.
        total = -1;
        videos = new ArrayList<>();
    }
}
