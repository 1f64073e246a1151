/*
 * Shows one news item passed in the arguments: header, date and image at the top, and its linked
 * page in a JavaScript-enabled WebView. The image loader is a static singleton configured once,
 * with caching options shared by all instances. A custom WebChromeClient swaps the page for a
 * full-screen view when the page asks for one, restores it when that ends, and hides the progress
 * bar when loading reaches 100. onPause and onResume forward the lifecycle to the WebView.
 */
package com.jalsaro.taekwondo.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.parsingClasses.News;

import java.lang.reflect.InvocationTargetException;

public class SingleNewsFragment extends SherlockFragment {

	/**
	 * Shared by every instance; init runs only while config is still null, so the first
	 * onCreateView configures the loader and later ones reuse it.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();

	static ImageLoaderConfiguration config;
	/**
	 * Images are cached in memory and on disk; an empty or failing URI shows the offline drawable
	 * instead.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.offline)
			.showImageOnFail(R.drawable.offline).build();

	WebView mWebView;
	ProgressBar bar;

	View allView;

	FrameLayout mContentView;
	FrameLayout mCustomViewContainer;

	View mCustomView;
	/**
	 * Set while a full-screen view from the page is shown and cleared when it is hidden;
	 * onHideCustomView does nothing while mCustomView is null.
	 */
	WebChromeClient.CustomViewCallback mCustomViewCallback;

	FrameLayout FL;

	private ActionBar actionBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.one_news, container, false);

		actionBar = getSherlockActivity().getSupportActionBar();
		RelativeLayout viewActionBar = (RelativeLayout) actionBar
				.getCustomView();

		ImageButton btn_menu = (ImageButton) viewActionBar
				.findViewById(R.id.btn_menu);
		ImageButton btn_back = (ImageButton) viewActionBar
				.findViewById(R.id.btn_back);

		// Puts the action bar in its detail state, back shown and menu hidden, only when the back
		// button was hidden.
		if (btn_back.getVisibility() == View.GONE) {
			btn_back.setVisibility(View.VISIBLE);
			btn_menu.setVisibility(View.GONE);
		}

		Animation animationFadeIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.alpha);

		ParallaxScrollView RootView = (ParallaxScrollView) view
				.findViewById(R.id.RootView);
		RootView.startAnimation(animationFadeIn);

		Animation animationTagIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.tag_in);

		Animation animationHeadIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.l_to_r___alpha);

		LinearLayout LL = (LinearLayout) view.findViewById(R.id.LL);
		LL.startAnimation(animationHeadIn);

		// FL and mCustomViewContainer are found by the same id, so this white background belongs
		// to the full-screen container until a custom view turns it black.
		FL = (FrameLayout) view.findViewById(R.id.fullscreen_custom_content);
		FL.setBackgroundColor(getResources().getColor(R.color.white));

		bar = (ProgressBar) view.findViewById(R.id.bar);
		bar.setVisibility(View.VISIBLE);

		allView = view;

		if (config == null) {
			config = new ImageLoaderConfiguration.Builder(getActivity())
					.defaultDisplayImageOptions(options).build();
			imageLoader.init(config);
		}

		mContentView = (FrameLayout) view.findViewById(R.id.main_content);
		mWebView = (WebView) view.findViewById(R.id.webV);
		mCustomViewContainer = (FrameLayout) view
				.findViewById(R.id.fullscreen_custom_content);

		// The caller must put a News parcelable under "news"; the link, header, date and image
		// address all come from it.
		Bundle bundle = this.getArguments();
		News news = bundle.getParcelable("news");

		mWebView.setWebChromeClient(new myWebChromeClient() {
			
		});
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(news.getLink());

		TextView tv = (TextView) getSherlockActivity().getSupportActionBar()
				.getCustomView().findViewById(R.id.actionbarTitle);
		tv.setText(getResources().getStringArray(R.array.MenuList)[0]);

		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
		ImageView image = (ImageView) view.findViewById(R.id.image);

		tvTitle.setText(news.getHeader());
		tvTime.setText(news.getDate());

		// The listener's callbacks are empty, so a failed load shows only the fallback drawable
		// from options.
		imageLoader.displayImage(news.getImgUrl(), image, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}
	
	private class myWebChromeClient extends WebChromeClient {
		/**
		 * The page's view goes into the full-screen container and the normal content is hidden;
		 * the callback is kept so the page can be told when the view ends.
		 */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			mCustomView = view;
			mCustomViewCallback = callback;
			mCustomViewContainer.addView(view);
			mCustomViewContainer.setVisibility(View.VISIBLE);
			mContentView.setVisibility(View.GONE);
			FL.setBackgroundColor(getResources().getColor(R.color.black));
		}

		@Override
		public void onHideCustomView() {

			if (mCustomView == null) {
				return;
			}
			mCustomViewCallback.onCustomViewHidden();

			mCustomView.setVisibility(View.GONE);
			mCustomViewContainer.removeView(mCustomView);
			mCustomView = null;
			mCustomViewContainer.setVisibility(View.GONE);
			mCustomViewCallback.onCustomViewHidden();
			mContentView.setVisibility(View.VISIBLE);
		}

		/**
		 * Only the final value 100 acts: the bar is hidden and the page fades in. getActivity()
		 * returns null once the fragment is detached, and the empty catch drops the
		 * NullPointerException that follows.
		 */
		@Override
		public void onProgressChanged(WebView wv, int progress) {
			if (progress == 100) {
				bar.setVisibility(View.GONE);

				try {
					Animation animationFadeIn = AnimationUtils
							.loadAnimation(getActivity(), R.anim.alpha);

					wv.startAnimation(animationFadeIn);
				} catch (NullPointerException e) {
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// pause the WebView through reflection
		try {
			// The method is looked up by name and invoked on the view with id webV, the same view
			// as mWebView; every reflective failure is ignored, so the pause is best effort.
			Class.forName("android.webkit.WebView")
					.getMethod("onPause", (Class[]) null)
					.invoke((allView.findViewById(R.id.webV)), (Object[]) null);
		} catch (ClassNotFoundException cnfe) {
		} catch (NoSuchMethodException nsme) {
		} catch (InvocationTargetException ite) {
		} catch (IllegalAccessException iae) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the same WebView that onPause paused.
		mWebView.onResume();
	}
}
