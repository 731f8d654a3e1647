/*
 * Serializable video-post record whose text fields default to empty strings, while postId and
 * timestamp start at 0. The full constructor sets every field except postId, type and description,
 * so those keep their defaults unless assigned elsewhere. postId has only a setter, and type and
 * description have no accessors at all, only public field access. The getters and setters read and
 * write the public fields directly.
 */
package app.model;

import java.io.Serializable;

public class Post implements Serializable {

    /**
     * No initializer, so it reads 0 until setPostId or a direct assignment; there is no getter.
     */
    public int postId;
    public String type = "";
    public String title = "";
    public String url = "";
    public String thumbnail = "";
    public String duration = "";
    /**
     * Kept as text, not a number, so whatever formatting the value carries passes through
     * unchanged.
     */
    public String views = "";
    public String date = "";
    public String author = "";
    public String category = "";
    public String tags = "";
    public String description = "";
    public String videoUrl = "";
    public long timestamp;

    public Post() {
    }

    /**
     * Sets url only; every other field keeps its default.
     */
    public Post(String url) {
        this.url = url;
    }

    /**
     * Argument order differs from field order: timestamp comes before videoUrl, so positional
     * callers must follow this list rather than the field declarations.
     */
    public Post(String title, String url, String thumbnail, String duration, String views, String date, String author, String category, String tags, long timestamp, String videoUrl) {
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.views = views;
        this.date = date;
        this.author = author;
        this.category = category;
        this.tags = tags;
        this.timestamp = timestamp;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getViews() {
        return views;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTags() {
        return tags;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }
}
