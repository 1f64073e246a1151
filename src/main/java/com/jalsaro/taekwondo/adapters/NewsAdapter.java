/*
 * Binds news items into rows that show a header, a date and an image loaded asynchronously by the
 * shared ImageLoader, with a progress bar visible until the load ends. The first adapter built
 * configures that loader once, through a static field shared by every instance.
 */
package com.jalsaro.taekwondo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.parsingClasses.News;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * List of news, each with its title, date and picture. A row looks like an album row, so it uses
 * that layout and PhotoAlbumAdapter's display options.
 */
public class NewsAdapter extends ArrayAdapter<News> {

    ArrayList<News> news;
    /**
     * Static, so the null check in the constructor lets only the first NewsAdapter in the process
     * build a configuration and call init.
     */
    static ImageLoaderConfiguration config;

    public NewsAdapter(Context context, ArrayList<News> news) {
        super(context, R.layout.item_all_width, news);
        // Kept for getView, which reads each row's header, date and image address by position from
        // this list.
        this.news = news;
        // The news list is the first screen, so it is usually this adapter that configures the
        // shared loader, with the same sizes as the other adapters.
        if (config == null) {
            // The options default to PhotoAlbumAdapter.options; the two sizes are the memory and
            // disc cache limits, and the thread count sets the loader's pool of download threads.
            config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(PhotoAlbumAdapter.options).memoryCacheSize(41943040)
                    .discCacheSize(104857600).threadPoolSize(15).build();
            ImageLoader.getInstance().init(config);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.photo_album_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.header)).setText(news.get(position).getHeader());
        ((TextView) convertView.findViewById(R.id.date)).setText(news.get(position).getDate());
        // Final so the listener below can reach this row's bar.
        final CircularProgressBar bar = (CircularProgressBar) convertView.findViewById(R.id.bar);
        // The bar is shown when loading starts and hidden at each of the three ends, failure,
        // completion or cancellation, so it does not stay visible once a load has ended.
        ImageLoader.getInstance().displayImage(news.get(position).getImgUrl(),
                (ImageView) convertView.findViewById(R.id.img), PhotoAlbumAdapter.options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        bar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        bar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        bar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        bar.setVisibility(View.GONE);
                    }
                });
        return convertView;
    }
}
