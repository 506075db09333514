/*
 * Holds an article's detail fields, set only through setters with no JSON parsing. It takes part
 * in BaseModel's cache-key methods in name only: getCacheKey returns null and setCacheKey drops
 * its argument, so the thumbnail is never offered as a key.
 */
package com.drabetro.model;

public class DetailItem extends BaseModel {
    private String title;
    private String date;
    private String source;
    private String summary;
    private String author;
    private String category;
    /**
     * Position and count are only stored and returned; nothing here relates them to each other or
     * checks their range.
     */
    private int position;
    private int count;
    private String thumb;
    private String link;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Returns null whatever thumb holds, so a caller expecting an image location from the key gets
     * nothing for this type.
     */
    @Override
    public String getCacheKey() {
        return null;
    }

    public String getThumb() {
        return thumb;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void setCacheKey(String localImage) {
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCount() {
        return count;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSummary() {
        return summary;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSource() {
        return source;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDate() {
        return date;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public String getAuthor() {
        return author;
    }
}
