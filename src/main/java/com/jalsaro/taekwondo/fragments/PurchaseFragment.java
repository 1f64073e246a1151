/*
 * Shows a list of purchasable events, fetched as JSON from a language-specific address and grouped
 * under sticky headers by day. onCreateView either rebinds the lists kept in Array and Days from
 * an earlier load or starts the JSONParse task. The task parses each JSON object into a BuyEvent
 * off the UI thread, then onPostExecute groups, flattens and binds them to a BuyEventsAdapter.
 * Array and Days are assigned together and have equal length, one header day per event at the same
 * index. Tapping a row opens ThisEventMapFragment with that event's id.
 */
package com.jalsaro.taekwondo.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import com.jalsaro.taekwondo.adapters.BuyEventsAdapter;
import com.jalsaro.taekwondo.parsingClasses.BuyEvent;
import com.jalsaro.taekwondo.parsingClasses.DayBuy;
import com.jalsaro.taekwondo.parsingClasses.NewEventDayBuy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class PurchaseFragment extends SherlockFragment {

	/**
	 * Base address of the events feed; the current system language code is appended as the value
	 * of the language parameter when a request is made.
	 */
	private static String URL = "http://championship.example/api/get_article.php?type=events&language=";

	/**
	 * JSON keys read from each event object; each is fetched with getString, so every object must
	 * carry all of them.
	 */
	private static String TAG_DAY = "show_dd";
	private static String TAG_MONTH = "show_mm";
	private static String TAG_TITLE = "show_title";
	private static String TAG_HOUR = "show_hh";
	private static String TAG_MINUTES = "show_ii";
	private static String TAG_TICKETS = "vacancies";
	private static String TAG_PRICEMIN = "price_min";
	private static String TAG_PRICEMAX = "price_max";
	private static String TAG_ID = "id";

	/**
	 * Flattened events and their matching header days from the last finished load; Array stays
	 * null until the first load completes, which is how onCreateView decides whether a fetch is
	 * needed.
	 */
	ArrayList<BuyEvent> Array;
	ArrayList<DayBuy> Days;

	ExpandableStickyListHeadersListView listView;
	ProgressBar bar;

	private ActionBar actionBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_purchase, container,
				false);

		// The title is the sixth entry of the menu-name array.
		TextView tv = (TextView) getSherlockActivity().getSupportActionBar()
				.getCustomView().findViewById(R.id.actionbarTitle);
		tv.setText(getResources().getStringArray(R.array.MenuList)[5]);

		actionBar = getSherlockActivity().getSupportActionBar();
		RelativeLayout viewActionBar = (RelativeLayout) actionBar
				.getCustomView();

		ImageButton btn_menu = (ImageButton) viewActionBar
				.findViewById(R.id.btn_menu);
		ImageButton btn_back = (ImageButton) viewActionBar
				.findViewById(R.id.btn_back);

		// Puts the custom action bar in its top-level state, menu shown and back hidden, only when
		// the menu button was hidden.
		if (btn_menu.getVisibility() == View.GONE) {
			btn_menu.setVisibility(View.VISIBLE);
			btn_back.setVisibility(View.GONE);
		}

		bar = (ProgressBar) view.findViewById(R.id.bar);
		listView = (ExpandableStickyListHeadersListView) view
				.findViewById(R.id.list);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				Bundle bundle = new Bundle();
				// position indexes the flattened Array, the same list given to the adapter, so the
				// id belongs to the tapped row.
				bundle.putString("id", Array.get(position).getId());

				Fragment fragment = new ThisEventMapFragment();
				fragment.setArguments(bundle);

				FragmentManager frgManager = getFragmentManager();
				// addToBackStack lets the back key return here; Array and Days stay on this
				// instance, so the rebuilt view rebinds them without a new request.
				frgManager.beginTransaction()
						.replace(R.id.container, fragment).addToBackStack(null)
						.commit();
			}
		});

		// Serves both as the first load, called directly with a null view, and as the SnackBar
		// retry action, since the listener passes itself as that action; each call starts a new
		// JSONParse task when MainActivity reports a connection.
		View.OnClickListener myClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bar.setVisibility(View.VISIBLE);
				if (((MainActivity) getActivity()).isOnline()) {
					JSONParse eventTask = new JSONParse();
					((MainActivity) getActivity()).asyncTask = eventTask;
					eventTask.execute(URL + Taekwondo.sDefSystemLanguage);
				} else {
					// Offline: the progress bar is hidden again and the SnackBar offers another
					// try through this same listener.
					SnackBar snackbar = new SnackBar(getActivity(),
							getResources().getString(R.string.offline),
							"TRY AGAIN", this);
					snackbar.show();
					bar.setVisibility(View.GONE);
				}
			}
		};

		// Reuses the data of an earlier load when the view is rebuilt for the same fragment
		// instance.
		if (Array != null) {

			StickyListHeadersAdapter adapter = new BuyEventsAdapter(
					getActivity(), Array, Days);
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
	 * Fetches and parses on a background thread, then groups and binds the list on the UI thread.
	 */
	class JSONParse extends AsyncTask<String, String, ArrayList<BuyEvent>> {
		@Override
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArrayList<BuyEvent> doInBackground(String... args) {
			JSONParserGet jParser = new JSONParserGet();
			// The network call runs in doInBackground, off the UI thread; a null result leaves the
			// returned list empty.
			JSONArray json = jParser.getJSONFromUrl(args[0]);

			ArrayList<BuyEvent> JSON_array = new ArrayList<BuyEvent>();

			if (json != null) {
				try {

					// Objects are parsed in order; a JSONException stops the loop, and the events
					// parsed before the failing object are still returned.
					for (int i = 0; i < json.length(); i++) {
						BuyEvent buf = new BuyEvent();

						buf.setDay(json.getJSONObject(i).getString(TAG_DAY));
						buf.setMonth(json.getJSONObject(i).getString(TAG_MONTH));
						buf.setTitle(json.getJSONObject(i).getString(TAG_TITLE));
						buf.setHour(json.getJSONObject(i).getString(TAG_HOUR));
						buf.setMinutes(json.getJSONObject(i)
								.getString(TAG_MINUTES));
						buf.setTickets(json.getJSONObject(i).getString(
								TAG_TICKETS));
						buf.setPriceMin(json.getJSONObject(i).getString(
								TAG_PRICEMIN));
						buf.setPriceMax(json.getJSONObject(i).getString(
								TAG_PRICEMAX));
						buf.setId(json.getJSONObject(i).getString(TAG_ID));
						JSON_array.add(buf);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return JSON_array;
		}

		@Override
		protected void onPostExecute(ArrayList<BuyEvent> event_array) {
			// The result is never null here, since doInBackground returns a list in every case,
			// possibly an empty one.
			bar.setVisibility(View.GONE);

			// group events by day
			ArrayList<NewEventDayBuy> dayGroups = new ArrayList<NewEventDayBuy>();

			// Groups are keyed on the day string alone, and a group's month comes from its first
			// event. The first event of a day starts a group holding the parsed object itself, and
			// later ones are added as copies. Example: days "5","6","5" give group "5" with two
			// events and group "6" with one, in order of first appearance.
			for (int i = 0; i < event_array.size(); i++) {
				boolean flag = false;
				// Day strings are unique across groups, so at most one group matches; flag records
				// whether any did.
				for (int j = 0; j < dayGroups.size(); j++) {
					if (event_array.get(i).getDay()
							.equals(dayGroups.get(j).getDay())) {
						BuyEvent buy_elem = new BuyEvent(
								event_array.get(i).getDay(), event_array.get(i)
										.getMonth(), event_array.get(i)
										.getTitle(), event_array.get(i)
										.getHour(), event_array.get(i)
										.getMinutes(), event_array.get(i)
										.getTickets(), event_array.get(i)
										.getPriceMin(), event_array.get(i)
										.getPriceMax(), event_array.get(i)
										.getId());
						dayGroups.get(j).getEvents().add(buy_elem);
						flag = true;
					}
				}

				if (!flag) {
					ArrayList<BuyEvent> new_list = new ArrayList<BuyEvent>();
					new_list.add(event_array.get(i));
					NewEventDayBuy dayGroup = new NewEventDayBuy(event_array
							.get(i).getDay(), event_array.get(i).getMonth(),
							new_list);
					dayGroups.add(dayGroup);
				}
			}

			// headers
			ArrayList<BuyEvent> events = new ArrayList<BuyEvent>();
			ArrayList<DayBuy> days = new ArrayList<DayBuy>();

			// This flattens the groups so that events of one day sit next to each other. Id_numb
			// carries the group index. days gets one entry per event, at the same index as events.
			// Example: events a,b,c on days "5","6","5" come out as a,c,b with Id_numb 0,0,1.
			for (int i = 0; i < dayGroups.size(); i++) {
				for (int j = 0; j < dayGroups.get(i).getEvents().size(); j++) {

					BuyEvent buy_elem = new BuyEvent();

					// Id_numb is the only field not copied from the grouped event.
					buy_elem.setId_numb(i);
					buy_elem.setId(dayGroups.get(i).getEvents().get(j).getId());
					buy_elem.setPriceMax(dayGroups.get(i).getEvents().get(j)
							.getPriceMax());
					buy_elem.setTickets(dayGroups.get(i).getEvents().get(j)
							.getTickets());
					buy_elem.setDay(dayGroups.get(i).getEvents().get(j).getDay());
					buy_elem.setHour(dayGroups.get(i).getEvents().get(j).getHour());
					buy_elem.setMinutes(dayGroups.get(i).getEvents().get(j)
							.getMinutes());
					buy_elem.setMonth(dayGroups.get(i).getEvents().get(j)
							.getMonth());
					buy_elem.setPriceMin(dayGroups.get(i).getEvents().get(j)
							.getPriceMin());
					buy_elem.setTitle(dayGroups.get(i).getEvents().get(j)
							.getTitle());
					events.add(buy_elem);

					DayBuy day = new DayBuy();

					day.setMonth(dayGroups.get(i).getEvents().get(j).getMonth());
					day.setNumber(dayGroups.get(i).getEvents().get(j).getDay());
					days.add(day);
				}
			}

			// Stored before binding so a later onCreateView on this instance can rebind without
			// fetching.
			Array = events;
			Days = days;

			StickyListHeadersAdapter adapter = new BuyEventsAdapter(
					getActivity(), events, days);
			listView.setAdapter(adapter);

			Animation animationFadeIn = AnimationUtils.loadAnimation(
					getActivity(), android.R.anim.fade_in);

			listView.startAnimation(animationFadeIn);
		}
	}

}
