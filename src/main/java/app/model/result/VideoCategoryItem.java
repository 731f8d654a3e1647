/*
 * Holder that pairs a name with a PostList, which starts null.
 */
package app.model.result;

import app.model.PostList;

public class VideoCategoryItem {
    public String name;
    public PostList channel;

    public VideoCategoryItem() {
        name = "";
        channel = null;
    }
}
