/*
 * Holds one news item: header, date, tag, image URL and link. It implements Parcelable so it can
 * be passed between Android components. The constructor, writeToParcel and the private Parcel
 * constructor each use their own field order, so edits must keep the last two in step.
 */
package com.jalsaro.taekwondo.parsingClasses;

import android.os.Parcel;
import android.os.Parcelable;

public class News implements Parcelable {
    private String Header;
    private String Date;
    private String img_url;
    private String Link;
    private String Tag;

    public News(){

    }

    /**
     * The argument order is header, date, tag, img_url, link, which differs from the parcel order.
     * Callers must pass tag third, not last.
     */
    public News(String header, String date, String tag, String img_url, String link) {
        Header = header;
        Date = date;
        Tag = tag;
        this.img_url = img_url;
        Link = link;
    }

    public String getHeader() {
        return Header;
    }

    public String getDate() {
        return Date;
    }

    public String getTag() {
        return Tag;
    }

    public String getImgUrl() {
        return img_url;
    }

    public String getLink() {
        return Link;
    }

    public void setHeader(String header) {
        Header = header;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public void setImgUrl(String imgUrl) {
        img_url = imgUrl;
    }

    public void setLink(String link) {
        Link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Header);
        parcel.writeString(Date);
        parcel.writeString(img_url);
        parcel.writeString(Link);
        parcel.writeString(Tag);
    }

    /**
     * The static CREATOR that Android uses to recreate News objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<News> CREATOR
            = new Parcelable.Creator<News>() {
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        public News[] newArray(int size) {
            return new News[size];
        }
    };

    /**
     * Reads the strings in the same order as writeToParcel; any field added there must be read
     * here at the matching position.
     */
    private News(Parcel in) {
        Header = in.readString();
        Date = in.readString();
        img_url = in.readString();
        Link = in.readString();
        Tag = in.readString();
    }

}
