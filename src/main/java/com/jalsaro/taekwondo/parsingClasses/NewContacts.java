/*
 * Groups a list of Contact entries under one post label; the list is held by reference.
 */
package com.jalsaro.taekwondo.parsingClasses;

import java.util.ArrayList;

public class NewContacts {

    private String Post;
    private ArrayList<Contact> Persons;

    /**
     * Starts with an empty list, so getPersons is non-null unless a null is passed to the other
     * constructor or to setPersons.
     */
    public NewContacts() {
        Persons = new ArrayList<>();
    }

    public NewContacts(String post, ArrayList<Contact> persons) {
        Post = post;
        Persons = persons;
    }

    public String getPost() {
        return Post;
    }

    public void setPost(String post) {
        Post = post;
    }

    public ArrayList<Contact> getPersons() {
        return Persons;
    }

    public void setPersons(ArrayList<Contact> persons) {
        Persons = persons;
    }
}
