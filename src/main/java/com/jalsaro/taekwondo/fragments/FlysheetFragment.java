/*
 * Displays a downloadable flysheet image and lets the user save it. On creation it sets the
 * action-bar title and buttons and sets up the shared ImageLoader once per process. If
 * MainActivity reports the device online, it loads an image whose URL carries the language and a
 * size chosen from the screen class; otherwise it shows a retrying offline snackbar. After a
 * successful load, tapping the image opens a dialog whose accept button writes the bitmap as a PNG
 * to external storage and opens it in a viewer. The tap listener is removed while the dialog is
 * open and restored on every way out of it.
 */
package com.jalsaro.taekwondo.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.gc.materialdesign.widgets.SnackBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalsaro.taekwondo.MainActivity;
import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Taekwondo;

import java.io.File;
import java.io.FileOutputStream;

public class FlysheetFragment extends SherlockFragment implements View.OnClickListener{
    /**
     * Static, so the loader and its one-time configuration are shared by all instances of this
     * fragment.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    View view;
    ImageView MainIV;
    ProgressBar bar;
    FrameLayout viewRL;
    private ActionBar actionBar;
    private static String URL1 ="http://events.example/api/get_article.php?type=park_ticket&";
    private static String URL2 = "language=";
    private static String URL3="&size=";
    private File file;

    /**
     * Appended to the URL by string concatenation, so the constant names themselves (M or XL)
     * become the size parameter.
     */
    public static enum Size{M,XL};

    static ImageLoaderConfiguration config;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_flysheet, container, false);

        TextView tv= (TextView) getSherlockActivity().getSupportActionBar().getCustomView().findViewById(R.id.actionbarTitle);
        tv.setText(getResources().getStringArray(R.array.MenuList)[7]);

        actionBar = getSherlockActivity().getSupportActionBar();
        RelativeLayout viewActionBar = (RelativeLayout) actionBar.getCustomView();
        ImageButton btn_menu = (ImageButton) viewActionBar.findViewById(R.id.btn_menu);
        ImageButton btn_back = (ImageButton) viewActionBar.findViewById(R.id.btn_back);
        if(btn_menu.getVisibility()==View.GONE){
            btn_menu.setVisibility(View.VISIBLE);
            btn_back.setVisibility(View.GONE);
        }

        // The static config makes initialisation happen only on the first creation in the process.
        // It uses one loader thread and the static options, which are initialised with the class,
        // so they are ready despite being declared last.
        if (config == null) {
            config = new ImageLoaderConfiguration.Builder(getActivity())
                    .defaultDisplayImageOptions(options)
                    .threadPoolSize(1)
                    .build();
            imageLoader.init(config);
        }

        MainIV = (ImageView) view.findViewById(R.id.MainIV);
        bar = (ProgressBar) view.findViewById(R.id.bar);

        // Runs once right away; also serves as the retry action of the offline snackbar
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bar.setVisibility(View.VISIBLE);
                boolean IsOnline = ((MainActivity) getActivity()).isOnline();
                if (IsOnline) {
                    // For example, a tablet with a large screen class and language "en" produces
                    // the URL ending in language=en&size=XL.
                    setImageFromURL(URL1 + URL2 + Taekwondo.sDefSystemLanguage + URL3 + getSizeName(getActivity()));

                } else {
                    SnackBar snackbar = new SnackBar(getActivity(), getResources().getString(R.string.offline)
                            , "TRY AGAIN", this);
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

    private void setImageFromURL(String URL) {

        ImageLoader.getInstance().displayImage(URL, MainIV, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                bar.setVisibility(View.GONE);
                // The failure drawable is centred rather than cropped, and no click listener is
                // attached, so a failed image cannot be saved.
                MainIV.setScaleType(ImageView.ScaleType.CENTER);
                MainIV.setImageResource(R.drawable.failed);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                bar.setVisibility(View.GONE);
                MainIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Animation animationFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_wo_startoffset);
                view.startAnimation(animationFadeIn);
                view.setVisibility(View.VISIBLE);
                // The listener is attached only after a successful load, so the save dialog can
                // only open once MainIV holds the loaded bitmap.
                view.setOnClickListener(FlysheetFragment.this);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                bar.setVisibility(View.GONE);
            }
        });
    }

    private static Size getSizeName(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        Size Screen;
        // Masking extracts the size class. Small, normal and undefined screens map to M; large and
        // extra-large map to XL.
        switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                Screen= Size.M;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                Screen= Size.M;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                Screen= Size.XL;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                Screen= Size.XL;
                break;
            default:
                Screen= Size.M;
        }
        return Screen;
    }

    private void saveImageFromImageView()
    {
        // The cast assumes MainIV currently shows a bitmap drawable, which holds after
        // onLoadingComplete.
        BitmapDrawable btmpDr = (BitmapDrawable)MainIV.getDrawable();
        Bitmap bmp = btmpDr.getBitmap();

        try {
            // The folder is created under external storage if needed, and the fixed file name
            // means each save overwrites the previous one. If the folder cannot be created, the
            // stream constructor throws and the toast below is shown.
            File sdCardDirectory = new File(Environment.getExternalStorageDirectory()+File.separator+"Taekwondo");
            sdCardDirectory.mkdirs();
            String imageNameForSDCard="Taekwondo_flysheet.png";

            File image = new File(sdCardDirectory, imageNameForSDCard);
            FileOutputStream outStream = new FileOutputStream(image);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
            Uri path = Uri.fromFile(image);

            // Opens the saved file in an image viewer. If no app can handle the intent, the
            // exception lands in the same catch and shows the same toast.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "image/png");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(),"Image could not be saved : Please ensure you have SD card installed properly",Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onClick(View v) {
        // Removing the listener first keeps repeated taps from stacking several dialogs. The
        // accept button, the cancel button and a back-press cancel each put it back.
        MainIV.setOnClickListener(null);

        AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
        ad.setTitle(R.string.dialog_title);
        ad.setMessage(R.string.dialog_content);

        ad.setPositiveButton(R.string.dialog_accept, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                saveImageFromImageView();
                MainIV.setOnClickListener(FlysheetFragment.this);
            }
        });
        ad.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                MainIV.setOnClickListener(FlysheetFragment.this);
            }
        });
        ad.setCancelable(true);
        ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                MainIV.setOnClickListener(FlysheetFragment.this);
            }
        });
        ad.show();
    }

    /**
     * Both caches are off, so every display downloads the image again. An empty URI or a failed
     * load shows the failed drawable.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .showImageForEmptyUri(R.drawable.failed)
                .showImageOnFail(R.drawable.failed)
                .build();
}
