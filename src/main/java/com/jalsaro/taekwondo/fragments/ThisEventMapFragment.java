/*
 * Shows the seat map of one event as fourteen sector buttons coloured by availability, and opens a
 * ticket screen for the sector the user taps. onCreateView wires the buttons and reads the event
 * id from its arguments. It then either repaints from the sector list cached in Array or starts
 * JSONParse to fetch that list. JSONParse downloads a JSON array on a background thread and turns
 * each object into a SectorBuy; back on the UI thread it stores the list in Array and colours the
 * matching buttons. A tap looks up the sector id in Array by its description and replaces the
 * container with a BuyTicketFragment carrying that id and the static event_id.
 */
package com.jalsaro.taekwondo.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.gc.materialdesign.widgets.SnackBar;
import com.pkmmte.view.CircularImageView;
import com.jalsaro.taekwondo.BuyTicketJSONParser;
import com.jalsaro.taekwondo.MainActivity;
import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Taekwondo;
import com.jalsaro.taekwondo.parsingClasses.SectorBuy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Extends SherlockFragment so that getSherlockActivity() gives access to the ActionBarSherlock
 * action bar, whose custom view onCreateView changes.
 */
public class ThisEventMapFragment extends SherlockFragment {

    /**
     * Fourteen sector buttons: five in row D, five in B and four in C. Each is found in
     * onCreateView and shares onClickListener. It is coloured and made visible only when its
     * two-character code appears at the end of a sector description in the loaded list.
     */
    Button btn_D1,btn_D2,btn_D3,btn_D4,btn_D5;
    Button btn_B1,btn_B2,btn_B3,btn_B4,btn_B5;
    Button btn_C1,btn_C2,btn_C3,btn_C4;
    /**
     * The two halves of the request URL: myClickListener puts the event id between them and
     * appends the language code after URL2.
     */
    private static String URL1 ="http://events.example/api/get_article.php?event_id=";
    private static String URL2 ="&language=";

    /**
     * Keys read from each JSON object in doInBackground. Every key must be present, because
     * getString throws JSONException for a missing key and that ends the parse loop.
     */
    private static String TAG_TOTAL="total";
    private static String TAG_VACANT="vacant";
    private static String TAG_PERCENT="percent";
    private static String TAG_DESC="desc";
    private static String TAG_ID="id";

    private ActionBar actionBar;
    /**
     * Static, so one value is shared by every instance of this fragment. Each onCreateView
     * overwrites it with the id from its own arguments, and the sector click handler forwards it
     * to BuyTicketFragment.
     */
    private static String event_id;
    // Percent above which a sector is shown as "few seats left"
    private static Integer INT_FEW = 50;
    /**
     * Sector list cached once JSONParse finishes; it is null until onPostExecute assigns it. It
     * lives on the fragment, not the view, so when this same instance rebuilds its view (for
     * example on return from the back stack), onCreateView repaints from it instead of sending
     * another request.
     */
    ArrayList<SectorBuy> Array;

    /**
     * Shared by all fourteen sector buttons. It builds the localized sector label, finds the id of
     * the sector with exactly that description in Array, and opens the purchase screen for it.
     */
    private  View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Default sector text depends on the language setting
            String Sector="Sector ";
            // The prefix must match how the server words descriptions in the requested language,
            // since the lookup below compares whole strings. RU uses the Russian word and every
            // other language code uses the English one.
            if (Taekwondo.sDefSystemLanguage.equals("RU")) {
                Sector = "Сектор ";
            }

