/*
 * Reads country rows from the read-only SQLite file Countries.db in the app files directory and
 * turns them into CountriesDTO objects. Each of the three query methods opens the database and
 * picks the name column from the given language, falling back to "en". It then runs its query,
 * copies every row into a Vector in cursor order and closes the database. Callers therefore never
 * call open or close themselves, but the file must already exist at that path or open throws.
 */
package com.veldato.controlmovil.resources;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.Vector;

/**
 ***************************************
 *
 * Data Access Object
 * parámetros definidos en la Base de datos
 *
 ***************************************
 */

public class CountriesDAO {

    public static final String DATABASE_NAME = "Countries.db"; //nombre de la base de datos

    /**
     * Table queried by all three methods; package-visible and not final.
     */
    static String TABLE = "Countries";

    //se definen los campos de la tabla de la base de datos

    private static String KEY_ID = "id";
    /**
     * Column names read from every row; the localized name column is not listed here because its
     * name is the language code itself, e.g. "fr".
     */
    private static String KEY_NUMERIC = "numeric";
    private static String KEY_LCODE = "lcode";
    private static String KEY_SCODE = "scode";
    private static String KEY_MCC = "mcc";
    private static String KEY_COIN = "coin";
    private static String KEY_PREFIX = "prefix";

    /**
     * Valid only between open and close; each query method assigns and releases it within the same
     * call.
     */
    private SQLiteDatabase database;
    private String SUBDIR = "databases";
    private Context context;

    public CountriesDAO(Context context) {

        this.context = context;
    }

    /**
     * Abre en modo de solo lectura la base de datos que se encuentra en el directorio de ficheros de la aplicación
     */
    public void open()
            throws SQLException {
        // The path is files dir + "//" + file name; the file system reads the doubled slash as one
        // separator. OPEN_READONLY means nothing here writes to the file.
        this.database = SQLiteDatabase.openDatabase(
                context.getApplicationContext().getFilesDir()
                        + "//" + DATABASE_NAME, null,
                SQLiteDatabase.OPEN_READONLY);
    }


    /**
     * cierra la base de datos
     */
    public void close() {
        // Fails with a NullPointerException if open was never called.
        database.close();
    }


