/*
 * Shows the video list for the current language: on first view it fetches a JSON array on a
 * VideoTask, turns each object into a Video, keeps the result in Array and binds it through
 * VideoAdapter with a fade-in. A later onCreateView on the same instance reuses Array instead of
 * fetching again. Offline, a snackbar offers a retry that reruns the same start path, and tapping
 * a row opens the video's src with an ACTION_VIEW intent.
 */
package com.jalsaro.taekwondo.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.gc.materialdesign.widgets.SnackBar;
import com.jalsaro.taekwondo.JSONParserGet;
import com.jalsaro.taekwondo.MainActivity;
import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Taekwondo;
import com.jalsaro.taekwondo.adapters.VideoAdapter;
import com.jalsaro.taekwondo.parsingClasses.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the video list. Array keeps the fetched videos for the life of this fragment instance, and
 * a tap hands the video to the phone's viewer.
 */
public class VideoFragment extends SherlockFragment implements AdapterView.OnItemClickListener {
	ListView lvVideos;
	ProgressBar bar;
	RelativeLayout viewRL;
	/**
	 * Null until the first VideoTask finishes; after that it is the list the adapter shows, so
	 * onItemClick can index it by row position.
	 */
	ArrayList<Video> Array;
	ActionBar actionBar;

	/**
	 * The language code is appended at the end, so with a language value of "en" the request ends
	 * in "language=en".
	 */
	private static String URL="http://sports-event.example/api/get_article.php?type=videos&language=";
	/**
	 * Keys read from each array object; all seven must be present or the loop stops at that
	 * object.
	 */
	private static String TAG_TITLE ="title";
	private static String TAG_SRC ="src";
	private static String TAG_PREVIEWSRC ="preview_src";
	private static String TAG_THUMBSRC ="thumb_src";
	private static String TAG_KEY ="key";
	private static String TAG_DESCRIPTION ="description";
	private static String TAG_YOUTUBETITLE ="youtube_title";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_video, container, false);

		TextView tv=(TextView) getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.actionbarTitle);
		tv.setText(getResources().getStringArray(R.array.MenuList)[3]);

		actionBar = getSherlockActivity().getSupportActionBar();
		RelativeLayout viewActionBar = (RelativeLayout) actionBar.getCustomView();
		ImageButton btn_menu = (ImageButton) viewActionBar.findViewById(R.id.btn_menu);
		ImageButton btn_back = (ImageButton) viewActionBar.findViewById(R.id.btn_back);

		// A top-level screen, so the menu button is shown and the back button hidden, undoing what
		// a detail screen such as an album's photos sets.
		if(btn_menu.getVisibility()==View.GONE){
			btn_menu.setVisibility(View.VISIBLE);
			btn_back.setVisibility(View.GONE);
		}

		bar=(ProgressBar) view.findViewById(R.id.bar);
		lvVideos = (ListView) view.findViewById(R.id.lv_videos);
		viewRL=(RelativeLayout) view.findViewById(R.id.RL);
		// Registered before any data arrives; taps only reach it once showVideos has set an
		// adapter.
		lvVideos.setOnItemClickListener(this);

		// Starts a fetch when online and hands the task to MainActivity's asyncTask field. When
		// offline, the snackbar's "TRY AGAIN" action reruns this listener.
		View.OnClickListener myClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bar.setVisibility(View.VISIBLE);
				if(((MainActivity)getActivity()).isOnline()){
					VideoTask videoTask = new VideoTask();
					((MainActivity) getActivity()).asyncTask=videoTask;
					videoTask.execute(URL+Taekwondo.sDefSystemLanguage);
				}
				else{
					// Passing this as the action makes "TRY AGAIN" call onClick again, so the
					// online check is repeated on each retry.
					SnackBar snackbar = new SnackBar(getActivity(),getResources().getString(R.string.offline), "TRY AGAIN", this);
					snackbar.show();
					bar.setVisibility(View.GONE);
				}
			}
		};

		if(Array!=null){
			showVideos();
		}
		else{
			// No view was clicked; the listener is called directly to start the first fetch, and
			// onClick ignores its argument.
			myClickListener.onClick(null);
		}

		return view;
	}

	private void showVideos() {
		bar.setVisibility(View.GONE);
		// A new adapter is made each time, over the same Array instance.
		lvVideos.setAdapter(new VideoAdapter(getActivity(), Array));
		Animation animationFadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		viewRL.setBackgroundColor(getResources().getColor(R.color.white));
		viewRL.startAnimation(animationFadeIn);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
							long arg3) {
		// The phone's viewer plays the video from its link.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Array.get(position).getSrc())));
	}

	class VideoTask extends AsyncTask<String, String, ArrayList<Video>> {

		/**
		 * A null response gives an empty list. A JSONException stops the loop, so the videos read
		 * before the bad one are kept.
		 */
		@Override
		protected ArrayList<Video> doInBackground(String... args) {
			JSONArray list = new JSONParserGet().getJSONFromUrl(args[0]);
			ArrayList<Video> JSON_array = new ArrayList<Video>();
			if(list!=null){
				try {
					for(int i=0; i<list.length(); i++){
						JSONObject item = list.getJSONObject(i);
						JSON_array.add(new Video(item.getString(TAG_TITLE), item.getString(TAG_SRC),
								item.getString(TAG_PREVIEWSRC), item.getString(TAG_THUMBSRC),
								item.getString(TAG_KEY), item.getString(TAG_DESCRIPTION),
								item.getString(TAG_YOUTUBETITLE)));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return JSON_array;
		}

		@Override
		protected void onPostExecute(ArrayList<Video> video_array) {
			// Kept so a later onCreateView can rebuild the list without a request.
			Array=video_array;
			showVideos();
		}
	}

}
