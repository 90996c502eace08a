package com.veldato.controlmovil.resources;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Esta clase permite identificar el país del usuario
 * permite traducir en varios idiomas
*/



public class CountryDetector {

    /**
     * Must match CountriesDAO.DATABASE_NAME, which opens the file copied here.
     */
    public static final String DATABASE_NAME = "Countries.db";
    Context context;

    public CountryDetector(Context context) {
        this.context= context;
    }


    /**
     * copia en el directorio dela aplicación la base de datos de países
     */

    public void copyDatabase(){
        File rutaArchivo = new File(context.getApplicationContext()
                .getFilesDir() + "//");
        rutaArchivo.mkdirs();
        String assetsDatabase = "databases";

        try {
            String nombreBD = DATABASE_NAME;
            InputStream inputDB = context.getAssets().open(
                    assetsDatabase + "/" + nombreBD);
            String outputFilePath = rutaArchivo.getAbsolutePath() + "//"
                    + nombreBD;

            OutputStream outputDB = new FileOutputStream(outputFilePath);
            byte[] buffer = new byte[1024];
            int length;

            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((length = inputDB.read(buffer)) > 0)
                outputDB.write(buffer, 0, length);

            outputDB.flush();
            outputDB.close();
            inputDB.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so the next lookup copies the asset again.
            new File(rutaArchivo, DATABASE_NAME).delete();
        }
    }

    /**
     * verifica si existe la base de datos
     */
    private boolean existDB(){

        String nombreBD = DATABASE_NAME;
        String rutaArchivo =  context.getApplicationContext().getFilesDir() + "//" + nombreBD;
        File file = new File(rutaArchivo);
        // Only existence is checked, so an existing file is never replaced by the asset copy.
        return file.exists();
    }

    /**
     * copia la bd si no existe y busca el país por el mcc del operador de red
     */
    public CountriesDTO identifyCountry(){
        //copia la BD en el directorio de archivos
        if(!this.existDB())
        copyDatabase();
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tel.getNetworkOperator();
        CountriesDTO country = null;
        // The operator string is the 3-digit mcc followed by the mnc, e.g. 21407 gives mcc 214. It
        // is empty when there is no network, and then null is returned.
        if (networkOperator != null && networkOperator.length()>3) {
            int mcc = Integer.parseInt(networkOperator.substring(0,3));
            String language = context.getResources().getConfiguration().locale.getLanguage();
            CountriesDAO cdao = new CountriesDAO(context);
            Vector<CountriesDTO> countries = cdao.getCountry(mcc, language);
            if (countries != null && countries.size()>0){
                // Takes the first match in prefix order.
                country = countries.get(0);
            }

        }
        return country;
    }

    /**
     * listado de todos los paises
     */
    public Vector<CountriesDTO> getAllCountries(){
        //copia la BD si no existe
        if(!this.existDB())
            copyDatabase();
        String language = context.getResources().getConfiguration().locale.getLanguage();
        CountriesDAO cdao = new CountriesDAO(context);
        return  cdao.getAll(language);
    }


    /**
     * identificación de país por el prefijo
     */
    public CountriesDTO getCountryByPrefix(int prefix){
        //copia la BD en el directorio de archivos si no existe
        if(!this.existDB())
            copyDatabase();
        CountriesDTO country = null;
        String language = context.getResources().getConfiguration().locale.getLanguage();
        CountriesDAO cdao = new CountriesDAO(context);
        //busca los países con ese prefijo
        Vector<CountriesDTO> countries = cdao.getCountryByPrefix(prefix, language);
        // Null is returned when no country has this prefix.
        if (countries != null && countries.size()>0){
            country = countries.get(0);
        }
        return country;
    }
}
