/*
 * Each time the view is created, the fragment sets the shared custom action bar title to the third
 * entry of MenuList and shows the back button in place of the menu button. It then either rebuilds
 * the list from Array or starts a load through the click listener. The listener shows the progress
 * bar and asks MainActivity.isOnline; when online it stores a new PhotoTask in
 * MainActivity.asyncTask and runs it on the album URL, and when offline it shows a SnackBar.
 * PhotoTask builds Photo objects off the main thread, then stores them in Array and calls
 * showPhotos, which hides the bar and fills the list.
 */
package com.jalsaro.taekwondo.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.jalsaro.taekwondo.adapters.PhotoAdapter;
import com.jalsaro.taekwondo.parsingClasses.Photo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the photos of the album whose id comes in the int argument "id". Array keeps the fetched
 * photos for the life of this fragment instance.
 */
public class SinglePhotoAlbumFragment extends SherlockFragment {
	ListView lvPhotos;
	ProgressBar bar;
	RelativeLayout viewRL;
	ArrayList<Photo> Array;
	ActionBar actionBar;

	private static String URL1="http://sports-event.example/api/get_article.php?type=gallery&id=";
	private static String URL2="&language=";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_single_photo_album, container, false);

		TextView tv=(TextView) getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.actionbarTitle);
		tv.setText(getResources().getStringArray(R.array.MenuList)[2]);

		actionBar = getSherlockActivity().getSupportActionBar();
		RelativeLayout viewActionBar = (RelativeLayout) actionBar.getCustomView();
		ImageButton btn_menu = (ImageButton) viewActionBar.findViewById(R.id.btn_menu);
		ImageButton btn_back = (ImageButton) viewActionBar.findViewById(R.id.btn_back);

		// The swap happens only while the back button is hidden, so a back button that is already
		// showing leaves both buttons as they are.
		if(btn_back.getVisibility()==View.GONE){
			btn_back.setVisibility(View.VISIBLE);
			btn_menu.setVisibility(View.GONE);
		}

		bar=(ProgressBar) view.findViewById(R.id.bar);
		lvPhotos = (ListView) view.findViewById(R.id.lv_photos);
		viewRL=(RelativeLayout) view.findViewById(R.id.RL);
		// A missing "id" argument reads as 0, and the request then asks for album 0.
		final int id = getArguments().getInt("id");

		View.OnClickListener myClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bar.setVisibility(View.VISIBLE);
				if(((MainActivity)getActivity()).isOnline()){
					PhotoTask photoTask = new PhotoTask();
					((MainActivity) getActivity()).asyncTask=photoTask;
					// With id 7 and a language of "en", the request is
					// ...get_article.php?type=gallery&id=7&language=en.
					photoTask.execute(URL1+id+URL2+Taekwondo.sDefSystemLanguage);
				}
				else{
					// The listener passes itself as the button's action, so TRY AGAIN repeats the
					// online check and, if that passes, the load.
					SnackBar snackbar = new SnackBar(getActivity(),getResources().getString(R.string.offline), "TRY AGAIN", this);
					snackbar.show();
					bar.setVisibility(View.GONE);
				}
			}
		};

		// Array outlives the view on this instance, so a recreated view is filled without a new
		// request. An empty list also counts as loaded, so a fetch that found nothing is not
		// repeated.
		if(Array!=null){
			showPhotos();
		}
		else{
			// The listener never reads its view argument, so null is enough to start the first
			// load.
			myClickListener.onClick(null);
		}

		return view;
	}

	private void showPhotos() {
		bar.setVisibility(View.GONE);
		lvPhotos.setAdapter(new PhotoAdapter(getActivity(), Array));
		Animation animationFadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		// The white background appears only once photos are shown, and it fades in together with
		// the list.
		viewRL.setBackgroundColor(getResources().getColor(R.color.white));
		viewRL.startAnimation(animationFadeIn);
	}

	class PhotoTask extends AsyncTask<String, String, ArrayList<Photo>> {

		/**
		 * A null response gives an empty list. Photo reads its own keys, so a photo with a missing
		 * key stays in the list with null fields, and PhotoAdapter shows the failed picture for it.
		 */
		@Override
		protected ArrayList<Photo> doInBackground(String... args) {
			JSONArray jArray = new JSONParserGet().getJSONFromUrl(args[0]);
			ArrayList<Photo> JSON_array = new ArrayList<Photo>();
			if(jArray!=null){
				try {
					for(int i=0; i<jArray.length(); i++){
						// An element that is not a JSON object throws here and ends the loop, so
						// only the photos added before it are kept.
						JSON_array.add(new Photo(jArray.getJSONObject(i)));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return JSON_array;
		}

		@Override
		protected void onPostExecute(ArrayList<Photo> photo_array) {
			// Array is set here even when the list is empty, and that is what stops a later
			// onCreateView from fetching again.
			Array=photo_array;
			showPhotos();
		}
	}

}
