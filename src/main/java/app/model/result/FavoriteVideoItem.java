/*
 * Holder that pairs a name with one Post, which starts null.
 */
package app.model.result;

import app.model.Post;

public class FavoriteVideoItem {
    public String name;
    public Post video;

    public FavoriteVideoItem() {
        name = "";
        video = null;
    }
}
