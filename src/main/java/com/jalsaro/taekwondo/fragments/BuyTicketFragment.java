/*
 * Shows a ticket purchase page inside a WebView. The page address is built from the "id" and
 * "event_id" fragment arguments and the system language. Loading starts only if MainActivity
 * reports the device online; otherwise a snackbar offers a retry that repeats the check. The
 * custom WebViewClient keeps navigation inside the view, stops loads with certificate errors, and
 * hides the progress bar a second after each page finishes. onPause pauses the WebView through
 * reflection.
 */
package com.jalsaro.taekwondo.fragments;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.gc.materialdesign.widgets.SnackBar;
import com.jalsaro.taekwondo.MainActivity;
import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Taekwondo;

import java.lang.reflect.InvocationTargetException;

public class BuyTicketFragment extends SherlockFragment {
    ProgressBar bar;
    /**
     * The address is assembled as URL1, event_id, URL2, id, URL3 and the language code. For
     * example, event_id 12 and id 4 put 12 before the section segment and 4 after it, and the
     * language code ends the string.
     */
    private static String URL1 = "https://widget.kassy.ru/auth/taekwondo2015/?back=/chel/order/";
    private static String URL2 = "/section/";
    private static String URL3 = "/&lang=";
    FrameLayout mContentView;
    FrameLayout mCustomViewContainer;
    WebView mWebView;

    private ActionBar actionBar;
    View allView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_buy_ticket, container, false);
        allView=view.findViewById(R.id.main_content);
        TextView tv= (TextView) getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.actionbarTitle);
        tv.setText(getResources().getStringArray(R.array.MenuList)[5]);

        // The fragment must be created with an arguments bundle carrying both keys, since
        // getArguments is dereferenced directly.
        Bundle bundle = getArguments();
        final String id = bundle.getString("id");
        final String event_id = bundle.getString("event_id");


        bar = (ProgressBar) view.findViewById(R.id.bar);
        bar.setVisibility(View.VISIBLE);

        mContentView = (FrameLayout) view.findViewById(R.id.main_content);
        mWebView = (WebView) view.findViewById(R.id.webV);
        mCustomViewContainer = (FrameLayout) view.findViewById(R.id.fullscreen_custom_content);

        // Installed before the first loadUrl, so the initial page and every link pass through
        // myWebViewClient.
        mWebView.setWebViewClient(new myWebViewClient(){});

        mWebView.getSettings().setJavaScriptEnabled(true);

        // Runs once right away; also serves as the retry action of the offline snackbar
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bar.setVisibility(View.VISIBLE);
                boolean IsOnline =((MainActivity)getActivity()).isOnline();
                if (IsOnline){
                    mWebView.loadUrl(URL1 + event_id + URL2 + id + URL3 + Taekwondo.sDefSystemLanguage);
                }
                else {
                    SnackBar snackbar= new SnackBar(getActivity(),getResources().getString(R.string.offline)
                            ,"TRY AGAIN",this);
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

    @Override
    public void onPause() {
        super.onPause();
        // Pause the WebView through reflection
        try {
            // Any reflection failure is ignored, so a missing method simply leaves the WebView
            // running.
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(allView.findViewById(R.id.webV), (Object[]) null);
        } catch (ClassNotFoundException | NoSuchMethodException
                | InvocationTargetException | IllegalAccessException e) {}
    }

    private class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Reloads the clicked address in this same WebView and returns true to mark the
            // navigation as handled, so links never leave the fragment.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops a load whose certificate fails validation, so such a page is not
            // shown.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView wv, String url) {
            super.onPageFinished(wv, url);

            // The Handler binds to the calling thread's looper, and onPageFinished runs on the
            // main thread, so hiding the bar 1000 ms later happens on the UI thread. Each finished
            // page, redirects included, schedules its own hide.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    bar.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }
}