            // Switch by clicked sectors
            switch(v.getId()) {
                // Appends the code of the tapped button; for example btn_D3 under a non-RU
                // language gives "Sector D3". An id not listed here leaves the bare prefix, which
                // matches a description only if the server sends one equal to it.
                case R.id.btn_D5:
                    Sector = Sector+"D5";
                    break;
                case R.id.btn_D4:
                    Sector = Sector+"D4";
                    break;
                case R.id.btn_D3:
                    Sector = Sector+"D3";
                    break;
                case R.id.btn_D2:
                    Sector = Sector+"D2";
                    break;
                case R.id.btn_D1:
                    Sector = Sector+"D1";
                    break;
                case R.id.btn_C4:
                    Sector = Sector+"C4";
                    break;
                case R.id.btn_C3:
                    Sector = Sector+"C3";
                    break;
                case R.id.btn_C2:
                    Sector = Sector+"C2";
                    break;
                case R.id.btn_B1:
                    Sector = Sector+"B1";
                    break;
                case R.id.btn_B2:
                    Sector = Sector+"B2";
                    break;
                case R.id.btn_B3:
                    Sector = Sector+"B3";
                    break;
                case R.id.btn_B4:
                    Sector = Sector+"B4";
                    break;
                case R.id.btn_B5:
                    Sector = Sector+"B5";
                    break;
                case R.id.btn_C1:
                    Sector = Sector+"C1";
                    break;

            }
            // Sector id handed to BuyTicketFragment under the "id" key.
            String bundleInt="";
            // Linear search with no break, so if two sectors share a description the last one's id
            // wins. With no match, bundleInt keeps its empty initial value and that is what gets
            // passed on. Array is read directly here, so this relies on a fetch having completed
            // before a tap.
            for (int i = 0 ; i<Array.size(); i++) {
                if (Sector.equals(Array.get(i).getDescription())) {
                    bundleInt=Array.get(i).getId();

                }
            }


