package com.veldato.controlmovil.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.VeldatoApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * Version-dependent settings keyed on VeldatoApplication.apptype and appcontinent, and on the
 * "country" prefix stored in default preferences.
 */
public class Version {
	
	private Context context;
	
	private String[] countriesNames;
	private int[] countriesPrefix;
	
	public Version(Context context){
		this.context = context;

		this.countriesPrefix = null;
		this.countriesNames = null;
	}
	
	/**
	 * Obtiene un lista con los nombres de los países
	 * según la versión
	 * @return
	 */
	public String[] getCountries(){
		// Built once per instance and cached; later calls return the same array, so a changed
		// country list needs a new Version.
		if (this.countriesNames == null){
			CountryDetector countryDetector = new CountryDetector(context);
			Vector<CountriesDTO> countries = countryDetector.getAllCountries();
			
			countriesNames = new String[countries.size()];
			
			for (int i=0;i<countries.size();i++){
				countriesNames[i] = countries.get(i).getName();
			}
		}
		
		return countriesNames;
	}
	
	/**
	 * Obtiene un lista con los prefijos de los números
	 * de los países, según la versión
	 * @return
	 */
	public int[] getCountriesValues(){
		if (this.countriesPrefix == null){
			CountryDetector countryDetector = new CountryDetector(context);
			Vector<CountriesDTO> countries = countryDetector.getAllCountries();
			
			countriesPrefix = new int[countries.size()];
			
			for (int i=0;i<countries.size();i++){
				// Every prefix must be numeric, or parseInt throws NumberFormatException.
				countriesPrefix[i] = Integer.parseInt(countries.get(i).getPrefix());
			}
		}
		
		return countriesPrefix;
	}
	
