/*
 * Describes one person entry with department, name, position, phone and email. It can be built
 * from arguments, from a JSON object, or rebuilt from an Android Parcel. writeToParcel and the
 * private Parcel constructor must handle the strings in the same order.
 */
package com.jalsaro.taekwondo.parsingClasses;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Contact implements Parcelable{

    private String Department;
    private String Name;
    private String Position;
    private String Phone;
    private String Email;
    /**
     * Numeric id set only through setId_numb. It is neither read from JSON nor written to the
     * parcel, so a Contact recreated from a parcel has id_numb 0.
     */
    private long id_numb;

    private static String TAG_DEPARTMENT = "Department";
    private static String TAG_NAME = "Name";
    private static String TAG_POSITION = "Position";
    private static String TAG_PHONE = "Phone";
    private static String TAG_EMAIL = "Email";

    public Contact (String department, String name, String position, String phone, String email){
        Department = department;
        Name = name;
        Position = position;
        Phone = phone;
        Email = email;
    }

    /**
     * Same pattern as the JSON reader in Address: a missing key stops reading there, later fields
     * stay null, and the printed exception never reaches the caller.
     */
    public Contact (JSONObject contact){
        try {
            Department = contact.getString(TAG_DEPARTMENT);
            Name = contact.getString(TAG_NAME);
            Position = contact.getString(TAG_POSITION);
            Phone = contact.getString(TAG_PHONE);
            Email = contact.getString(TAG_EMAIL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Contact() {
    }

    public long getId_numb() {
        return id_numb;
    }

    public void setId_numb(long id_numb) {
        this.id_numb = id_numb;
    }

    public String getDepartment() {
        return Department;
    }

    public String getName() {
        return Name;
    }

    public String getPosition() {
        return Position;
    }

    public String getPhone() {
        return Phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setEmail(String email) {
        Email = email;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Department);
        parcel.writeString(Name);
        parcel.writeString(Position);
        parcel.writeString(Phone);
        parcel.writeString(Email);
    }

    /**
     * Android needs this public static CREATOR field to rebuild Contact objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<Contact> CREATOR
            = new Parcelable.Creator<Contact>() {
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }



        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them.
     */
    private Contact(Parcel in) {
        Department = in.readString();
        Name = in.readString();
        Position = in.readString();
        Phone = in.readString();
        Email = in.readString();
    }
}
