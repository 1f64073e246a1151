/*
 * Shows a list of photo albums from the web API and opens one album by its numeric id when it is
 * tapped. It keeps the parsed albums in the Array field, rebinds them when the view is rebuilt,
 * and requests them only while Array is still null. PhotoTask fetches and parses in the
 * background, then in onPostExecute stores the list and binds PhotoAlbumAdapter. The item listener
 * is cleared on each tap and set again in onResume.
 */
package com.jalsaro.taekwondo.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.jalsaro.taekwondo.adapters.PhotoAlbumAdapter;
import com.jalsaro.taekwondo.parsingClasses.PhotoAlbum;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PhotoAlbumFragment extends SherlockFragment implements AdapterView.OnItemClickListener {
	ListView lvPhotoAlbums;
	ProgressBar bar;
	RelativeLayout viewRL;
	ArrayList<PhotoAlbum> Array;
	ActionBar actionBar;

	private static String URL="http://sports-event.example/api/get_article.php?type=galleries&language=";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_photo, container, false);

		TextView tv=(TextView) getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.actionbarTitle);
		// The title is the third MenuList entry.
		tv.setText(getResources().getStringArray(R.array.MenuList)[2]);

        actionBar = getSherlockActivity().getSupportActionBar();

        RelativeLayout viewActionBar = (RelativeLayout) actionBar.getCustomView();
		ImageButton btn_menu = (ImageButton) viewActionBar.findViewById(R.id.btn_menu);
		ImageButton btn_back = (ImageButton) viewActionBar.findViewById(R.id.btn_back);

		if(btn_menu.getVisibility()==View.GONE){
			btn_menu.setVisibility(View.VISIBLE);
			btn_back.setVisibility(View.GONE);
		}

		bar=(ProgressBar) view.findViewById(R.id.bar);
		lvPhotoAlbums = (ListView) view.findViewById(R.id.lv_photoalbums);
		viewRL=(RelativeLayout) view.findViewById(R.id.RL);
		// Shown at once; the cached branch below hides it again, and onPostExecute hides it after
		// a load.
		bar.setVisibility(View.VISIBLE);

		// Offline, the snackbar's retry action is this listener, so each retry checks connectivity
		// again.
		View.OnClickListener myClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bar.setVisibility(View.VISIBLE);
				if(((MainActivity)getActivity()).isOnline()){
					PhotoTask photoTask = new PhotoTask();
					((MainActivity) getActivity()).asyncTask=photoTask;
					photoTask.execute(URL+Taekwondo.sDefSystemLanguage);
				}
				else{
					SnackBar snackbar = new SnackBar(getActivity(),getResources().getString(R.string.offline), "TRY AGAIN", this);
					snackbar.show();
					bar.setVisibility(View.GONE);
				}
			}
		};

		// Array survives while the fragment instance is kept on the back stack, so returning from
		// an album skips the request.
		if(Array!=null){
			PhotoAlbumAdapter adapter = new PhotoAlbumAdapter(getActivity(), Array);
			lvPhotoAlbums.setAdapter(adapter);
			bar.setVisibility(View.GONE);
			Animation animationFadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
			viewRL.setBackgroundColor(getResources().getColor(R.color.white));
			viewRL.startAnimation(animationFadeIn);

		}
		else{
			// The view argument is unused, so passing null just starts the first load.
			myClickListener.onClick(null);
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
		lvPhotoAlbums.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
							long arg3) {
		
		// Cleared so that repeated taps within the 280 ms delay cannot push more than one album
		// screen; onResume sets it again.
		lvPhotoAlbums.setOnItemClickListener(null);

		final PhotoAlbum photoAlbum = Array.get(position);
		final Bundle bundle = new Bundle();
		// Only the id is passed on, and Integer.parseInt throws NumberFormatException if getId()
		// is not a decimal integer.
		bundle.putInt("id", Integer.parseInt(photoAlbum.getId()));
		Animation animationFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_back);

		RelativeLayout rl = (RelativeLayout) adapterView.getParent();
		rl.startAnimation(animationFadeOut);
        Handler handler = new Handler();
        // Delays the replace by 280 ms so the fade-out plays first, and the back stack entry lets
        // back return to this list.
        handler.postDelayed(new Runnable() {
            public void run() {

                Fragment fragment=new SinglePhotoAlbumFragment();
                fragment.setArguments(bundle);
                FragmentManager frgManager = getFragmentManager();
                frgManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();

            }
        }, 280L);

	}
	
	class PhotoTask extends AsyncTask<String, String, ArrayList<PhotoAlbum>> {

		/**
		 * Nothing is needed here because the listener already shows the progress bar before
		 * calling execute.
		 */
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ArrayList<PhotoAlbum> doInBackground(String... args) {		
			
			JSONParserGet jParser = new JSONParserGet();
			JSONArray jArray = jParser.getJSONFromUrl(args[0]);	
			ArrayList<PhotoAlbum> JSON_array = new ArrayList<PhotoAlbum>();
			// A null response gives an empty list, which binds an adapter with no rows.
			if(jArray!=null){
				for(int i=0; i<jArray.length(); i++){
					
					// The try is per item, so a malformed album is skipped and the rest still
					// load.
					try {
						PhotoAlbum buf = new PhotoAlbum(jArray.getJSONObject(i));
						JSON_array.add(buf);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}
			
			
			
			return JSON_array;
		}
		
		@Override
		protected void onPostExecute(ArrayList<PhotoAlbum> photo_array) {
		
			bar.setVisibility(View.GONE);
			// Stored so that onItemClick positions and later view rebuilds use the same list the
			// adapter shows.
			Array=photo_array;
			PhotoAlbumAdapter adapter = new PhotoAlbumAdapter(getActivity(), photo_array);
			lvPhotoAlbums.setAdapter(adapter);
			Animation animationFadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
			viewRL.setBackgroundColor(getResources().getColor(R.color.white));
			viewRL.startAnimation(animationFadeIn);
		}
	}

}
