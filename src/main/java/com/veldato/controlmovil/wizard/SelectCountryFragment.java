/*
 * Activity that lists countries and stores the user's choice before moving on to the wizard. Row
 * names come from Version.getCountries, and row flags come from the CountryDetector list at the
 * same position, so the two lists must share one order. The tapped position also indexes
 * Version.getCountriesValues. A click saves that value, looks up the matching country to save its
 * coin and ISO code, and then opens MainWizardActivity.
 */
package com.veldato.controlmovil.wizard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.resources.CountriesDTO;
import com.veldato.controlmovil.resources.CountryDetector;
import com.veldato.controlmovil.resources.Version;
import com.veldato.controlmovil.statics.PreferencesFields;

import java.util.Vector;

public class SelectCountryFragment extends Activity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private CountryAdapter adapter;
	private Version version;
	private ListView listView;
	private Context context;
	/**
	 * Detector entries, indexed by row position to pick each row's flag; in onCreate a local array
	 * of names shadows this field.
	 */
	private Vector<CountriesDTO> countries;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view_exports_fragment_content);
		context = this;
		version = new Version(context);
		CountryDetector countryDetector = new CountryDetector(context);
		countries = countryDetector.getAllCountries();
		// This local array of names, not the field, feeds the adapter.
		String[] countries = version.getCountries();
		adapter = new CountryAdapter(context, countries);
		listView = (ListView) findViewById(R.id.listView_export);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// Single choice lets setItemChecked in onItemClick highlight just the tapped row.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	/**
	 * Plain method, not a lifecycle callback: it builds the same list in a freshly inflated
	 * layout. It reads version, so onCreate must have run first; it returns null if inflation
	 * yields no view.
	 */
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(
				R.layout.main_view_exports_fragment_content, null);
		if (view != null) {
			String[] countries = version.getCountries();
			adapter = new CountryAdapter(context, countries);
			listView = (ListView) view.findViewById(R.id.listView_export);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(this);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		listView.setItemChecked(position, true);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Names and values share positions; for example, tapping row 3 stores values[3] and looks
		// up the country with that prefix.
		int[] values = version.getCountriesValues();

		// Each of the three writes commits on its own, so the country value is already saved when
		// the lookup below runs.
		prefs.edit().putInt(PreferencesFields.KEY_COUNTRY, values[position])
				.commit();

		CountryDetector countryDetector = new CountryDetector(context);
		final CountriesDTO countriesDTO = countryDetector
				.getCountryByPrefix(values[position]);
		prefs.edit().putString("coin", countriesDTO.getCoin()).commit();
		prefs.edit()
				.putString(PreferencesFields.KEY_COUNTRY_ISO,
						countriesDTO.getScode()).commit();

		Intent intent = new Intent(context, MainWizardActivity.class);

		context.startActivity(intent);
		// finish removes the picker, so back from the wizard does not return to it.
		finish();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves the long press unconsumed.
		return false;
	}

	// HOLDER DEL BLOQUE
	static class CountryBlockViewHolder {
		TextView country;
		ImageView flag;
	}

	// ADAPTADOR DE LOS BLOQUES
	public class CountryAdapter extends ArrayAdapter<String> {
		private final String[] values;

		public CountryAdapter(Context context, String[] values) {
			super(context, 0);

			this.values = values;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CountryBlockViewHolder holder;

			// A new row is inflated and its views are cached; a recycled row reuses the holder
			// stored in its tag.
			if (convertView == null) {
				holder = new CountryBlockViewHolder();

				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.wizard_country_item, null);

				holder.country = (TextView) convertView
						.findViewById(R.id.country_name);
				holder.flag = (ImageView) convertView.findViewById(R.id.flag);

				convertView.setTag(holder);

			} else {

				holder = (CountryBlockViewHolder) convertView.getTag();
			}

			String item = values[position];
			// A null name leaves the row's text and flag as they were.
			if (item != null) {

				holder.country.setText(values[position]);
				String flagname = countries.get(position).getScode();
				// "do" is a reserved word, so its flag drawable is named "do_"
				if (flagname.equals("do"))
					flagname += "_";
				// getIdentifier returns 0 when no drawable has that name, so unknown codes show
				// the _unknown flag.
				int resourceID = getResources().getIdentifier(flagname,
						"drawable", context.getPackageName());
				if (resourceID > 0)
					holder.flag.setImageDrawable(context.getResources()
							.getDrawable(resourceID));
				else
					holder.flag.setImageDrawable(context.getResources()
							.getDrawable(R.drawable._unknown));
			}

			return convertView;

		}

		@Override
		public int getCount() {
			return values.length;
		}

		@Override
		public String getItem(int item) {

			return values[item];
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}
	}
}
