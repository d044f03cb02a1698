/*
 * Holds one category as the adapter reads it: an id passed on as the ID extra, a display name, and
 * the image URL loaded with Glide.
 */
package com.sellarix.nt.pojo;

/**
 * One category: its id, name and image URL.
 */
public class CData {
    private int id;
    private String categoryName;
    private String image;

    public CData(int id, String categoryName, String image) {
        this.id = id;
        this.categoryName = categoryName;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImage() {
        return image;
    }
}
