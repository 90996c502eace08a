/*
 * Wraps a PublisherAdView showing a standard banner and offers the same load, getView and
 * lifecycle calls as the smart-banner manager. isEnabled returns false here, so pause, resume,
 * destroy and setOnLoadedListener never act on the view. load still builds a view and requests an
 * ad each time it is called. A caller that places the result of getView therefore gets a banner
 * that loads but does not receive these lifecycle calls.
 */
package com.veldato.controlmovil.advertising;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AdBannerManagerDFP {
    private PublisherAdView adView;
    private Context context;

    public AdBannerManagerDFP(Context context){
        this.context = context;
    }

    /**
     * Replaces adView on each call and sends the request whatever isEnabled returns. The emulator
     * and a fixed list of hashed device IDs are registered as test devices.
     */
    public void load(){
        adView = new PublisherAdView(context);
        adView.setAdUnitId("/00000000/placeholder");
        adView.setAdSizes(AdSize.BANNER);

// Create an ad request. Check logcat output for the hashed device ID to
// get test ads on a physical device. e.g.
// "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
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
                .addTestDevice("6F696D2BA77F063E0E703907D29FA895")
                .addTestDevice("29B9041F2D2C900613D576E472538438")
                .addTestDevice("2D88F8AAE6FFE017F09A579065FDAA84")
                .build();

        adView.loadAd(adRequest);
    }

    public PublisherAdView getView(){
        return adView;
    }

    /**
     * Constant false, so every guarded method below does nothing; getView still returns null until
     * load runs.
     */
    public boolean isEnabled(){
        return false;
    }

    public void pause(){
        if(isEnabled() && adView != null){
            adView.pause();
        }
    }
    public void resume(){
        if(isEnabled() && adView != null){
            adView.resume();
        }
    }
    public void destroy(){
        if(isEnabled() && adView != null){
            adView.destroy();
        }
    }

    /**
     * With isEnabled false no listener is attached and both layouts keep their visibility. If it
     * returned true, load would have to run first, because adView is used unchecked.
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
