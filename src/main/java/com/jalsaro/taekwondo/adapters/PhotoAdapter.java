/*
 * Shows a grid or list of photos, loading each image asynchronously through the shared Universal
 * Image Loader singleton. The first time this class is constructed it builds a loader
 * configuration and initialises the singleton with it. Each bind clears the recycled image, shows
 * a progress bar while loading, and swaps in a centred failure icon when the source is missing or
 * the load fails, or fades the image in when it succeeds.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.parsingClasses.Photo;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class PhotoAdapter extends ArrayAdapter<Photo> {

    ArrayList<Photo> photo;
    Context mContext;
    /**
     * One loader instance for the whole app; these statics are shared by every PhotoAdapter.
     */
    public static ImageLoader imageLoader = ImageLoader
            .getInstance();
    static ImageLoaderConfiguration config;
    /**
     * Images are cached in memory and on disk, and the failure drawable stands in both for an
     * empty URI and for a failed load.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.failed)
            .showImageOnFail(R.drawable.failed).build();

    static class ViewHolder {
        ImageView img;
        CircularProgressBar bar;
    }

    public PhotoAdapter(Context context, ArrayList<Photo> photo) {
        // getView is overridden and inflates photo_item, so the layout handed to the superclass is
        // not what the rows show.
        super(context, R.layout.item_all_width, photo);
        mContext = context;
        this.photo = photo;
        // config is static, so this runs only for the first PhotoAdapter; 41943040 bytes is 40 MiB
        // of memory cache, 104857600 is 100 MiB of disk cache, and up to 15 threads load at once.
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.photo_item, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.bar = (CircularProgressBar) convertView.findViewById(R.id.bar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Blank the recycled image first so a row being reused does not show the previous photo
        // while the new one loads.
        holder.img.setImageResource(android.R.color.transparent);
        final ViewHolder finalHolder = holder;
        // A missing source shows the failure icon right away; the loader is still called below and
        // its callbacks run for it as well.
        if (photo.get(position).getSrc() == null) {
            finalHolder.bar.setVisibility(View.GONE);
            finalHolder.img.setScaleType(ImageView.ScaleType.CENTER);
            finalHolder.img.setImageResource(R.drawable.failed);
        }

        // The holder is copied to a final variable so the anonymous listener can use it; the
        // listener toggles the progress bar and picks the scale type from the outcome of the load.
        ImageLoader.getInstance().displayImage(photo.get(position).getSrc(),
                holder.img, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        finalHolder.bar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        finalHolder.bar.setVisibility(View.GONE);
                        // CENTER draws the small icon at its own size instead of cropping it to
                        // fill the view; a recycled row keeps CENTER until a later successful load
                        // resets it.
                        finalHolder.img.setScaleType(ImageView.ScaleType.CENTER);
                        finalHolder.img.setImageResource(R.drawable.failed);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        finalHolder.bar.setVisibility(View.GONE);
                        // An empty source also completes, with no bitmap; it keeps the centred icon.
                        if (loadedImage != null) finalHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Fade the finished image in rather than having it pop into place.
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
