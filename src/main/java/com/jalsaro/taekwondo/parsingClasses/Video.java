/*
 * Describes one video entry with titles, source, preview and thumbnail addresses, key and
 * description. It is Parcelable so it can be passed between Android components. The constructor
 * argument order, writeToParcel and the private Parcel constructor all follow the field order
 * Title, Src, PreviewSrc, ThumbSrc, Key, Description, YoutubeTitle.
 */
package com.jalsaro.taekwondo.parsingClasses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The seven fields are all strings and all travel through the parcel. Title and YoutubeTitle are
 * separate values, and the class does not tie them together.
 */
public class Video implements Parcelable {
    private String Title;
    private String Src;
    private String PreviewSrc;
    private String ThumbSrc;
    private String Key;
    private String Description;
    private String YoutubeTitle;

    /**
     * Arguments map one to one onto fields in declaration order; since all seven are strings, the
     * compiler cannot catch swapped arguments.
     */
    public Video(String title, String src, String previewSrc, String thumbSrc, String key, String description, String youtubeTitle) {
        Title = title;
        Src = src;
        PreviewSrc = previewSrc;
        ThumbSrc = thumbSrc;
        Key = key;
        Description = description;
        YoutubeTitle = youtubeTitle;
    }

    public Video() {
    }

    public String getTitle() {
        return Title;
    }

    public String getSrc() {
        return Src;
    }

    public String getPreviewSrc() {
        return PreviewSrc;
    }

    public String getThumbSrc() {
        return ThumbSrc;
    }

    public String getKey() {
        return Key;
    }

    public String getDescription() {
        return Description;
    }

    public String getYoutubeTitle() {
        return YoutubeTitle;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setSrc(String src) {
        Src = src;
    }

    public void setPreviewSrc(String previewSrc) {
        PreviewSrc = previewSrc;
    }

    public void setThumbSrc(String thumbSrc) {
        ThumbSrc = thumbSrc;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setYoutubeTitle(String youtubeTitle) {
        YoutubeTitle = youtubeTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Title);
        parcel.writeString(Src);
        parcel.writeString(PreviewSrc);
        parcel.writeString(ThumbSrc);
        parcel.writeString(Key);
        parcel.writeString(Description);
        parcel.writeString(YoutubeTitle);
    }

    /**
     * The static CREATOR required by Android to rebuild Video objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Video> CREATOR
            = new Parcelable.Creator<Video>() {
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    /**
     * Reads back in the same order as writeToParcel; null strings written there come back as null.
     */
    private Video(Parcel in) {
        Title = in.readString();
        Src = in.readString();
        PreviewSrc = in.readString();
        ThumbSrc = in.readString();
        Key = in.readString();
        Description = in.readString();
        YoutubeTitle = in.readString();
    }
}