	/**
	 * Obtiene los nombre de los operadores por prefijo de país
	 * @return
	 */
	public String[] getOperatorsByCountry(){
		String[] OPERATORS_ARRAY = new String[0];
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Countries without a case, such as 506, yield an empty array rather than null.
		int country_current = preferences.getInt("country", 34); //Por defecto, España

		switch (country_current) {
		case 34:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_es);
			break;
		case 351:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_pt);
			break;
		case 44:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_gb);
			break;
		case 33:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_fr);
			break;
		case 52:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_mx);
			break;
		case 54:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_ar);
			break;
		case 55:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_br);
			break;
		case 57:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_co);
			break;
		case 58:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_ve);
			break;
		default:
			break;
		}

		return OPERATORS_ARRAY;
	}
	
	/**
	 * Obtiene los códigos de los operadores según el
	 * prefijo del país seleccionado
	 * @return
	 */
	public String[] getOperatorsCodesByCountry(){
		// The returned array is meant to line up index by index with getOperatorsByCountry.
		String[] OPERATORS_CODE_ARRAY = new String[0];
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		int country_current = preferences.getInt("country", 34); //Por defecto, España
		
		switch (country_current) {
		case 34:
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_es);
			break;
		case 351:
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_pt);
			break;
		case 44:
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_gb);
			break;
		case 33:
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_fr);
			break;
		case 52:
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_mx);
			break;
		case 54:
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_ar);
			break;
		case 55:
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_br);
			break;
		case 57:
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_co);
			break;
		case 58:
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_ve);
			break;
		default:
			break;
		}
		
		return OPERATORS_CODE_ARRAY;
	}
	
	/**
	 * Obtiene los nombre de los operadores en un hash, key: operador,
	 * value, cód. operador
	 * @return
	 */
	public HashMap<String, String> getOperatorsHash(){
		HashMap<String, String> operators = new HashMap<String, String>();
		
		String[] OPERATORS_ARRAY = new String[0];
		String[] OPERATORS_CODE_ARRAY = new String[0];
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		int country_current = preferences.getInt("country", 34); //Por defecto, España

		switch (country_current) {
		case 34:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_es);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_es);
			break;
		case 351:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_pt);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_pt);
			break;
		case 44:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_gb);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_gb);
			break;
		case 33:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_fr);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_fr);
			break;
		case 52:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_mx);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_mx);
			break;
		case 54:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_ar);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_ar);
			break;
		case 55:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_br);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_br);
			break;
		case 57:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_co);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_co);
			break;
		case 58:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_ve);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_ve);
			break;
		default:
			break;
		}

		// The codes array must have at least as many entries as the names array, or the loop
		// throws ArrayIndexOutOfBoundsException. Duplicate names keep the last code.
		int ARRAY_SIZE = OPERATORS_ARRAY.length;
		
		for (int i=0;i<ARRAY_SIZE;i++){
			operators.put(OPERATORS_ARRAY[i], OPERATORS_CODE_ARRAY[i]);
		}
		
		return operators;
	}

	/**
	 * Obtiene el operador según el código
	 * @param code
	 * @return
	 */
	public String getOperatorByCode(String code){
		String rvalue = "";
		
		String[] OPERATORS_ARRAY = new String[0];
		String[] OPERATORS_CODE_ARRAY = new String[0];
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		int country_current = preferences.getInt("country", 34); //Por defecto, España

		switch (country_current) {
		case 34:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_es);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_es);
			break;
		case 351:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_pt);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_pt);
			break;
		case 44:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_gb);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_gb);
			break;
		case 33:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_fr);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_fr);
			break;
		case 52:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_mx);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_mx);
			break;
		case 54:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_ar);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_ar);
			break;
		case 55:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_br);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_br);
			break;
		case 57:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_co);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_co);
			break;
		case 58:
			OPERATORS_ARRAY = context.getResources().getStringArray(R.array.operators_ve);
			OPERATORS_CODE_ARRAY = context.getResources().getStringArray(R.array.operators_codes_ve);
			break;
		default:
			break;
		}

		// A substring match; the first code in array order wins, so a code contained in a later
		// one must come after it. Only the stored codes are lower-cased; code is matched as given
		// and must not be null.
		boolean find = false;
		int ARRAY_SIZE=OPERATORS_CODE_ARRAY.length;
		int i=0;
		while (i<ARRAY_SIZE && !find){
			if (code.contains(OPERATORS_CODE_ARRAY[i].toLowerCase())){
				find = true;
			}else{
				i++;
			}
		}

		// "Otro" is also returned for a country with no case, since both arrays stay empty.
		if (!find){
			rvalue = "Otro";
		}else{
			rvalue = OPERATORS_ARRAY[i];
		}
		
		return rvalue;
	}
	
	/**
	 * Obtiene los recursos para el locale indicado
	 * @param locale
	 * @return
	 */
	public Resources getResourcesByLocale(String locale){
		// The configuration is copied, so the context's own configuration is left unchanged.
		Configuration conf_tmp = new Configuration(context.getResources().getConfiguration());
		conf_tmp.locale = new Locale(locale);
		DisplayMetrics metrics_tmp = new DisplayMetrics();

		return new Resources(context.getAssets(), metrics_tmp, conf_tmp);
	}
	
	/**
	 * Indica si la versión actual es la versión demo
	 * @return
	 */
	public boolean isDemoVersion(){
		if (VeldatoApplication.apptype == 4){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Indica si la sección "Acerca de" está activa
	 * según la versión de la aplicación
	 * @return
	 */
	public boolean isAboutActive(){
		if (VeldatoApplication.apptype == 4 || VeldatoApplication.apptype == 1){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Indica si la versión permite ver las estadísticas
	 * @return
	 */
	public boolean isStatsEnabled(){
		// True for apptype 1 only in continent 2, and for apptype 4 in any continent.
		if (VeldatoApplication.appcontinent == 2 && VeldatoApplication.apptype == 1){
			return true;
		}else if (VeldatoApplication.apptype == 4){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Indica si la versión permite la comparación de datos, solo PRO América
	 * Latina
	 * @return
	 */
	public boolean isComparatorEnabled(){
		// The initial true is always overwritten: the result is true only when appcontinent is 2
		// and apptype is 1.
		boolean rvalue = true;
		
		//América Latina
		if (VeldatoApplication.appcontinent == 2){ 
			//Versiones Pro
			if (VeldatoApplication.apptype == 1){ 
				rvalue = true;
				//Resto de versiones
			}else{
				rvalue = false;
			}
			//Resto de continentes
		}else{
			rvalue = false;
		}
		
		return rvalue;
	}

	/**
	 * Obtiene el símbolo de la moneda
	 * @return
	 */
	public String getCoin(){
		String coin = "";
		int country = 34; //Por defecto, España
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		country = preferences.getInt("country", 34);
		
		switch (country) {
		case 34:
			coin = context.getString(R.string.euro);
			break;
		case 351:
			coin = context.getString(R.string.euro);
			break;
		case 44:
			coin = context.getString(R.string.pound);
			break;
		case 33:
			coin = context.getString(R.string.euro);
			break;
		case 52:
			coin = context.getString(R.string.dollar);
			break;
		case 57:
			coin = context.getString(R.string.dollar);
			break;
		case 58:
			coin = context.getString(R.string.dollar);
			break;
		case 506:
			coin = context.getString(R.string.colones);
			break;
		default:
			// Countries without a case, 54 and 55 among them, read the stored "coin" string,
			// falling back to the dollar string.
			coin = preferences.getString("coin", context.getResources().getString(R.string.dollar));
			break;
		}
		
		return coin;
	}
	
	/**
	 * Coloca el texto correspondiente según
	 * el idioma y el tipo de servicio
	 * @param billingName
	 * @param service
	 * 1 -> llamadas, 2 -> sms, 3 -> datos, 8 -> mms
	 * @return
	 */
	public String getTitleByCountry(String billingName, int service){
		String title = "";
		int country = 34; //España por defecto
		
		// The layout depends on the display language, not the stored country, so cases 33, 52, 57
		// and 58 are never reached. getDisplayLanguage is rendered in the default locale, so
		// "Français" matches only when that locale is French.
		if (Locale.getDefault().getDisplayLanguage().contains("English")){
			country = 44; 
		}else if (Locale.getDefault().getDisplayLanguage().contains("Français")){
			country = 351; //Se muestra como Europa
		}else{
			country = 34; //España, se muestra como Europa
		}
		
		// An unknown service leaves title empty, so the result for Spanish is a leading space plus
		// billingName, e.g. " Plan".
		switch (service) {
		case 1: // 1 -> calls
			title = context.getResources().getString(R.string.calls);
			break;
		case 2: // 2 -> sms
			title = context.getResources().getString(R.string.sms);
			break;
		case 3: // 3 -> data
			title = context.getResources().getString(R.string.data);
			break;
		case 8: //8 -> mms
			title = context.getResources().getString(R.string.mms);
			break;
		default:
			break;
		}
		
		switch (country) {
		case 34: // Euro -> Poner el número después
			title += " " + billingName;
			break;
		case 351:
			title += " " + billingName;
			break;
		case 33:
			title += " " + billingName;
			break;
		// For billingName "Plan" and service 2 this gives "Plan " followed by the sms string.
		case 44: // Libra -> Poner el número antes
			title = billingName + " " + title;
			break;
		case 52:
			break;
		case 57:
			break;
		case 58:
			break;
		default:
			break;
		}
		
		return title;
	}

	/**
	 * Devuelve si una versión va a lanzar o no traker de Operador 
	 * Brasil 55
	 * México 52
	 * @return
	 */
	public boolean isTrackerOperatorActivated(){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The -1 default means false when no country has been stored.
		int country = preferences.getInt("country", -1);
		
		return (country == 55 || country == 52);
	}
	
	/**
	 * Obtiene el número de pasos del wizard de configuración
	 * según la versión
	 * Europa = 5 pasos
	 * América = 5 pasos
	 * @return
	 */
	public int getWizardPages(){
		// An unknown continent gives 0 pages.
		int steps = 0;
		
		switch (VeldatoApplication.appcontinent) {
		case 1: // Europe
			steps = 5;
			break;
		case 2: // America
			steps = 5;
			break;
		default:
			steps = 0;
			break;
		}
		return steps;
	}
	
	/**
	 * Obtiene el icono para la acción del coste acumulado
	 * según país seleccionado
	 * @return
	 */
	public int getCostIcon(){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		int country_current = preferences.getInt("country", 34); //España por defecto

		// The dollar icon is also the fallback for any unlisted country.
		int id_actionbar = R.drawable.actionbar_dollar;
		
		switch (country_current) {
		case 34:
			id_actionbar = R.drawable.actionbar_euro;
			break;
		case 351:
			id_actionbar = R.drawable.actionbar_euro;
			break;
		case 44:
			id_actionbar = R.drawable.actionbar_pound; 
			break;
		case 33:
			id_actionbar = R.drawable.actionbar_euro;
			break;
		case 52:
			id_actionbar = R.drawable.actionbar_dollar; 
			break;
		case 54:
			id_actionbar = R.drawable.actionbar_dollar; 
			break;
		case 55:
			id_actionbar = R.drawable.actionbar_realbrasil;
			break;
		case 57:
			id_actionbar = R.drawable.actionbar_dollar; 
			break;
		case 58:
			id_actionbar = R.drawable.actionbar_bolivar;
			break;
		case 506:
			id_actionbar = R.drawable.actionbar_colon;
			break;
		default:
			break;
		}	
		

		return id_actionbar;
	}
	
	/**
	 * Formatea el coste según el país
	 * @return
	 */
	public String formatCost(double balance){
		// Negative balances are shown as zero. String.format uses the default locale, so the
		// decimal separator may be a comma: 1234.5 for country 34 gives "1234.50 " plus the euro
		// string, or "1234,50 " plus the euro string.
		if (balance < 0){
			balance = 0;
		}
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		int country_current = preferences.getInt("country", 34); //España por defecto
		String price = "";

		switch (country_current) {
		case 34:
			price = String.format("%.2f", balance) + " " + context.getString(R.string.euro);
			break;
		case 351:
			price = String.format("%.2f", balance) + " " + context.getString(R.string.euro);
			break;
		case 44:
			price = String.format("%.2f", balance) + " " + context.getString(R.string.pound); 
			break;
		case 33:
			price = String.format("%.2f", balance) + " " + context.getString(R.string.euro);
			break;
		case 52:
			price = context.getString(R.string.dollar) + " " + String.format("%.2f", balance); 
			break;
		case 54:
			price = context.getString(R.string.dollar) + " " + String.format("%.2f", balance); 
			break;
		case 55:
			price = context.getString(R.string.dollar) + " " + String.format("%.2f", balance);
			break;
		case 57:
			price = context.getString(R.string.dollar) + " " + String.format("%.2f", balance); 
			break;
		case 58:
			price = context.getString(R.string.dollar) + " " + String.format("%.2f", balance);
			break;
		case 506:
			price = context.getString(R.string.colones) + " " + String.format("%.2f", balance);
			break;
		default:
			// No symbol and no fixed decimals here: 3 gives "3.0", 0.125 gives "0.125".
			price = Double.toString(balance);
			break;
		}
		
		return price;
	}
	
	/**
	 * Obtiene la versión de la aplicación
	 * @return
	 */
	public int getVersion(){
		// Stays 0 if the package cannot be found.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {}
		
		return versionCode;
	}
	
	/**
	 * Obtiene el link para la versión de google play PRO
	 * @return
	 */
	public String getGooglePlayProUrl(){
		// Empty for every combination except apptype 3 in continents 1 and 2.
		String url = "";
		
		if (VeldatoApplication.appcontinent == 1 && VeldatoApplication.apptype == 3){ //Version gratuita Europa
			url = "https://play.google.com/store/apps/details?id=com.veldato.pro";
		}else if (VeldatoApplication.appcontinent == 2 && VeldatoApplication.apptype == 3){ //Version gratuita America
			url = "https://play.google.com/store/apps/details?id=com.veldato.controlmovil";
		}
		
		return url;
	}
	
	/**
	 * Obtiene el link de google play para descargar la versión 
	 * actual
	 * @return
	 */
	public String getGooglePlayUrl(){
		// Empty for any combination not listed, including every apptype 4 build.
		String url = "";
		if (VeldatoApplication.appcontinent == 1 && VeldatoApplication.apptype == 3){ //Version gratuita Europa 
			url = "https://play.google.com/store/apps/details?id=com.veldato";
		}else if (VeldatoApplication.appcontinent == 2 && VeldatoApplication.apptype == 3){ //Version gratuita America 
			url = "https://play.google.com/store/apps/details?id=com.veldato.mx";
		}else if (VeldatoApplication.appcontinent == 2 && VeldatoApplication.apptype == 1){ //Pro 
			url = "https://play.google.com/store/apps/details?id=com.veldato.controlmovil";
		}
		return url;
	}
	
	/**
	 * Los ajustes de alarmas son editables o no
	 * @return
	 */
	public boolean isEditableAlarms(){
		boolean edit = true;
		
		if (VeldatoApplication.appcontinent == 2 && VeldatoApplication.apptype == 3){ //Version gratuita America 
			edit = false;
		}
		
		return edit;
	}
	
	/**
	 * Se puede exportar el fichero
	 * @return
	 */
	public boolean isShowExportFile(){
		boolean export = true;
		
		if (VeldatoApplication.appcontinent == 2 && VeldatoApplication.apptype == 3){ //Version gratuita America 
			export = false;
		}
		
		return export;
	}
	
	/**
	 * Obtiene el changelog según la versión de la aplicación
	 * @return
	 */
	public int getChangelogBody(){
		// Europe free is both the default and the first case. The apptype 4 check can sit last
		// because the earlier branches need apptype 3 or 1.
		int resource = R.string.changelog_body_europe_free;
		
		if (VeldatoApplication.appcontinent == 1 && VeldatoApplication.apptype == 3){ //Version gratuita 
			resource = R.string.changelog_body_europe_free;
		}else if (VeldatoApplication.appcontinent == 2 && VeldatoApplication.apptype == 3){ //Version gratuita America 
			resource = R.string.changelog_body_america_free;
		}else if (VeldatoApplication.appcontinent == 2 && VeldatoApplication.apptype == 1){ //Version Pro America
			resource = R.string.changelog_body_america_pro;
		}else if (VeldatoApplication.apptype == 4){
			resource = R.string.empty;
		}
		
		return resource;
	}
}
