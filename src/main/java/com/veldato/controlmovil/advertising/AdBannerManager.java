/*
 * Builds an AdMob smart banner for the given context and hands the view to the caller through
 * getView to place in a layout. Ads count as enabled only while VeldatoApplication reports no
 * active subscription. pause and resume reach the view only while ads are enabled, but destroy
 * reaches it whenever a view exists. load must run first: getView returns null until then, and
 * setOnLoadedListener, which swaps two layouts' visibility once an ad arrives, reads the view
 * without a null check.
 */
package com.veldato.controlmovil.advertising;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.veldato.controlmovil.VeldatoApplication;

public class AdBannerManager {
    private AdView adView;
    private Context context;

    public AdBannerManager(Context context){
        this.context = context;
    }

    /**
     * Each call builds a fresh AdView and overwrites the field, so a view placed earlier from
     * getView is no longer the one controlled here. The request registers the emulator and a fixed
     * list of hashed device IDs as test devices.
     */
    public void load(){
        adView = new AdView(context);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);

// Create an ad request. Check logcat output for the hashed device ID to
// get test ads on a physical device. e.g.
// "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("2A38AAFFE396744CC867A871565D18DF")
                .addTestDevice("44C172495919AB60ED30777CEB7D2502")
                .addTestDevice("9203958F6A6937E4AFC9DC0B48C72C5F")
                .addTestDevice("12D8FB95604E82AED2E480EAC84272E1")
                .addTestDevice("EDF5FF7AEE30A04FCD47A8E5792CE9ED")
                .addTestDevice("9A46518DA79AFD682DDA59882DCDD534")
                .addTestDevice("AAE81D3CB8A5A548DCDFFA9C14F47E49")
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("6CFD4CB0A5C2C40D87B7FADD8ECCE542")
                .addTestDevice("ED705ABEAB0D05F5E16305737449A806")
                .addTestDevice("A01072B11E3317C5FB4BD6A28F0F15AE")
                .addTestDevice("B80E6769B8F19F5C7266372281B57787")
                .addTestDevice("F7C1168A6CF7448031F8D6601C902337")
                .addTestDevice("2D88F8AAE6FFE017F09A579065FDAA84")
                .build();

        adView.loadAd(adRequest);
    }

    public AdView getView(){
        return adView;
    }

    /**
     * The subscription check runs on every call, so the result follows a subscription that starts
     * or ends while the view exists.
     */
    public boolean isEnabled(){
        return !VeldatoApplication.isSuscriptionActive(context);
    }

    public void pause(){
        // Nothing happens while a subscription is active or before load has run.
        if(isEnabled() && adView != null){
            adView.pause();
        }
    }
    public void resume(){
        if(isEnabled() && adView != null){
            adView.resume();
        }
    }
    /**
     * A loaded ad view is destroyed even when a subscription started after it was loaded.
     */
    public void destroy(){
        if(adView != null){
            adView.destroy();
        }
    }

    /**
     * When ads are enabled, load must have run first, since adView is used unchecked. Once an ad
     * arrives, llhide is removed from the layout and lunhide is shown.
     */
    public void setOnLoadedListener(final LinearLayout llhide, final LinearLayout lunhide){
        if(isEnabled()){
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    llhide.setVisibility(View.GONE);
                    lunhide.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
