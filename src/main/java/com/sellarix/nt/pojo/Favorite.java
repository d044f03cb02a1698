package com.sellarix.nt.pojo;

/**
 * One saved favourite, built from a row of favorite_table: NAME (the image URL), TITLE, ID and
 * CID (the wallpaper's id on the server).
 */
public class Favorite {
    private String image_name;
    private String title;
    private String id;
    private int cID;

    public Favorite(String image_name, String title, String id, int cID) {
        this.image_name = image_name;
        this.title = title;
        this.id = id;
        this.cID = cID;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getTitle() {
        return title;
    }

    public int getcID() {
        return cID;
    }
}
