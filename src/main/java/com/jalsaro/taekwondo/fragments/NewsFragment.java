/*
 * Shows a list of news articles fetched as JSON from a web API and opens a single article when one
 * is tapped. onCreateView either reuses the articles kept in the Array field from an earlier load
 * or starts a NewsTask. That task parses the response off the main thread and, in onPostExecute,
 * stores the result in Array and binds a NewsAdapter to it. onItemClick reads from that same Array
 * by list position, so the adapter and Array must hold the same list. The item listener is cleared
 * on each tap and set again in onResume.
 */
package com.jalsaro.taekwondo.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.crashlytics.android.Crashlytics;
import com.gc.materialdesign.widgets.SnackBar;
import com.jalsaro.taekwondo.JSONParserGet;
import com.jalsaro.taekwondo.MainActivity;
import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Taekwondo;
import com.jalsaro.taekwondo.adapters.NewsAdapter;
import com.jalsaro.taekwondo.parsingClasses.News;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsFragment extends SherlockFragment implements AdapterView.OnItemClickListener {
	
	RelativeLayout viewRL;
	ListView news_lv;
	ProgressBar bar;
	NewsAdapter adapter;
	private ActionBar actionBar;
	NewsTask newsTask;
	ArrayList<News> Array;
	/**
	 * The request URL is URL1, then the system language, then URL2, then a string resource, joined
	 * in that order in the click listener.
	 */
	private static String URL1 ="http://www.sports-event.example/api/get_article.php?type=news&language=";
	private static String URL2 ="&res=";
	private static String TAG_TITLE ="title";
	private static String TAG_DATE ="created";
	private static String TAG_LINK ="link";
	private static String TAG_IMGLINK ="img_link";
	private static String TAG_TAG ="tag";

	
@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_news, container, false);
		// The action bar's custom view is shared with the other screens, so each view creation
		// sets its own title here.
		TextView tv=(TextView) getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.actionbarTitle);
		tv.setText("#TKD2015");
		bar=(ProgressBar) view.findViewById(R.id.bar);
		actionBar = getSherlockActivity().getSupportActionBar();

        RelativeLayout viewActionBar = (RelativeLayout) actionBar.getCustomView();
		ImageButton btn_menu = (ImageButton) viewActionBar.findViewById(R.id.btn_menu);
		ImageButton btn_back = (ImageButton) viewActionBar.findViewById(R.id.btn_back);

		// Restores the top-level action bar state by showing the menu button and hiding the back
		// button, but only when the menu button is gone.
		if(btn_menu.getVisibility()==View.GONE){
			btn_menu.setVisibility(View.VISIBLE);
			btn_back.setVisibility(View.GONE);
		}

		news_lv=(ListView) view.findViewById(R.id.lv_news);
		viewRL = (RelativeLayout) view.findViewById(R.id.RL);
		newsTask=new NewsTask();

		// Loads the news, or shows an offline snackbar whose retry action is this same listener,
		// so each retry repeats the online check.
		View.OnClickListener myClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bar.setVisibility(View.VISIBLE);
				if(((MainActivity)getActivity()).isOnline()){
					newsTask = new NewsTask();
					((MainActivity) getActivity()).asyncTask=newsTask;
					newsTask.execute(URL1+Taekwondo.sDefSystemLanguage+URL2+getResources().getString(R.string.XXHDPI));
				}
				else{
					SnackBar snackbar = new SnackBar(getActivity(),getResources().getString(R.string.offline), "TRY AGAIN", this);
					snackbar.show();
					bar.setVisibility(View.GONE);
				}
			}
		};

		// Array outlives the view because the fragment instance is kept on the back stack when it
		// is replaced, so returning here reuses the articles without a new request. Null means no
		// load has finished yet, and since the view argument is unused, passing null just starts
		// the first load.
		if(Array==null){
			myClickListener.onClick(null);
		}
		else{
			adapter=new NewsAdapter(getActivity(), Array);
			news_lv.setAdapter(adapter);
			bar.setVisibility(View.GONE);
			Animation animationFadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
			viewRL.setBackgroundColor(getResources().getColor(R.color.white));
			viewRL.startAnimation(animationFadeIn);
		}
		return view;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onResume(){
		super.onResume();

		// Set here rather than in onCreateView because onItemClick clears the listener, and the
		// fragment resumes again on return from the article.
		news_lv.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
			long arg3) {
		
		// Clearing the listener blocks further taps during the 280 ms delay, so only one
		// SingleNewsFragment is pushed per tap.
		news_lv.setOnItemClickListener(null);
	
		// The position indexes Array directly, which matches the list rows because the adapter was
		// built from the same list.
		final News article = Array.get(position);
		final Bundle bundle = new Bundle();
		bundle.putParcelable("news", article);
		Animation animationFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_back);

		RelativeLayout rl = (RelativeLayout) adapterView.getParent();
		rl.startAnimation(animationFadeOut);
        Handler handler = new Handler();
        // Waits 280 ms so the fade-out plays before the container is replaced. The transaction
        // goes on the back stack, so back returns to this list.
        handler.postDelayed(new Runnable() {
            public void run() {
                // The fragment may have left its activity during the fade.
                if (!isAdded()) return;
                Fragment fragment=new SingleNewsFragment();
                fragment.setArguments(bundle);
                FragmentManager frgManager = getFragmentManager();
                frgManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commitAllowingStateLoss();

            }
        }, 280L);

	}
	
	class NewsTask extends AsyncTask<String, String, ArrayList<News>> {
		
		@Override
		protected void onPreExecute() {
			
			bar.setVisibility(View.VISIBLE);
			
		}

		@Override
		protected ArrayList<News> doInBackground(String... args) {
			

			JSONParserGet news_jParser = new JSONParserGet();
			JSONArray list = news_jParser.getJSONFromUrl(args[0]);
			ArrayList<News> JSON_array = new ArrayList<News>();
			// A null response yields an empty list rather than null, so onPostExecute binds an
			// empty adapter.
			if(list!=null){
				// One try covers the whole loop: a missing key in item 3 of 10 keeps items 0 to 2
				// and drops the rest.
				try {
					
					for(int i=0; i<list.length(); i++){
						News buf = new News();
						buf.setHeader(list.getJSONObject(i).getString(TAG_TITLE));
						buf.setDate(list.getJSONObject(i).getString(TAG_DATE));
						buf.setLink(list.getJSONObject(i).getString(TAG_LINK));
						buf.setImgUrl(list.getJSONObject(i).getString(TAG_IMGLINK));
						JSON_array.add(buf);
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			return JSON_array;
		}
		
		@Override
		protected void onPostExecute(ArrayList<News> news_array) {
			
			
			bar.setVisibility(View.GONE);
			// Stored before binding so that a later onCreateView or onItemClick sees the same list
			// the adapter shows.
			Array = news_array;
			if(isAdded()){
				adapter = new NewsAdapter(getActivity(), news_array);
			}
			news_lv.setAdapter(adapter);
			viewRL.setBackgroundColor(getResources().getColor(R.color.white));
			// The catch only logs whether the activity or the animation was null, so a failed fade
			// leaves the list shown without animation.
			try {
				Animation animationFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
				Crashlytics.log(Log.ERROR, "NewsFragment", "Animation is not null");
				viewRL.startAnimation(animationFadeIn);
			}catch(NullPointerException e){ // log what was missing when the fade-in failed
				if (getActivity()==null){
					Crashlytics.log(Log.ERROR, "NewsFragment", "Activity is null");
				}
				else{
					Crashlytics.log(Log.ERROR, "NewsFragment", "Animation is null");
				}
			}

		}
	}

}
