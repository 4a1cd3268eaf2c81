/*
 * Checks the home pager of banners from getAd. The banner on screen is found by scroll position
 * and identified by the colour of its bitmap, compared against the seed images, and the dots under
 * the pager must follow the page. A tap must start a VIEW intent for that banner's link and raise
 * the server's click count for its id. With the ads cleared, the pager must stay empty.
 */
package com.cyverel.dev.chezai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

import backend.BackendServer;

/** The banners of getAd with their dots; a tap opens and counts the banner shown. */
public class HomeBannerTest extends WithBackend {

    @Test
    public void tapOpensAndCountsTheBannerShown() {
        Activity main = mainAs(DRIVER_ID);
        ViewPager vp = main.findViewById(R.id.vp_index);
        // Each seed ad image is a single colour, so one pixel identifies which banner is shown.
        int red = seedColour("ad1.png"), green = seedColour("ad2.png");
        App.pumpUntil("ad 1 shown", () -> colour(shown(vp)) == red);
        assertEquals("*oo", dots(main));
        tap(main, vp, 1); // 第二页此时已实例化，点的仍是第一页
        vp.setCurrentItem(1, false);
        App.pumpUntil("ad 2 shown", () -> colour(shown(vp)) == green);
        assertEquals("o*o", dots(main));
        tap(main, vp, 2);
        // Ads 1 and 2 were tapped once each; ad 3 was never shown and must have no click.
        assertEquals(0, server.clicks(3));
    }

    @Test
    public void noBannersLeaveThePagerEmptyAndTripsShow() {
        server.clearAds();
        Activity main = mainAs(DRIVER_ID);
        App.pumpUntil("trips", () -> ((ListView) main.findViewById(R.id.lv_lx)).getCount() == 2);
        App.pump(500);
        ViewPager vp = main.findViewById(R.id.vp_index);
        vp.requestLayout(); // 如窗口大小改变时重新测量
        App.pump(50);
        // Zero children after the relayout: no page was created from an empty ad list.
        assertEquals(0, vp.getChildCount());
        assertEquals("", dots(main));
    }

    private static void tap(Activity main, ViewPager vp, int adId) {
        // Clicks the page found at the scroll position rather than the pager's current item, so a
        // neighbour page that is already built is not taken by mistake.
        shown(vp).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com/ad/" + adId, view.getDataString());
        App.pumpUntil("click of ad " + adId, () -> server.clicks(adId) == 1);
    }

    /** The page at the pager's scroll position. */
    private static View shown(ViewPager vp) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            // Pages sit side by side, so the visible one is the child whose left edge equals
            // scrollX; null is returned if none does, as with no ads.
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) {
                return vp.getChildAt(i);
            }
        }
        return null;
    }

    private static int colour(View page) {
        Drawable d = page == null ? null : ((ImageView) page).getDrawable();
        // Pixel (1,1) is read, as in seedColour; no page or no bitmap yet gives 0.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(1, 1) : 0;
    }

    /** The colour of a seed image (each ad image is one colour). */
    private static int seedColour(String name) {
        return BitmapFactory.decodeStream(BackendServer.class.getResourceAsStream(name)).getPixel(1, 1);
    }

    /** The indicator dots, * for the selected one. */
    private static String dots(Activity main) {
        ViewGroup head = main.findViewById(R.id.rel_headView);
        // The dots container is taken to be the last child of rel_headView; an empty container
        // gives an empty string.
        ViewGroup dots = (ViewGroup) head.getChildAt(head.getChildCount() - 1);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < dots.getChildCount(); i++) {
            s.append(dots.getChildAt(i).isSelected() ? '*' : 'o');
        }
        return s.toString();
    }
}
