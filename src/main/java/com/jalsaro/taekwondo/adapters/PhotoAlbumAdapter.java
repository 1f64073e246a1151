/*
 * Lists photo albums, each row showing a preview image loaded asynchronously through the shared
 * Universal Image Loader, plus the album's description and date. The first PhotoAlbumAdapter built
 * configures and initialises the loader singleton. On each bind the two texts slide in from
 * opposite sides, a progress bar shows while the preview loads, and the callbacks choose between a
 * centred failure icon and a cropped, faded-in preview.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.parsingClasses.PhotoAlbum;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class PhotoAlbumAdapter extends ArrayAdapter<PhotoAlbum> {

    ArrayList<PhotoAlbum> photoAlbums;
    Context mContext;
    /**
     * Shared loader singleton and display options; cache in memory and on disk, and show the
     * failure drawable for an empty URI or a failed load.
     */
    public static ImageLoader imageLoader = ImageLoader
            .getInstance();
    static ImageLoaderConfiguration config;
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.failed)
            .showImageOnFail(R.drawable.failed).build();

    static class ViewHolder {
        ImageView img;
        CircularProgressBar bar;
        TextView date;
        TextView header;
    }

    public PhotoAlbumAdapter(Context context, ArrayList<PhotoAlbum> photoAlbums) {
        // Rows come from photo_album_item in getView, not from the layout passed here.
        super(context, R.layout.item_all_width, photoAlbums);
        mContext = context;
        this.photoAlbums = photoAlbums;
        // Runs once per class because config is static: 40 MiB memory cache (41943040 bytes), 100
        // MiB disk cache (104857600 bytes) and 15 loader threads.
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
        // Inflate and cache the four child views only when there is no recycled row to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.photo_album_item, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.header = (TextView) convertView.findViewById(R.id.header);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.bar = (CircularProgressBar) convertView.findViewById(R.id.bar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both animations are loaded fresh on every bind, so the slide-in also plays when a
        // recycled row is rebound while scrolling.
        Animation animationEnter = AnimationUtils.loadAnimation(mContext,
                R.anim.l_to_r___alpha);
        Animation animationEnter1 = AnimationUtils.loadAnimation(mContext,
                R.anim.r_to_l___alpha);
        // The header slides in from the left and the date from the right, each fading as it moves.
        holder.header.startAnimation(animationEnter);
        holder.header.setVisibility(View.VISIBLE);
        holder.date.startAnimation(animationEnter1);
        holder.date.setVisibility(View.VISIBLE);
        holder.header.setText(photoAlbums.get(position).getDescription());
        holder.date.setText(photoAlbums.get(position).getDate());
        // A final copy of the holder lets the anonymous listener reach the progress bar and image
        // view.
        final ViewHolder finalHolder = holder;
        ImageLoader.getInstance().displayImage(photoAlbums.get(position).getPreviewSrc(),
                holder.img, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        finalHolder.bar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        finalHolder.bar.setVisibility(View.GONE);
                        // Centre the failure icon at its own size instead of stretching or
                        // cropping it.
                        finalHolder.img.setScaleType(ImageView.ScaleType.CENTER);
                        finalHolder.img.setImageResource(R.drawable.failed);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        finalHolder.bar.setVisibility(View.GONE);
                        // The album at this position is read again when loading completes; a null
                        // preview source also completes, with the empty-URI image, and is then
                        // shown as the centred failure icon, while a real preview is cropped to
                        // fill the view.
                        if (photoAlbums.get(position).getPreviewSrc() == null) {
                            finalHolder.img.setScaleType(ImageView.ScaleType.CENTER);
                            finalHolder.img.setImageResource(R.drawable.failed);
                        } else
                            finalHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Fade the finished image in so it does not pop into place.
                        Animation animationFadeIn = AnimationUtils.loadAnimation(mContext, R.anim.alpha_wo_startoffset);
                        view.startAnimation(animationFadeIn);
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        finalHolder.bar.setVisibility(View.GONE);
                    }
                });
        return convertView;
    }

}