            Bundle bundle = new Bundle();        // Create params fragment
            bundle.putString("id", bundleInt);    // Put sector id
            bundle.putString("event_id", event_id); // Put event id
            Fragment frag = new BuyTicketFragment();    // Create instance of BuyTicketFragment
            frag.setArguments(bundle);                  // Set parameters
            FragmentManager frgManager = getFragmentManager();  // Get our manager
            // addToBackStack(null) lets Back return to this fragment instance; its Array field is
            // still set then, so the map is redrawn without a new request.
            frgManager.beginTransaction().replace(R.id.container, frag).addToBackStack(null).commit(); // Start replace
        }
    };
    public ThisEventMapFragment() {
        // Required empty public constructor
    }


    /**
     * Builds the map screen in this order: action bar title and buttons, legend images, sector
     * buttons and their listener, event id, then either a repaint from Array or a fetch. It
     * requires arguments containing "id"; if getArguments() returned null, the getString call
     * below would throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_this_event_map, container, false);

        /** Customization ACTIONBAR **/
        TextView  tv = (TextView) getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.actionbarTitle);
        // The title is the sixth entry of the MenuList string array, so that array needs at least
        // six items.
        tv.setText(getResources().getStringArray(R.array.MenuList)[5]);// Set title of fragment

        // The custom action bar view holds both a menu button and a back button; this screen shows
        // back in place of menu.
        actionBar = getSherlockActivity().getSupportActionBar();
        RelativeLayout viewActionBar = (RelativeLayout)actionBar.getCustomView();
        ImageButton btn_menu = (ImageButton)viewActionBar.findViewById(R.id.btn_menu);

        ImageButton btn_back = (ImageButton)viewActionBar.findViewById(R.id.btn_back);
        // Swaps only when back is GONE; if back is already visible or INVISIBLE, both buttons keep
        // their current state.
        if (btn_back.getVisibility()== View.GONE ) {
            btn_back.setVisibility(View.VISIBLE);
            btn_menu.setVisibility(View.GONE);

        }
        /* Define circular image */
        CircularImageView img_unavailable =(CircularImageView)view.findViewById(R.id.img_unavailable);
        // Legend swatches for the three states that the sector colours below stand for:
        // unavailable, few seats and free.
        img_unavailable.setImageResource(R.drawable.img_unavailable);
 // Set src for CircularImageView


        CircularImageView img_few=(CircularImageView)view.findViewById(R.id.img_few);
        img_few.setImageResource(R.drawable.img_few);	 // Set src for CircularImageView


        CircularImageView img_free=(CircularImageView)view.findViewById(R.id.img_free);
        img_free.setImageResource(R.drawable.img_free);	 // Set src for CircularImageView


        // bar must be assigned before myClickListener runs further down, because the first-load
        // path calls that listener at once and it shows bar immediately.
        bar = (ProgressBar) view.findViewById(R.id.bar);
        // Each button is looked up in the inflated layout and given the same listener, which tells
        // the buttons apart by view id.
        btn_D1 = (Button)view.findViewById(R.id.btn_D1);
        btn_D1.setOnClickListener(onClickListener);

        btn_D2 = (Button)view.findViewById(R.id.btn_D2);
        btn_D2.setOnClickListener(onClickListener);

        btn_D3 = (Button)view.findViewById(R.id.btn_D3);
        btn_D3.setOnClickListener(onClickListener);

        btn_D4 = (Button)view.findViewById(R.id.btn_D4);
        btn_D4.setOnClickListener(onClickListener);

        btn_D5 = (Button)view.findViewById(R.id.btn_D5);
        btn_D5.setOnClickListener(onClickListener);

        btn_C1 = (Button)view.findViewById(R.id.btn_C1);
        btn_C1.setOnClickListener(onClickListener);

        btn_C2 = (Button)view.findViewById(R.id.btn_C2);
        btn_C2.setOnClickListener(onClickListener);

        btn_C3 = (Button)view.findViewById(R.id.btn_C3);
        btn_C3.setOnClickListener(onClickListener);

        btn_C4 = (Button)view.findViewById(R.id.btn_C4);
        btn_C4.setOnClickListener(onClickListener);

        btn_B1 = (Button)view.findViewById(R.id.btn_B1);
        btn_B1.setOnClickListener(onClickListener);

        btn_B2 = (Button)view.findViewById(R.id.btn_B2);
        btn_B2.setOnClickListener(onClickListener);

        btn_B3 = (Button)view.findViewById(R.id.btn_B3);
        btn_B3.setOnClickListener(onClickListener);

        btn_B4 = (Button)view.findViewById(R.id.btn_B4);
        btn_B4.setOnClickListener(onClickListener);

        btn_B5 = (Button)view.findViewById(R.id.btn_B5);
        btn_B5.setOnClickListener(onClickListener);

        Bundle bundle = this.getArguments(); // Create instance of Bundle
        String id = bundle.getString("id"); // Get event id from previous fragment
        // Copied into the static event_id because the sector click handler is a field initialiser
        // and cannot see this local.
        event_id = id;

        // Button LISTENER // Used with snackbar
        View.OnClickListener myClickListener = new View.OnClickListener() {
            // Shows the progress bar, then either starts a fetch or, when offline, shows a
            // SnackBar. The SnackBar's action listener is this same object, so TRY AGAIN repeats
            // the whole attempt. The view argument is never read, which lets onCreateView call
            // this with null.
            @Override
            public void onClick(View v) {
                bar.setVisibility(View.VISIBLE);
                // isOnline is declared on MainActivity, so this cast requires the fragment to be
                // hosted by MainActivity.
                if(((MainActivity) getActivity()).isOnline())
                {
                    // A new task is created on each attempt, since an AsyncTask instance can be
                    // executed only once. The task is also recorded in the activity's asyncTask
                    // field.
                    JSONParse eventTask = new JSONParse();
                    ((MainActivity) getActivity()).asyncTask = eventTask;
                    // For example, id 7 with language EN gives URL1 + "7" + URL2 + "EN".
                    eventTask.execute(URL1+ id +URL2+Taekwondo.sDefSystemLanguage);


                }
                else
                {
                    // Open snackBar with offline disconnect message
                    SnackBar snackbar = new SnackBar(getActivity(), getResources().getString(R.string.offline), "TRY AGAIN", this);
                    snackbar.show();
                    // Hides the bar shown at the top of this method, because no task is started in
                    // this branch to hide it later.
                    bar.setVisibility(View.GONE);
                }
            }
        };
        // check if fragment got the list of sectors before or not. If it's first loading then fetch from server, else from memory
        if (Array != null)
        {
            // Cached path: applies the same colour rule as JSONParse.onPostExecute, but to the
            // stored list and synchronously, so bar can be hidden straight after the loop.
            Animation animationFadeIn =null;
            try {
                // getActivity() returns null while the fragment is detached. A
                // NullPointerException from this call is swallowed and the animation stays null.
                animationFadeIn =  AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            } catch (NullPointerException e) {

            }
            // Each cached sector is matched to its button by the code at the end of its
            // description.
            for (int i = 0; i < Array.size(); i++)
            {
                String full_descr = Array.get(i).getDescription();
                // Takes the last two characters as the button code; for example "Sector B4" gives
                // "B4". A description shorter than two characters makes substring throw
                // StringIndexOutOfBoundsException.
                String str = full_descr.substring(full_descr.length()-2, full_descr.length());
                Log.d("SectorMap",str);
                // A String switch compares with equals. Codes other than the fourteen listed, such
                // as "A1", match no case and that sector is skipped.
                switch (str)
                {
                    case "D1":
                        // The checks run in order. Zero vacant seats gives unavailable whatever
                        // the percent. Otherwise a percent strictly above INT_FEW gives few, so 51
                        // is few and 50 is free. Both values are strings passed to
                        // Integer.parseInt, which throws NumberFormatException on non-numeric
                        // text.
                        if (Integer.parseInt(Array.get(i).getVacant()) == 0) {
                            btn_D1.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(Array.get(i).getPercent()) > INT_FEW) {
                            btn_D1.setBackgroundColor(getResources().getColor(R.color.few));
                        } else {
                            btn_D1.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find", str);
                        // Fades the button in and makes it visible; only buttons whose code
                        // appears in the list reach this.
                        btn_D1.startAnimation(animationFadeIn);
                        btn_D1.setVisibility(View.VISIBLE);
                        break;
                    case "D2":
                        if (Integer.parseInt(Array.get(i).getVacant()) == 0) {
                            btn_D2.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(Array.get(i).getPercent()) > INT_FEW) {
                            btn_D2.setBackgroundColor(getResources().getColor(R.color.few));
                        } else {
                            btn_D2.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find", str);
                        btn_D2.startAnimation(animationFadeIn);
                        btn_D2.setVisibility(View.VISIBLE);
                        break;
                    case "D3":
                        if (Integer.parseInt(Array.get(i).getVacant()) == 0) {
                            btn_D3.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(Array.get(i).getPercent()) > INT_FEW) {
                            btn_D3.setBackgroundColor(getResources().getColor(R.color.few));
                        } else {
                            btn_D3.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find", str);
                        btn_D3.startAnimation(animationFadeIn);
                        btn_D3.setVisibility(View.VISIBLE);
                        break;
                    case "D4":
                        if (Integer.parseInt(Array.get(i).getVacant()) == 0) {
                            btn_D4.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(Array.get(i).getPercent()) > INT_FEW) {
                            btn_D4.setBackgroundColor(getResources().getColor(R.color.few));
                        } else {
                            btn_D4.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find", str);
                        btn_D4.startAnimation(animationFadeIn);
                        btn_D4.setVisibility(View.VISIBLE);
                        break;


                    // D5 and the cases after it repeat the D1 logic for their own button. A change
                    // to the colour rule has to be made in every case here and again in
                    // onPostExecute.
                    case "D5":
                        if (Integer.parseInt(Array.get(i).getVacant()) == 0) {
                            btn_D5.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(Array.get(i).getPercent()) > INT_FEW) {
                            btn_D5.setBackgroundColor(getResources().getColor(R.color.few));
                        } else {
                            btn_D5.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find", str);
                        btn_D5.startAnimation(animationFadeIn);
                        btn_D5.setVisibility(View.VISIBLE);
                        break;


                    case "C1":
                        if (Integer.parseInt(Array.get(i).getVacant()) == 0) {
                            btn_C1.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(Array.get(i).getPercent()) > INT_FEW) {
                            btn_C1.setBackgroundColor(getResources().getColor(R.color.few));
                        } else {
                            btn_C1.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find", str);
                        btn_C1.startAnimation(animationFadeIn);
                        btn_C1.setVisibility(View.VISIBLE);
                        break;
                    case "C2":
                        if (Integer.parseInt(Array.get(i).getVacant()) == 0) {
                            btn_C2.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(Array.get(i).getPercent()) > INT_FEW) {
                            btn_C2.setBackgroundColor(getResources().getColor(R.color.few));
                        } else {
                            btn_C2.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find", str);
                        btn_C2.startAnimation(animationFadeIn);
                        btn_C2.setVisibility(View.VISIBLE);
                        break;
                    case "C3":
                        if (Integer.parseInt(Array.get(i).getVacant()) == 0) {
                            btn_C3.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(Array.get(i).getPercent()) > INT_FEW) {
                            btn_C3.setBackgroundColor(getResources().getColor(R.color.few));
                        } else {
                            btn_C3.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find", str);
                        btn_C3.startAnimation(animationFadeIn);
                        btn_C3.setVisibility(View.VISIBLE);
                        break;


                    case "C4":
                        if (Integer.parseInt(Array.get(i).getVacant()) == 0) {
                            btn_C4.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(Array.get(i).getPercent()) > INT_FEW) {
                            btn_C4.setBackgroundColor(getResources().getColor(R.color.few));
                        } else {
                            btn_C4.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find", str);
                        btn_C4.startAnimation(animationFadeIn);
                        btn_C4.setVisibility(View.VISIBLE);
                        break;

                    case "B1":
                        if (Integer.parseInt(Array.get(i).getVacant()) == 0) {
                            btn_B1.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(Array.get(i).getPercent()) > INT_FEW) {
                            btn_B1.setBackgroundColor(getResources().getColor(R.color.few));
                        } else {
                            btn_B1.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find", str);
                        btn_B1.startAnimation(animationFadeIn);
                        btn_B1.setVisibility(View.VISIBLE);
                        break;
                    case "B2":
                        if (Integer.parseInt(Array.get(i).getVacant()) == 0) {
                            btn_B2.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(Array.get(i).getPercent()) > INT_FEW) {
                            btn_B2.setBackgroundColor(getResources().getColor(R.color.few));
                        } else {
                            btn_B2.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find", str);
                        btn_B2.startAnimation(animationFadeIn);
                        btn_B2.setVisibility(View.VISIBLE);
                        break;
                    case "B3":
                        if (Integer.parseInt(Array.get(i).getVacant()) == 0) {
                            btn_B3.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(Array.get(i).getPercent()) > INT_FEW) {
                            btn_B3.setBackgroundColor(getResources().getColor(R.color.few));
                        } else {
                            btn_B3.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find", str);
                        btn_B3.startAnimation(animationFadeIn);
                        btn_B3.setVisibility(View.VISIBLE);
                        break;


                    case "B4":
                        if (Integer.parseInt(Array.get(i).getVacant()) == 0) {
                            btn_B4.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(Array.get(i).getPercent()) > INT_FEW) {
                            btn_B4.setBackgroundColor(getResources().getColor(R.color.few));
                        } else {
                            btn_B4.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find", str);
                        btn_B4.startAnimation(animationFadeIn);
                        btn_B4.setVisibility(View.VISIBLE);
                        break;


                    case "B5":
                        if (Integer.parseInt(Array.get(i).getVacant()) == 0) {
                            btn_B5.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(Array.get(i).getPercent()) > INT_FEW) {
                            btn_B5.setBackgroundColor(getResources().getColor(R.color.few));
                        } else {
                            btn_B5.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find", str);
                        btn_B5.startAnimation(animationFadeIn);
                        btn_B5.setVisibility(View.VISIBLE);
                        break;


                }




            }
            // No task runs on the cached path, so the bar is hidden here directly.
            bar.setVisibility(View.GONE);
        }
        else
        {
            // Fragment doesn't have the list ... perform onClick to load all sectors
            myClickListener.onClick(null);

        }


        return view;
    }
    /**
     * Progress indicator assigned in onCreateView. It is shown by myClickListener and
     * JSONParse.onPreExecute and hidden by onPostExecute, by the offline branch and by the cached
     * path.
     */
    ProgressBar bar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Fetches the sector list for the URL passed to execute. doInBackground runs off the UI thread
     * and only builds SectorBuy objects. onPreExecute and onPostExecute run on the UI thread and
     * are the only parts that touch views or the Array field.
     */
    class JSONParse extends AsyncTask<String, String, ArrayList<SectorBuy>>
    {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the bar is visible for the whole
            // request however the task was started.
            bar.setVisibility(View.VISIBLE);

        }
        @Override
        protected ArrayList<SectorBuy>  doInBackground(String... args) {

            // Creating JSON Parser instance
            BuyTicketJSONParser jParser = new BuyTicketJSONParser();
            // args[0] is the full URL built in myClickListener; only the first argument is used.
            JSONArray json = jParser.getJSONFromUrl(args[0]);
            ArrayList<SectorBuy> JSON_array = new ArrayList<SectorBuy>();
            // A null result yields an empty list. onPostExecute still stores that list in Array,
            // so later view rebuilds take the cached path, paint no sectors and send no new
            // request.
            if (json != null)
            {
                try {

                    // looping through all sectors
                    for(int i = 0; i < json.length(); i++){

                        // All five fields are stored as strings; vacant and percent are parsed to
                        // integers only when the buttons are painted.
                        SectorBuy buf = new SectorBuy();
                        buf.setTotal(json.getJSONObject(i).getString(TAG_TOTAL));
                        buf.setVacant(json.getJSONObject(i).getString(TAG_VACANT));
                        buf.setPercent(json.getJSONObject(i).getString(TAG_PERCENT));
                        buf.setDescription(json.getJSONObject(i).getString(TAG_DESC));
                        buf.setId(json.getJSONObject(i).getString(TAG_ID));


                        JSON_array.add(buf);

                    }
                } catch (JSONException e) {
                    // A JSONException ends the loop. Sectors added before the failing object are
                    // kept and returned, while the failing object and all later ones are dropped.
                    e.printStackTrace();
                }
            }
            // sectors loaded, now send them for the UI update
            return JSON_array;

        }
        /**
         * Receives the list from doInBackground on the UI thread. It hides the bar, caches the
         * list in Array for later rebuilds, then paints the buttons. It uses the view fields and
         * getResources(), so it relies on the fragment still being attached with its view when the
         * task finishes.
         */
        @Override
        protected void onPostExecute(ArrayList<SectorBuy> event_array)
        {

            bar.setVisibility(View.GONE);
            // Array is assigned before painting, so it holds the list even if painting below stops
            // on an exception.
            Array =event_array;
            Animation animationFadeIn =null;
            try {
                // Same guard as in onCreateView: a null activity makes loading throw, the
                // exception is swallowed, and the animation stays null.
                animationFadeIn =  AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            } catch (NullPointerException e) {

            }
            // One pass over the fetched sectors; a button named by several sectors ends up with
            // the colour of the last one.
            for (int i = 0; i < event_array.size(); i++)
            {
                String full_descr = event_array.get(i).getDescription();
                // Same two-character code rule as the cached path; "Sector C2" selects btn_C2.
                String str = full_descr.substring(full_descr.length()-2,full_descr.length());
                Log.d("SectorMap",str);
                switch (str)
                {
                    case "D1":
                        // Worked cases: vacant "0" gives unavailable; vacant "12" with percent
                        // "73" gives few; vacant "12" with percent "50" gives free, because the
                        // test is strictly greater than INT_FEW.
                        if (Integer.parseInt(event_array.get(i).getVacant())==0)
                        {
                            btn_D1.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(event_array.get(i).getPercent())> INT_FEW)
                        {
                            btn_D1.setBackgroundColor(getResources().getColor(R.color.few));
                        }
                        else
                        {
                            btn_D1.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find",str);
                        // startAnimation receives animationFadeIn exactly as loaded above,
                        // including when the load threw and left it null.
                        btn_D1.startAnimation(animationFadeIn);
                        btn_D1.setVisibility(View.VISIBLE);
                        break;
                    case "D2":
                        if (Integer.parseInt(event_array.get(i).getVacant())==0)
                        {
                            btn_D2.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(event_array.get(i).getPercent())> INT_FEW)
                        {
                            btn_D2.setBackgroundColor(getResources().getColor(R.color.few));
                        }
                        else
                        {
                            btn_D2.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find",str);
                        btn_D2.startAnimation(animationFadeIn);
                        btn_D2.setVisibility(View.VISIBLE);
                        break;
                    case "D3":
                        if (Integer.parseInt(event_array.get(i).getVacant())==0)
                        {
                            btn_D3.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(event_array.get(i).getPercent())> INT_FEW)
                        {
                            btn_D3.setBackgroundColor(getResources().getColor(R.color.few));
                        }
                        else
                        {
                            btn_D3.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find",str);
                        btn_D3.startAnimation(animationFadeIn);
                        btn_D3.setVisibility(View.VISIBLE);
                        break;
                    case "D4":
                        if (Integer.parseInt(event_array.get(i).getVacant())==0)
                        {
                            btn_D4.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(event_array.get(i).getPercent())> INT_FEW)
                        {
                            btn_D4.setBackgroundColor(getResources().getColor(R.color.few));
                        }
                        else
                        {
                            btn_D4.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find",str);
                        btn_D4.startAnimation(animationFadeIn);
                        btn_D4.setVisibility(View.VISIBLE);
                        break;


                    // D5 onward repeats the D1 pattern for each button. The switch in onCreateView
                    // mirrors this one, and the two must stay in step.
                    case "D5":
                        if (Integer.parseInt(event_array.get(i).getVacant())==0)
                        {
                            btn_D5.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(event_array.get(i).getPercent())> INT_FEW)
                        {
                            btn_D5.setBackgroundColor(getResources().getColor(R.color.few));
                        }
                        else
                        {
                            btn_D5.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find",str);
                        btn_D5.startAnimation(animationFadeIn);
                        btn_D5.setVisibility(View.VISIBLE);
                        break;


                    case "C1":
                        if (Integer.parseInt(event_array.get(i).getVacant())==0)
                        {
                            btn_C1.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(event_array.get(i).getPercent())> INT_FEW)
                        {
                            btn_C1.setBackgroundColor(getResources().getColor(R.color.few));
                        }
                        else
                        {
                            btn_C1.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find",str);
                        btn_C1.startAnimation(animationFadeIn);
                        btn_C1.setVisibility(View.VISIBLE);
                        break;
                    case "C2":
                        if (Integer.parseInt(event_array.get(i).getVacant())==0)
                        {
                            btn_C2.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(event_array.get(i).getPercent())> INT_FEW)
                        {
                            btn_C2.setBackgroundColor(getResources().getColor(R.color.few));
                        }
                        else
                        {
                            btn_C2.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find",str);
                        btn_C2.startAnimation(animationFadeIn);
                        btn_C2.setVisibility(View.VISIBLE);
                        break;
                    case "C3":
                        if (Integer.parseInt(event_array.get(i).getVacant())==0)
                        {
                            btn_C3.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(event_array.get(i).getPercent())> INT_FEW)
                        {
                            btn_C3.setBackgroundColor(getResources().getColor(R.color.few));
                        }
                        else
                        {
                            btn_C3.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find",str);
                        btn_C3.startAnimation(animationFadeIn);
                        btn_C3.setVisibility(View.VISIBLE);
                        break;


                    // C4 is the highest C code handled; there is no C5 case, so a sector ending in
                    // "C5" is skipped.
                    case "C4":
                        if (Integer.parseInt(event_array.get(i).getVacant())==0)
                        {
                            btn_C4.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(event_array.get(i).getPercent())> INT_FEW)
                        {
                            btn_C4.setBackgroundColor(getResources().getColor(R.color.few));
                        }
                        else
                        {
                            btn_C4.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find",str);
                        btn_C4.startAnimation(animationFadeIn);
                        btn_C4.setVisibility(View.VISIBLE);
                        break;

                    case "B1":
                        if (Integer.parseInt(event_array.get(i).getVacant())==0)
                        {
                            btn_B1.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(event_array.get(i).getPercent())> INT_FEW)
                        {
                            btn_B1.setBackgroundColor(getResources().getColor(R.color.few));
                        }
                        else
                        {
                            btn_B1.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find",str);
                        btn_B1.startAnimation(animationFadeIn);
                        btn_B1.setVisibility(View.VISIBLE);
                        break;
                    case "B2":
                        if (Integer.parseInt(event_array.get(i).getVacant())==0)
                        {
                            btn_B2.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(event_array.get(i).getPercent())> INT_FEW)
                        {
                            btn_B2.setBackgroundColor(getResources().getColor(R.color.few));
                        }
                        else
                        {
                            btn_B2.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find",str);
                        btn_B2.startAnimation(animationFadeIn);
                        btn_B2.setVisibility(View.VISIBLE);
                        break;
                    case "B3":
                        if (Integer.parseInt(event_array.get(i).getVacant())==0)
                        {
                            btn_B3.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(event_array.get(i).getPercent())> INT_FEW)
                        {
                            btn_B3.setBackgroundColor(getResources().getColor(R.color.few));
                        }
                        else
                        {
                            btn_B3.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find",str);
                        btn_B3.startAnimation(animationFadeIn);
                        btn_B3.setVisibility(View.VISIBLE);
                        break;


                    case "B4":
                        if (Integer.parseInt(event_array.get(i).getVacant())==0)
                        {
                            btn_B4.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(event_array.get(i).getPercent())> INT_FEW)
                        {
                            btn_B4.setBackgroundColor(getResources().getColor(R.color.few));
                        }
                        else
                        {
                            btn_B4.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find",str);
                        btn_B4.startAnimation(animationFadeIn);
                        btn_B4.setVisibility(View.VISIBLE);
                        break;


                    // Last case. Buttons whose codes are absent from the list are not touched by
                    // this method.
                    case "B5":
                        if (Integer.parseInt(event_array.get(i).getVacant())==0)
                        {
                            btn_B5.setBackgroundColor(getResources().getColor(R.color.unavailable));
                        } else if (Integer.parseInt(event_array.get(i).getPercent())> INT_FEW)
                        {
                            btn_B5.setBackgroundColor(getResources().getColor(R.color.few));
                        }
                        else
                        {
                            btn_B5.setBackgroundColor(getResources().getColor(R.color.free));
                        }
                        Log.d("SectorMap find",str);
                        btn_B5.startAnimation(animationFadeIn);
                        btn_B5.setVisibility(View.VISIBLE);
                        break;


                }




            }
        }

    }
}
