/*
 * Wraps the ad SDK calls the screens make, using two kinds of ad. The first is a Google
 * interstitial that is loaded into a field and shown later. The second is a Google banner loaded
 * into a view taken from a layout. There is also a Facebook banner added to a given container and
 * a Facebook interstitial that shows itself as soon as it loads. All five methods catch their own
 * exceptions, so an exception from an ad call never reaches the screen; only addBannerAd reports
 * one, as a toast. loadInterstitial must run before showInterstitial, or the null field throws
 * inside the try and nothing is shown.
 */
package com.lantavel.myphotokeyboard.kitty;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

public class AdHelper {

    /**
     * Holds the ad made by the latest loadInterstitial call; each call replaces it, and it stays
     * null until the first one.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd = null;


    public void showInterstitial() {
        try {
            // Only a fully loaded ad is shown; a call made while loading is still going on does
            // nothing and is not retried.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {

        }
    }

    public void loadInterstitial(Context context) {
        try {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.winterkeyfull));
            interstitialAd.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {

        }
    }

    public void addBannerAd(Context context, RelativeLayout adContainer, boolean isTop) {
        try {
            AdView adView = new AdView(context, "", AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            // The banner is added to the container before its params are read, because a view gets
            // layout params only once it has a parent; the cast relies on the container being a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
            // isTop chooses between the parent's top and bottom edge.
            if (isTop) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            adView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    public void loadBannerAd(com.google.android.gms.ads.AdView adView) {
        try {
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {

        }
    }

    public void loadFacebookInterstitial(final Context context) {
        try {
            // Local and final so the listener below can show the very instance that was loaded.
            final InterstitialAd interstitialAd = new InterstitialAd(context, "");
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(final Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(final Ad ad) {

                }

                @Override
                public void onError(final Ad ad, final AdError adError) {

                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    // The ad is shown the moment loading finishes, whenever that is.
                    interstitialAd.show();

                }

                @Override
                public void onAdClicked(final Ad ad) {

                }

                @Override
                public void onLoggingImpression(final Ad ad) {

                }
            });
            interstitialAd.loadAd();
        } catch (Exception e) {
        }

    }


}
