/*
 * Pairs one Address with a list of Contact entries. Both are stored by reference, so changes the
 * caller later makes to the passed list show up through getContacts.
 */
package com.jalsaro.taekwondo.parsingClasses;

import java.util.ArrayList;

public class AllContacts {

    private Address Address;
    private ArrayList<Contact> Contacts;

    public AllContacts() {
    }

    /**
     * Keeps the given list instance rather than copying it; null is accepted and then returned as
     * is.
     */
    public AllContacts(Address address, ArrayList<Contact> contacts) {
        Address = address;
        Contacts = contacts;
    }

    public com.jalsaro.taekwondo.parsingClasses.Address getAddress() {
        return Address;
    }

    public void setAddress(com.jalsaro.taekwondo.parsingClasses.Address address) {
        Address = address;
    }

    public ArrayList<Contact> getContacts() {
        return Contacts;
    }

    public void setContacts(ArrayList<Contact> contacts) {
        Contacts = contacts;
    }
}
