/*
 * Stores Post objects as rows of one SQLite table and reads them back as lists. addFavorite writes
 * every field of a post as a new row, and removeFavorite deletes rows by url. Both read methods go
 * through readPosts, which runs a query with an optional WHERE clause, orders the rows by rowid in
 * descending order and maps each column by position onto a new Post. Each call gets its database
 * from the helper, so the table is created on first access.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved favourites: one SQLite table holding every Post field, keyed by url.
 */
public class FavoriteStore extends SQLiteOpenHelper {
    private static final String TABLE = "favorites";

    public FavoriteStore(Context context) {
        // Sets the database file name and schema version 1. Raising the version would make the
        // helper call onUpgrade, which does nothing here.
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is the order readPosts reads them in.
        db.execSQL("CREATE TABLE " + TABLE + " (postId INTEGER, type TEXT, title TEXT, url TEXT, thumbnail TEXT,"
                + " duration TEXT, views TEXT, date TEXT, author TEXT, category TEXT, tags TEXT,"
                + " description TEXT, videoUrl TEXT, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    public void addFavorite(Post post) {
        ContentValues values = new ContentValues();
        values.put("postId", post.postId);
        values.put("type", post.type);
        values.put("title", post.title);
        values.put("url", post.url);
        values.put("thumbnail", post.thumbnail);
        values.put("duration", post.duration);
        values.put("views", post.views);
        values.put("date", post.date);
        values.put("author", post.author);
        values.put("category", post.category);
        values.put("tags", post.tags);
        values.put("description", post.description);
        values.put("videoUrl", post.videoUrl);
        values.put("timestamp", post.timestamp);
        // Nothing checks for an existing row with the same url, so adding the same post twice
        // stores two rows, and findByUrl then returns both of them.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void removeFavorite(Post post) {
        // Only the url of the given Post is read. Every row with that url is deleted, duplicates
        // included. The url is passed as a bound argument rather than joined into the SQL.
        getWritableDatabase().delete(TABLE, "url = ?", new String[]{post.url});
    }

    /**
     * Newest added first.
     */
    public List<Post> getAllFavorites() {
        // A null selection means no WHERE clause, so every row is returned.
        return readPosts(null, null);
    }

    public List<Post> findByUrl(String url) {
        return readPosts("url = ?", new String[]{url});
    }

    private List<Post> readPosts(String selection, String[] selectionArgs) {
        // Null columns selects all of them in table order, which lets the loop below read by index
        // 0 to 13. Ordering by rowid DESC puts the most recently inserted row first.
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, selectionArgs, null, null, "rowid DESC");
        List<Post> posts = new ArrayList<Post>();
        while (cursor.moveToNext()) {
            Post post = new Post();
            // The indexes follow the CREATE TABLE order, from 0 for postId to 13 for timestamp.
            post.postId = cursor.getInt(0);
            post.type = cursor.getString(1);
            post.title = cursor.getString(2);
            post.url = cursor.getString(3);
            post.thumbnail = cursor.getString(4);
            post.duration = cursor.getString(5);
            post.views = cursor.getString(6);
            post.date = cursor.getString(7);
            post.author = cursor.getString(8);
            post.category = cursor.getString(9);
            post.tags = cursor.getString(10);
            post.description = cursor.getString(11);
            post.videoUrl = cursor.getString(12);
            post.timestamp = cursor.getLong(13);
            posts.add(post);
        }
        cursor.close();
        // When no row matches, the result is an empty list, not null.
        return posts;
    }
}
