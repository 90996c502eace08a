/*
 * Holds one interstitial per instance, created with its ad unit id in the constructor, and loads
 * and shows it only while VeldatoApplication reports no active subscription. The caller runs load,
 * waits until isLoaded is true, then calls show. show does nothing while the ad is still loading
 * or once a subscription is active. getInterstitial exposes the underlying ad.
 */
package com.veldato.controlmovil.advertising;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.veldato.controlmovil.VeldatoApplication;

public class AdInterstitialManager {
    private InterstitialAd interstitial;
    private Context context;

    public AdInterstitialManager(Context context){
        this.context = context;
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    }

    public InterstitialAd getInterstitial(){
        return interstitial;
    }

    /**
     * Both checks must pass, so an ad that has loaded is still held back if a subscription became
     * active after it was requested.
     */
    public void show(){
        if (interstitial.isLoaded() && isEnabled()) {
            interstitial.show();
        }
    }

    public void load(){
        // While a subscription is active no request is sent, so isLoaded stays false and show
        // never displays anything.
        if(isEnabled()){
            final AdRequest adRequestI = new AdRequest.Builder()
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
                    .addTestDevice("D7AA0CA0855A3F4FC14729D98A1E0E56")
                    .addTestDevice("B80E6769B8F19F5C7266372281B57787")
                    .addTestDevice("F7C1168A6CF7448031F8D6601C902337")
                    .addTestDevice("2D88F8AAE6FFE017F09A579065FDAA84")
                    .build();
            interstitial.loadAd(adRequestI);
            // Set after loadAd, this replaces any listener attached earlier through
            // getInterstitial. Its onAdClosed is empty, so closing an ad does not request another
            // one.
            interstitial.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                }
            });
        }
    }

    public boolean isEnabled(){
        return !VeldatoApplication.isSuscriptionActive(context);
    }

    public boolean isLoaded(){
        return interstitial.isLoaded();
    }
}
