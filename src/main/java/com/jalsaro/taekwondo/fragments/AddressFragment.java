/*
 * Shows a contacts screen built from a downloaded list. On creation it sets the action-bar title
 * and buttons, then asks MainActivity whether the device is online. If it is, a JSONParse task
 * starts with the contacts URL plus the system language; if not, an offline snackbar appears whose
 * retry repeats the check. The task reads the JSON off the main thread into an AllContacts holding
 * an address and a contact list. Back on the main thread it groups the contacts by department and
 * flattens them into parallel contact and header lists for a ContactsAdapter on a sticky-header
 * list.
 */
package com.jalsaro.taekwondo.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.gc.materialdesign.widgets.SnackBar;
import com.jalsaro.taekwondo.ContactsJSONParserGet;
import com.jalsaro.taekwondo.MainActivity;
import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Taekwondo;
import com.jalsaro.taekwondo.adapters.ContactsAdapter;
import com.jalsaro.taekwondo.parsingClasses.Address;
import com.jalsaro.taekwondo.parsingClasses.AllContacts;
import com.jalsaro.taekwondo.parsingClasses.Contact;
import com.jalsaro.taekwondo.parsingClasses.NewContacts;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AddressFragment extends SherlockFragment {
    /**
     * The system language code from Taekwondo.sDefSystemLanguage is appended right after the
     * trailing language= when the task is started.
     */
    private static String URL = "http://events.example/api/get_article.php?type=contacts&language=";
    View view;
    ProgressBar bar;
    ExpandableStickyListHeadersListView listView;
    ActionBar actionBar;
    ArrayList<Contact> Array;
    /**
     * JSON keys read in doInBackground: an array of contact objects and a single address object.
     */
    private static String TAG_CONTACTS="contacts",TAG_ADDRESS="address";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_address, container, false);

        // Index 4 of the MenuList string array supplies this screen's title in the custom
        // action-bar view.
        TextView tv= (TextView) getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.actionbarTitle);
        tv.setText(getResources().getStringArray(R.array.MenuList)[4]);

        actionBar = getSherlockActivity().getSupportActionBar();
        RelativeLayout viewActionBar = (RelativeLayout) actionBar.getCustomView();
        ImageButton btn_menu = (ImageButton) viewActionBar.findViewById(R.id.btn_menu);
        ImageButton btn_back = (ImageButton) viewActionBar.findViewById(R.id.btn_back);
        // Only when the menu button is hidden are the two buttons swapped; if it is already
        // visible, neither button is touched.
        if(btn_menu.getVisibility()==View.GONE){
            btn_menu.setVisibility(View.VISIBLE);
            btn_back.setVisibility(View.GONE);
        }

        listView  = (ExpandableStickyListHeadersListView) view.findViewById(R.id.list);
        bar = (ProgressBar) view.findViewById(R.id.bar);

        // Runs once right away; also serves as the retry action of the offline snackbar
        new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                bar.setVisibility(View.VISIBLE);
                boolean IsOnline = ((MainActivity)getActivity()).isOnline();
                if (IsOnline) {
                    JSONParse contactsTask = new JSONParse();

                    ((MainActivity) getActivity()).asyncTask = contactsTask;
                    contactsTask.execute(URL+Taekwondo.sDefSystemLanguage);
                }
                else {
                    SnackBar snackbar = new SnackBar(getActivity(), getResources().getString(R.string.offline)
                            , "TRY AGAIN", this);
                    snackbar.show();
                    bar.setVisibility(View.GONE);
                }
            }

        }.onClick(null);

         return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Downloads and parses off the main thread, then builds the grouped list on the main thread in
     * onPostExecute, which is why the views are only touched there and in onPreExecute.
     */
    class JSONParse extends AsyncTask<String, String, AllContacts> {
        @Override
        protected void onPreExecute() {
            bar.setVisibility(View.VISIBLE);
        }
        @Override
        protected AllContacts  doInBackground(String... args) {

            AllContacts allContacts = new AllContacts();
            ContactsJSONParserGet jParser = new ContactsJSONParserGet();
            JSONObject jsonObject = jParser.getJSONFromUrl(args[0]);

            JSONArray json = null;
            Address address=null;
            // Both keys are read in one try block, contacts first, so a missing "address" leaves
            // the contacts read. A null response lands in the generic catch.
            try {
                json = jsonObject.getJSONArray(TAG_CONTACTS);
                address = new Address(jsonObject.getJSONObject(TAG_ADDRESS));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception ex){
                ex.printStackTrace();
            }

            // The address is stored even when it stayed null, so a failed response or a missing
            // address key yields an AllContacts whose address is null.
            allContacts.setAddress(address);

            ArrayList<Contact> contacts = new ArrayList<Contact>();

            // With no contacts array, the list stays empty, so onPostExecute always receives a
            // non-null list.
            if (json != null) {
                // One try wraps the whole loop, so a malformed element stops parsing there while
                // the contacts read before it are kept.
                try {
                    for (int i = 0; i < json.length(); i++) {
                        Contact buf = new Contact(json.getJSONObject(i));
                        contacts.add(buf);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            allContacts.setContacts(contacts);

            return allContacts;
        }

        @Override
        protected void onPostExecute(AllContacts allContacts_array) {
            // Holds one group per distinct department, in the order each department is first seen.
            ArrayList<NewContacts> NewList= new ArrayList<NewContacts>();

                ArrayList<Contact> array = allContacts_array.getContacts();
                Array=array;
                bar.setVisibility(View.GONE);

           // Group contacts by department
           for (int i=0; i<array.size(); i++)
           {
               boolean found=false;
               for (int j=0; j<NewList.size(); j++)
                {
                    // Each contact's department must be non-null here, since equals is called on
                    // it. Group names are unique, so at most one group matches.
                    if (array.get(i).getDepartment().equals(NewList.get(j).getPost())) {
                        Contact contact = new Contact(array.get(i).getDepartment(), array.get(i).getName(), array.get(i).getPosition()
                                , array.get(i).getPhone(),array.get(i).getEmail());
                        NewList.get(j).getPersons().add(contact);
                        found=true;
                    }
                }
                // The first contact of a new department is added as is; later matches are added as
                // copies built from its five fields.
                if (found==false){
                    ArrayList<Contact> Persons= new ArrayList<Contact>();
                    Persons.add(array.get(i));

                    NewContacts contact= new NewContacts(array.get(i).getDepartment(),Persons);
                    NewList.add(contact);
                }

            }
            // Flattens the groups so contacts of one department sit together. For the A, B, A
            // example the order becomes first A, second A, then B.
            ArrayList<Contact> NewContactsArray=new ArrayList<Contact>();
            ArrayList<String> Headers=new ArrayList<String>();
            for (int i=0; i<NewList.size(); i++){
                    for (int j=0; j<NewList.get(i).getPersons().size(); j++) {
                        Contact cntc= new Contact();
                        // The group index is the id. In the example the ids are 0, 0, 1, so
                        // contacts sharing a header share an id.
                        cntc.setId_numb(i);
                        cntc.setDepartment(NewList.get(i).getPersons().get(j).getDepartment());
                        cntc.setEmail(NewList.get(i).getPersons().get(j).getEmail());
                        cntc.setName(NewList.get(i).getPersons().get(j).getName());
                        cntc.setPhone(NewList.get(i).getPersons().get(j).getPhone());
                        cntc.setPosition(NewList.get(i).getPersons().get(j).getPosition());

                        NewContactsArray.add(cntc);
                        // Headers runs parallel to NewContactsArray, one department name per
                        // contact at the same position; for the example it holds A, A, B.
                        Headers.add(NewList.get(i).getPersons().get(j).getDepartment());
                    }
            }

            StickyListHeadersAdapter adapter = new ContactsAdapter(getActivity(), NewContactsArray, Headers);
            listView.setAdapter(adapter);
            bar.setVisibility(View.GONE);

            // The list fades in once the adapter is set, so its rows appear together rather than
            // popping in.
            Animation animationFadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            listView.startAnimation(animationFadeIn);
        }
    }
}