    /**
     * Realiza la consulta en la base de datos
     * mcc el código de mobile country code
     * language el idioma
     **/
    public Vector<CountriesDTO> getCountry(int mcc, String language) {

        Vector<CountriesDTO> countries = new Vector<CountriesDTO>();
        this.open();

        // Only these six languages have name columns; any other code, e.g. "ja", becomes "en" so
        // the projected column exists.
        if (!language.equals("es") && !language.equals("fr")
                && !language.equals("en")
                && !language.equals("pt") && !language.equals("de")
                && !language.equals("it")) {

            language = "en";
        }

        // The selection matches the mcc as a substring, so mcc 21 also matches a stored "214".
        // Results are ordered by prefix ascending, and identifyCountry keeps only the first row.
        Cursor cursor = this.database
                .query(TABLE,
                        new String[]{KEY_ID, KEY_NUMERIC, KEY_LCODE,
                                KEY_SCODE, KEY_MCC, KEY_COIN,
                                KEY_PREFIX, language}, KEY_MCC
                                + " LIKE '%" + mcc + "%'", null, null,
                        null, KEY_PREFIX + " ASC");

        // An empty or null cursor leaves the Vector empty; the method never returns null.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Column indexes are looked up by name on every row instead of once before the
                // loop.
                int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                String numeric = cursor.getString(cursor
                        .getColumnIndex(KEY_NUMERIC));
                String lcode = cursor.getString(cursor
                        .getColumnIndex(KEY_LCODE));
                String scode = cursor.getString(cursor
                        .getColumnIndex(KEY_SCODE));
                String countryMcc = cursor.getString(cursor
                        .getColumnIndex(KEY_MCC));
                String coin = cursor.getString(cursor
                        .getColumnIndex(KEY_COIN));


                String prefix = cursor
                        .getString(cursor.getColumnIndex(KEY_PREFIX));
                // Reads the name from the language column chosen above, after any fallback to
                // "en".
                String name = cursor.getString(cursor
                        .getColumnIndex(language));

                CountriesDTO country = new CountriesDTO(id, numeric, lcode,
                        scode, countryMcc, coin, prefix, name);

                countries.addElement(country);
            }
        }
        // The cursor is closed before the database that produced it.
        if (cursor != null)
            cursor.close();
        this.close();
        return countries;

    }

    /**
     * Returns every country, sorted alphabetically by the localized name.
     */
    public Vector<CountriesDTO> getAll(String language) {

        Vector<CountriesDTO> countries = new Vector<CountriesDTO>();
        this.open();

        // Same fallback as in getCountry: unsupported language codes become "en".
        if (!language.equals("es") && !language.equals("fr")
                && !language.equals("en")
                && !language.equals("pt") && !language.equals("de")
                && !language.equals("it")) {

            language = "en";
        }

        // No selection, so the whole table is read; ordering uses the chosen language column.
        Cursor cursor = this.database
                .query(TABLE,
                        new String[]{KEY_ID, KEY_NUMERIC, KEY_LCODE,
                                KEY_SCODE, KEY_MCC, KEY_COIN,
                                KEY_PREFIX, language}, null, null,
                        null, null, language + " ASC");

        // An empty table gives an empty Vector.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                String numeric = cursor.getString(cursor
                        .getColumnIndex(KEY_NUMERIC));
                String lcode = cursor.getString(cursor
                        .getColumnIndex(KEY_LCODE));
                String scode = cursor.getString(cursor
                        .getColumnIndex(KEY_SCODE));
                String countryMcc = cursor.getString(cursor
                        .getColumnIndex(KEY_MCC));
                String coin = cursor.getString(cursor
                        .getColumnIndex(KEY_COIN));

                String prefix = cursor
                        .getString(cursor.getColumnIndex(KEY_PREFIX));
                String name = cursor.getString(cursor
                        .getColumnIndex(language));

                CountriesDTO country = new CountriesDTO(id, numeric, lcode,
                        scode, countryMcc, coin, prefix, name);

                countries.addElement(country);
            }
        }
        if (cursor != null)
            cursor.close();
        // Each call opens and closes its own handle, so consecutive calls stay independent.
        this.close();
        return countries;

    }

    /**
     * Looks up countries whose dialing prefix equals the given number.
     */
    public Vector<CountriesDTO> getCountryByPrefix(int value, String language) {

        Vector<CountriesDTO> countries = new Vector<CountriesDTO>();
        this.open();

        if (!language.equals("es") && !language.equals("fr")
                && !language.equals("en")
                && !language.equals("pt") && !language.equals("de")
                && !language.equals("it")) {

            language = "en";
        }

        // LIKE without wildcards acts as equality here, so prefix 34 matches only rows whose
        // prefix is exactly "34", not "340".
        Cursor cursor = this.database
                .query(TABLE,
                        new String[]{KEY_ID, KEY_NUMERIC, KEY_LCODE,
                                KEY_SCODE, KEY_MCC, KEY_COIN,
                                KEY_PREFIX, language}, KEY_PREFIX
                                + " LIKE '" + value + "'", null, null,
                        null, KEY_PREFIX + " ASC");

        // No match gives an empty Vector, which getCountryByPrefix in CountryDetector turns into
        // null.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                String numeric = cursor.getString(cursor
                        .getColumnIndex(KEY_NUMERIC));
                String lcode = cursor.getString(cursor
                        .getColumnIndex(KEY_LCODE));
                String scode = cursor.getString(cursor
                        .getColumnIndex(KEY_SCODE));
                String countryMcc = cursor.getString(cursor
                        .getColumnIndex(KEY_MCC));
                String coin = cursor.getString(cursor
                        .getColumnIndex(KEY_COIN));

                String prefix = cursor
                        .getString(cursor.getColumnIndex(KEY_PREFIX));
                String name = cursor.getString(cursor
                        .getColumnIndex(language));

                CountriesDTO country = new CountriesDTO(id, numeric, lcode,
                        scode, countryMcc, coin, prefix, name);

                countries.addElement(country);
            }
        }
        if (cursor != null)
            cursor.close();
        // The database is closed even when no rows were found, since open ran unconditionally.
        this.close();
        return countries;

    }

}
