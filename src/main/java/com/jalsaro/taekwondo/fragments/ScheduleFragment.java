/*
 * Loads the competition programme as JSON for the current system language and shows it in an
 * expandable list, one group per day with time, event and place entries as children. onCreateView
 * rebinds the entries kept in Array from an earlier load or starts the JSONParse task. The task
 * parses each object into an AllEvent in the background, and onPostExecute stores the list and
 * binds it through CreateNewArrayList and ScheduleAdapter.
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
import android.widget.ExpandableListView;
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
import com.jalsaro.taekwondo.adapters.ScheduleAdapter;
import com.jalsaro.taekwondo.parsingClasses.AllEvent;
import com.jalsaro.taekwondo.parsingClasses.NewEventDay;
import com.jalsaro.taekwondo.parsingClasses.NewEventSubDay;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ScheduleFragment extends SherlockFragment {

	/**
	 * Programme feed address; the system language code is appended as the language parameter
	 * value.
	 */
	private static String URL = "http://championship.example/api/get_article.php?type=programs&language=";

	private static String TAG_DAY = "Day";
	private static String TAG_MONTH = "Month";
	private static String TAG_TIME = "Time";
	private static String TAG_EVENT = "Event";
	private static String TAG_PLACE = "Place";

	/**
	 * Raw entries in feed order from the last finished load; null until then, which makes
	 * onCreateView fetch.
	 */
	ArrayList<AllEvent> Array;

	ExpandableListView listView;
	ProgressBar bar;

	private ActionBar actionBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_shedule, container,
				false);

		TextView tv = (TextView) getSherlockActivity().getSupportActionBar()
				.getCustomView().findViewById(R.id.actionbarTitle);
		tv.setText(getResources().getStringArray(R.array.MenuList)[1]);

		actionBar = getSherlockActivity().getSupportActionBar();
		RelativeLayout viewActionBar = (RelativeLayout) actionBar
				.getCustomView();

		ImageButton btn_menu = (ImageButton) viewActionBar
				.findViewById(R.id.btn_menu);
		ImageButton btn_back = (ImageButton) viewActionBar
				.findViewById(R.id.btn_back);

		if (btn_menu.getVisibility() == View.GONE) {
			btn_menu.setVisibility(View.VISIBLE);
			btn_back.setVisibility(View.GONE);
		}

		bar = (ProgressBar) view.findViewById(R.id.bar);
		listView = (ExpandableListView) view.findViewById(R.id.exListView);

		// Runs the first load when called with a null view and is also the SnackBar retry action;
		// it starts a fresh task if MainActivity reports a connection, otherwise it hides the bar
		// again.
		View.OnClickListener myClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bar.setVisibility(View.VISIBLE);

				if (((MainActivity) getActivity()).isOnline()) {
					JSONParse eventTask = new JSONParse();
					((MainActivity) getActivity()).asyncTask = eventTask;
					eventTask.execute(URL + Taekwondo.sDefSystemLanguage);
				} else {
					SnackBar snackbar = new SnackBar(getActivity(),
							getResources().getString(R.string.offline),
							"TRY AGAIN", this);
					snackbar.show();
					bar.setVisibility(View.GONE);
				}
			}
		};

		if (Array != null) {
			
			ArrayList<NewEventDay> NewList = CreateNewArrayList(Array);

			ScheduleAdapter adapter = new ScheduleAdapter(getActivity(), NewList);
			listView.setAdapter(adapter);
			bar.setVisibility(View.GONE);

			Animation animationFadeIn = AnimationUtils.loadAnimation(
					getActivity(), android.R.anim.fade_in);

			listView.startAnimation(animationFadeIn);
		} else {
			
			myClickListener.onClick(null);
		}

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}
	
	/**
	 * Splits the entries into runs of consecutive equal days, so a day that reappears later opens
	 * a new group. Days compare as integers, so "03" and "3" match, and each Day must parse or
	 * Integer.parseInt throws NumberFormatException. Example: days "3","3","4","3" give groups 3,
	 * 4 and 3 with two, one and one children. Empty input gives an empty list.
	 */
	private ArrayList<NewEventDay> CreateNewArrayList(
			ArrayList<AllEvent> array) {

		ArrayList<NewEventDay> NewList = new ArrayList<NewEventDay>();

		int day_old = 0;

		ArrayList<NewEventSubDay> new_list = null;

		for (int i = 0; i < array.size(); i++) {
			// The first entry seeds day_old and opens the first group, so the change check below
			// does not open a second group for it.
			if (i == 0) {
				day_old = Integer.parseInt(array.get(i).getDay());
				new_list = new ArrayList<NewEventSubDay>();
				NewList.add(new NewEventDay(array.get(i).getDay(), array.get(i)
						.getMonth(), new_list));
			}

			int day = Integer.parseInt(array.get(i).getDay());
			NewEventSubDay subDay = new NewEventSubDay(array.get(i).getTime(),
					array.get(i).getEvent(), array.get(i).getPlace());

			if (day != day_old) {
				day_old = day;
				new_list = new ArrayList<NewEventSubDay>();
				NewList.add(new NewEventDay(array.get(i).getDay(), array.get(i)
						.getMonth(), new_list));
			}

			new_list.add(subDay);
		}

		return NewList;
	}
	
	class JSONParse extends AsyncTask<String, String, ArrayList<AllEvent>> {
		@Override
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArrayList<AllEvent> doInBackground(String... args) {
			JSONParserGet jParser = new JSONParserGet();
			JSONArray json = jParser.getJSONFromUrl(args[0]);

			ArrayList<AllEvent> JSON_array = new ArrayList<AllEvent>();

			if (json != null) {
				try {

					// A JSONException stops the loop and the entries parsed before it are still
					// returned; a null response gives an empty list.
					for (int i = 0; i < json.length(); i++) {
						AllEvent buf = new AllEvent();

						buf.setDay(json.getJSONObject(i).getString(TAG_DAY));
						buf.setMonth(json.getJSONObject(i).getString(TAG_MONTH));
						buf.setTime(json.getJSONObject(i).getString(TAG_TIME));
						buf.setEvent(json.getJSONObject(i).getString(TAG_EVENT));
						buf.setPlace(json.getJSONObject(i).getString(TAG_PLACE));
						JSON_array.add(buf);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return JSON_array;
		}

		@Override
		protected void onPostExecute(ArrayList<AllEvent> event_array) {
			bar.setVisibility(View.GONE);			
			// Kept before binding so a rebuilt view can skip the request.
			Array = event_array;			
			
			ArrayList<NewEventDay> NewList = CreateNewArrayList(event_array);

			ScheduleAdapter adapter = new ScheduleAdapter(getActivity(), NewList);
			listView.setAdapter(adapter);

			Animation animationFadeIn = AnimationUtils.loadAnimation(
					getActivity(), android.R.anim.fade_in);

			listView.startAnimation(animationFadeIn);
		}
	}
}
