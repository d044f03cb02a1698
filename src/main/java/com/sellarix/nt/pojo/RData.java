package com.sellarix.nt.pojo;

/**
 * One wallpaper as the API server sends it: its id, view and download counts, image URL and title.
 */
public class RData {
    private Integer id;
    private int view;
    private int download;
    private String image;
    private String title;

    public RData(int id, int view, int download, String image, String title) {
        this.id = id;
        this.view = view;
        this.download = download;
        this.image = image;
        this.title = title;
    }

    public Integer getId() {
        return id;
    }

    public int getView() {
        return view;
    }

    public int getDownload() {
        return download;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
