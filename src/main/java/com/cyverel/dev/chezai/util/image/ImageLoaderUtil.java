/*
 * Builds Universal Image Loader option sets and pushes images into ImageViews through the shared
 * ImageLoader singleton. Each display method picks one of the option builders, which differ in
 * caching, corner rounding, scaling and decode sampling. It then hands the URL, view and options
 * to displayImage, sometimes with load and progress listeners. One resource id serves as the image
 * shown while loading, for an empty URI and on failure. The two methods taking a '#'-joined string
 * first turn it into a full URL under a fixed upload path.
 */
package com.cyverel.dev.chezai.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.util.LogUtil;

public class ImageLoaderUtil {
    //带圆角弧度
    public static DisplayImageOptions getImageOptionRounded(int def, boolean cacheDisk, boolean cacheMemory, int rounded){
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. RoundedBitmapDisplayer
        // clips the corners with the given radius in pixels; callers below pass 200 for heads and
        // 5 for slight corners.
        DisplayImageOptions imgOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(def)
                .showImageForEmptyUri(def)
                .showImageOnFail(def)
                .cacheInMemory(cacheMemory)
                .cacheOnDisk(cacheDisk)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(rounded))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return imgOption;
    }

    //配置默认
    public static DisplayImageOptions getImageOptionDefault(int def){
        // EXACTLY decodes the bitmap scaled to the target view's size. resetViewBeforeLoading
        // clears the view before the request, so a reused view does not keep its previous image.
        DisplayImageOptions imgOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(def)
                .showImageForEmptyUri(def)
                .showImageOnFail(def)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return imgOption;
    }

    /**
     * 配置图片加载option，不使用内存和磁盘缓存
     * @param def
     * @return
     */
    public static DisplayImageOptions getImageOptionWithoutCache(int def){
        // Same as the default set except that the scale type is left unset and both caches are
        // off, so every display fetches and decodes the image again.
        DisplayImageOptions imgOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(def)
                .showImageForEmptyUri(def)
                .showImageOnFail(def)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return imgOption;
    }

    /**
     * 配置图片加载option，压缩图片，使用内存和磁盘缓存
     * @param def
     * @return
     */
    public static DisplayImageOptions getImageOptionWithInSampleSize(int def,int inSampleSize){
        BitmapFactory.Options option = new BitmapFactory.Options();
        // inSampleSize shrinks each dimension by that factor at decode time, for example 4 turns a
        // 2000x1000 source into 500x250. Android treats values under 1 as 1.
        option.inSampleSize = inSampleSize;

        DisplayImageOptions imgOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(def)
                .showImageForEmptyUri(def)
                .showImageOnFail(def)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .resetViewBeforeLoading(true)
                .decodingOptions(option)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return imgOption;
    }


    public static DisplayImageOptions getImageOption(int def, boolean cacheDisk, boolean cacheMemory){
        // No displayer or scale type is set, so the library defaults apply, and the caller
        // controls both caches.
        DisplayImageOptions imgOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(def)
                .showImageForEmptyUri(def)
                .showImageOnFail(def)
                .cacheInMemory(cacheMemory)
                .cacheOnDisk(cacheDisk)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return imgOption;
    }

    public static void displayHead(String url, ImageView imgHead, int def){
        // Cached in memory and on disk with radius 200, unlike displayImageRound below, which uses
        // the same radius with no caching.
        DisplayImageOptions imgOption = getImageOptionRounded(def, true, true, 200);
        ImageLoader.getInstance().displayImage(url, imgHead, imgOption);
    }

    /**
     * 圆角图片
     * @param url
     * @param imgHead
     * @param def
     */
    public static void displayImageRound(String url, ImageView imgHead, int def){
        DisplayImageOptions imgOption = getImageOptionRounded(def, false, false, 200);
        ImageLoader.getInstance().displayImage(url, imgHead, imgOption);
    }

    /**
     * 图片有默认值
     * @param url
     * @param imgHead
     */
    public static void displayImageDefault(String url, ImageView imgHead){
        displayImage(url, imgHead, R.mipmap.moren);
    }


    public static void displayImageProgress(String url, ImageView imgHead, ImageLoadingListener listener, ImageLoadingProgressListener plistener){
        // The listeners are passed through untouched, and ic_launcher is the placeholder for every
        // state.
        DisplayImageOptions imgOption = getImageOptionDefault(R.mipmap.ic_launcher);
        ImageLoader.getInstance().displayImage(url, imgHead, imgOption, listener, plistener);
    }

    /**
     * 有监听器，默认图片，同时有圆角
     *
     * @param url
     * @param imgHead
     * @param listener
     */
    public static void displayCornerImageProgress(String url, ImageView imgHead, ImageLoadingListener listener, ImageLoadingProgressListener plistener){
        DisplayImageOptions imgOption = getImageOptionRounded(R.mipmap.moren, true, true, 5);
        ImageLoader.getInstance().displayImage(url, imgHead, imgOption, listener, plistener);
    }

    /**
     * 有圆角
     *
     * @param url
     * @param imgHead
     */
    public static void displayCornerImageProgress(String url, ImageView imgHead){
        // Despite the name, no listener is attached here; only the placeholder differs from the
        // other overload's options (ic_launcher instead of moren).
        DisplayImageOptions imgOption = getImageOptionRounded(R.mipmap.ic_launcher, true, true, 5);
        ImageLoader.getInstance().displayImage(url, imgHead, imgOption);
    }


    public static void displayImage(String url, ImageView img, int def){
        DisplayImageOptions imgOption = getImageOptionDefault(def);
        ImageLoader.getInstance().displayImage(url, img, imgOption);
    }

    public static void displayImageListener(String url, ImageView imgHead, ImageLoadingListener listener){
        DisplayImageOptions imgOption = getImageOptionDefault(R.mipmap.ic_launcher);
        ImageLoader.getInstance().displayImage(url, imgHead, imgOption, listener);
    }

    public static void displayImage(String img,ImageView imgCarBrand) {
        if (!TextUtils.isEmpty(img)){
            // Expects two '#'-separated parts: "brand#logo.png" becomes the upload prefix followed
            // by brand/logo.png. Parts past the second are ignored, and an empty or null string,
            // or one without '#' (length 1), leaves the view untouched.
            String[] imgInfo = img.split("#");
            if (imgInfo.length>1){
                String  url = "https://img.carimages.example/upload/driver/car/"+imgInfo[0]+ "/" + imgInfo[1];
                ImageLoaderUtil.displayImageDefault(url, imgCarBrand);
            }
        }
    }

    public static void displayImageRound(String img,ImageView view) {
        LogUtil.e("img----->"+img);
        if (!TextUtils.isEmpty(img)){
            // Same parsing as displayImage(String, ImageView), but the image is shown with radius
            // 200 and no caching via the three-argument overload, after logging the input and the
            // URL.
            String[] imgInfo = img.split("#");
            if (imgInfo.length>1){
                String  url = "https://img.carimages.example/upload/driver/car/"+imgInfo[0]+ "/" + imgInfo[1];
                LogUtil.e("url----->"+url);
                ImageLoaderUtil.displayImageRound(url,view,R.mipmap.moren);
            }
        }
    }
}
