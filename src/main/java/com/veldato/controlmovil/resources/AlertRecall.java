/*
 * Shows a short-lived window announcing a recall to the number in the "phone" intent extra. It
 * closes after five seconds or when the button is pressed. Only the button path first clears the
 * recall keys from the default shared preferences; the timeout just finishes.
 */
package com.veldato.controlmovil.resources;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.veldato.controlmovil.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * It´s similar to a Toast, but lasts longer in screen and prevents interaction
 * with the window under it.
 */

public class AlertRecall extends Activity {


    Button aceptar;
    Context contexto;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Kept for cleanVariables, which runs later from the click listener and needs a context
        // for the preferences.
        this.contexto = getApplicationContext();
        setContentView(R.layout.recall);

        String phone = getIntent().getStringExtra("phone");
        setTitle(this.getString(R.string.recallTo)+" "+ phone);


        this.aceptar = (Button)findViewById(R.id.button1);
        this.aceptar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                cleanVariables();
                finish();

            }//-fin onclick
        });
        final Timer t = new Timer();

        // The timer thread finishes the activity after 5000 ms, then cancels the timer so its
        // thread ends.
        t.schedule(new TimerTask() {
            public void run() {
                finish();
                t.cancel();
            }
        }, 5000); //duracion en pantalla del aviso
}


    /**
     * limpia las preferencias de la rellamada activa
     */
    private void cleanVariables() {
        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(this.contexto);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("autoEndCall");
        editor.remove("abortCall");
        editor.remove("recallContact");
        editor.remove("alertContact");
        editor.remove("contactEndCall");
        editor.remove("alertContactTime");
        editor.remove("contactEndCallTime");
        editor.remove("recallCounter");
        editor.remove("recallContact");
        editor.remove("contactPhoneNumber");
        // commit() writes the removals synchronously, before finish() is called, so the next
        // reader of these preferences no longer finds the recall state.
        editor.commit();

    }



}
