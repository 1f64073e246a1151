/*
 * Mutable holder pairing a drawable resource id with a title; MainActivity builds one per
 * side-menu row and hands the list to its adapter.
 */
package com.jalsaro.taekwondo;

public class MenuItem {
    private int ImageId;
    private String title;


    public MenuItem(int ImageId, String title){
        this.ImageId=ImageId;
        this.title=title;
    }

    public int getImageId() {
        return ImageId;
    }

    public String getTitle() {
        return title;
    }

    public void setImageId(int ImageId) {
        this.ImageId = ImageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
