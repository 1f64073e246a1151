/*
 * Shows a schedule of park events grouped under sticky day headers, loaded as JSON for the system
 * language. onCreateView starts a JSONParse task on every call, or shows an offline snackbar, and
 * never reuses earlier data. The task parses days and their nested event arrays in the background.
 * onPostExecute then flattens them into two parallel lists, one of events and one of headers,
 * which ParkAdapter receives together.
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
import com.jalsaro.taekwondo.JSONParserGet;
import com.jalsaro.taekwondo.MainActivity;
import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Taekwondo;
import com.jalsaro.taekwondo.adapters.ParkAdapter;
import com.jalsaro.taekwondo.parsingClasses.Contact;
import com.jalsaro.taekwondo.parsingClasses.DayOfPark;
import com.jalsaro.taekwondo.parsingClasses.DayOfParkHeader;
import com.jalsaro.taekwondo.parsingClasses.EventOfPark;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ParkFragment extends SherlockFragment {

	ProgressBar bar;
	ArrayList<Contact> Array;

	ActionBar actionBar;

	private static String URL="http://sports-event.example/api/get_article.php?type=park_events&language=";

	private static String TAG_ARRAY="items";
	/**
	 * TAG_NAME is read both from each day object and from each of its events.
	 */
	private static String TAG_NAME="Name";
	private static String TAG_DAY="Day";
	private static String TAG_MONTH="Month";
	private static String TAG_EVENTS="Events";
	private static String TAG_TIME="Time";
	private static String TAG_PLACE="Place";
	private static String TAG_HIGHLIGHTED="Highlighted";

	RelativeLayout viewRL;
	View view;
	ExpandableStickyListHeadersListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_park, container, false);

		TextView tv=(TextView) getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.actionbarTitle);
		// The title is the seventh entry of the MenuList string array.
		tv.setText(getResources().getStringArray(R.array.MenuList)[6]);

        actionBar = getSherlockActivity().getSupportActionBar();
        RelativeLayout viewActionBar = (RelativeLayout) actionBar.getCustomView();
		ImageButton btn_menu = (ImageButton) viewActionBar.findViewById(R.id.btn_menu);
		ImageButton btn_back = (ImageButton) viewActionBar.findViewById(R.id.btn_back);
		if(btn_menu.getVisibility()==View.GONE){
			btn_menu.setVisibility(View.VISIBLE);
			btn_back.setVisibility(View.GONE);
		}
		
		listView = (ExpandableStickyListHeadersListView) view.findViewById(R.id.list);
		
		bar=(ProgressBar) view.findViewById(R.id.bar);
		// The retry action on the offline snackbar reruns this same listener, so each retry
		// repeats the connectivity check.
		View.OnClickListener myClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bar.setVisibility(View.VISIBLE);
				if(((MainActivity)getActivity()).isOnline()){
					JSONParse parkTask = new JSONParse();
					((MainActivity) getActivity()).asyncTask=parkTask;
					parkTask.execute(URL+Taekwondo.sDefSystemLanguage);
				}
				else{
					SnackBar snackbar = new SnackBar(getActivity(),getResources().getString(R.string.offline), "TRY AGAIN", this);
					snackbar.show();
					bar.setVisibility(View.GONE);
				}
			}
		};

        // Unlike the news and album screens, the request runs on every view creation, because no
        // parsed data is kept in a field.
        myClickListener.onClick(null);
		

		return view;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}



	class JSONParse extends AsyncTask<String, String, ArrayList<DayOfPark>> {
		
		@Override
		protected void onPreExecute() {
			
			bar.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArrayList<DayOfPark> doInBackground(String... args) {

			ArrayList<DayOfPark> daysOfParks = new ArrayList<DayOfPark>();
				
			JSONParserGet jParser = new JSONParserGet();
			JSONArray jArray = jParser.getJSONFromUrl(args[0]);	
			// A null response leaves the list empty, which later binds an adapter with no rows.
			if(jArray!=null){
				int n= jArray.length();
				for(int i=0; i<n; i++){
					// The try is per day, so a bad field in a day or in any of its events drops
					// that whole day while the other days are kept.
					try {
							JSONObject day = (JSONObject) jArray.get(i);
							DayOfPark dayOfPark = new DayOfPark();
							dayOfPark.setDay(day.getString(TAG_DAY));
							dayOfPark.setMonth(day.getString(TAG_MONTH));
							dayOfPark.setName(day.getString(TAG_NAME));
							ArrayList<EventOfPark>Events = new ArrayList<EventOfPark>();
							// The list is attached before it is filled, so the day holds the same
							// list that the inner loop adds to.
							dayOfPark.setEvents(Events);
							JSONArray EventsArray= day.getJSONArray(TAG_EVENTS);
							if(EventsArray!=null){
								int m= EventsArray.length();
								for(int j=0; j<m; j++){
									JSONObject event = (JSONObject) EventsArray.get(j);
									EventOfPark eventOfPark = new EventOfPark();
									eventOfPark.setName(event.getString(TAG_NAME));
									eventOfPark.setTime(event.getString(TAG_TIME));
									eventOfPark.setPlace(event.getString(TAG_PLACE));
									eventOfPark.setHighlighted(event.getString(TAG_HIGHLIGHTED));
									Events.add(eventOfPark);
								}
							}
							daysOfParks.add(dayOfPark);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}
			return daysOfParks;
		}
		
		@Override
		protected void onPostExecute(ArrayList<DayOfPark> daysOfParks) {
		
			bar.setVisibility(View.GONE);
			// Flattens days into rows: each event becomes a copy carrying its day index as id,
			// paired with a header built from its day. For days with 2 and 1 events, the ids are
			// 0, 0, 1 and the headers are day0, day0, day1. A day with no events adds no rows, so
			// it never appears.
			ArrayList<DayOfParkHeader> headersForAdapter = new ArrayList<DayOfParkHeader>();
			ArrayList<EventOfPark> eventsForAdapter = new ArrayList<EventOfPark>();
			// one header entry per event, so both lists stay index-aligned
			for(int i=0; i<daysOfParks.size(); i++){
				for(int l=0; l<daysOfParks.get(i).getEvents().size(); l++){
						
					EventOfPark eventOfPark = new EventOfPark();
					// Copies of events from the same day share the id i, which is their day's
					// position in daysOfParks.
					eventOfPark.setId(i);
					eventOfPark.setName(daysOfParks.get(i).getEvents().get(l).getName());
					eventOfPark.setHighlighted(daysOfParks.get(i).getEvents().get(l).getHighlighted());
					eventOfPark.setPlace(daysOfParks.get(i).getEvents().get(l).getPlace());
					eventOfPark.setTime(daysOfParks.get(i).getEvents().get(l).getTime());
					eventsForAdapter.add(eventOfPark);
					DayOfParkHeader dayOfParkHeader = new DayOfParkHeader(daysOfParks.get(i).getDay(), daysOfParks.get(i).getMonth(), daysOfParks.get(i).getName());
					headersForAdapter.add(dayOfParkHeader);
					
				
				}
				
			}
			
			
			// Both lists are passed together, and the event and header for row k both come from
			// index k.
			StickyListHeadersAdapter adapter = new ParkAdapter(getActivity(), eventsForAdapter, headersForAdapter);
			listView.setAdapter(adapter);
			
			bar.setVisibility(View.GONE);
			// The fade runs on the list itself rather than on a surrounding layout, as the other
			// screens do.
			Animation animationFadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
			listView.startAnimation(animationFadeIn);
		}
	}

}
