/*
 * Lists videos, each row showing a title and a preview image loaded asynchronously through the
 * shared Universal Image Loader, with a play marker over it. The first VideoAdapter built
 * configures and initialises the loader singleton. Each bind replays a fade on the play marker and
 * a slide-in on the text block, then loads the preview while a progress bar is shown.
 */
package com.jalsaro.taekwondo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.parsingClasses.Video;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class VideoAdapter extends ArrayAdapter<Video> {

    ArrayList<Video> videos;
    Context mContext;
    /**
     * Loader singleton and display options shared by every VideoAdapter; a failed load or empty
     * URI shows the failure drawable.
     */
    public static ImageLoader imageLoader = ImageLoader
            .getInstance();
    static ImageLoaderConfiguration config;
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.failed)
            .showImageOnFail(R.drawable.failed).build();
    int flag;
    static class ViewHolder {
        ImageView img;
        CircularProgressBar bar;
        TextView header;
    }

    public VideoAdapter(Context context, ArrayList<Video> videos) {
        super(context, R.layout.item_all_width, videos);
        mContext = context;
        this.videos = videos;
        // Built only once for the class since config is static: 40 MiB memory cache (41943040
        // bytes), 100 MiB disk cache (104857600 bytes) and 15 loader threads.
        if (config == null) {
            config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options).memoryCacheSize(41943040)
                    .discCacheSize(104857600).threadPoolSize(15).build();
            imageLoader.init(config);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate video_list_item and cache its views only when no recycled row is handed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.video_list_item, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.header = (TextView) convertView.findViewById(R.id.header);
            holder.bar = (CircularProgressBar) convertView.findViewById(R.id.bar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The play marker and the layout holding the title are looked up on every bind rather than
        // cached in the holder, and both animations replay each time a row is rebound.
        Animation animationFadeIn = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
        convertView.findViewById(R.id.play).startAnimation(animationFadeIn);
        Animation animationEnter = AnimationUtils.loadAnimation(mContext,
                R.anim.l_to_r___alpha);
        // The text block slides in from the left while fading in.
        LinearLayout LL=(LinearLayout)convertView.findViewById(R.id.LL);
        LL.startAnimation(animationEnter);
        LL.setVisibility(View.VISIBLE);

        holder.header.setText(videos.get(position).getTitle());
        final ViewHolder finalHolder = holder;
        // The final holder copy gives the anonymous listener access to the progress bar and image
        // view for each stage of the preview load.
        ImageLoader.getInstance().displayImage(videos.get(position).getPreviewSrc(),
                holder.img, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        finalHolder.bar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        finalHolder.bar.setVisibility(View.GONE);
                        // On failure the icon is centred at its own size rather than cropped.
                        finalHolder.img.setScaleType(ImageView.ScaleType.CENTER);
                        finalHolder.img.setImageResource(R.drawable.failed);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        finalHolder.bar.setVisibility(View.GONE);
                        // Every completed load switches back to CENTER_CROP, which undoes the
                        // CENTER that a recycled row may carry from an earlier failure.
                        finalHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        // A cancelled load only hides the progress bar and leaves the image as it
                        // was.
                        finalHolder.bar.setVisibility(View.GONE);
                    }
                });
        return convertView;
    }

}
