/*
 * Holds the data for a list section header: display strings (title, subtitle, summary, name, icon,
 * URL) and layout numbers (column and row counts, sort order, type). It parses and computes
 * nothing. Each getter returns what its setter last stored, or null or zero.
 */
package com.drabetro.model;

public class ListHeader {

    private String title;
    private String url;
    private String subtitle;
    private String icon;
    private String summary;
    private String name;

    private int columnCount;
    /**
     * rowCount and type have setters but no getters here, so they cannot be read back through this
     * class.
     */
    private int rowCount;
    private int sortOrder;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
