/*
 * Shows a list of countries and reports the one the user taps. onCreate pairs two string-array
 * resources, names and codes, into a JSONArray of objects holding countryName and countryCode, and
 * gives that array to CountryListAdapter. The adapter draws each row and shows a check image on
 * the row whose code equals the code given to the constructor. A row tap reads that row's code,
 * stores it, sends it to the callback and dismisses the dialog.
 */
package kr.co.telbera.openrider.service.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogCountry;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogCountry extends Dialog
{
	private Context context;
	
	private ListView lvCountries;
	
	private String strCountryCode;
	private InterfaceDialogCountry interfaceDialogCountry;
	
	public DialogCountry(Context context, String strCountryCode, InterfaceDialogCountry interfaceDialogCountry)
	{
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.strCountryCode = strCountryCode;
		this.interfaceDialogCountry = interfaceDialogCountry;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.1f;
        getWindow().setAttributes(layoutParams);
		
		setContentView(R.layout.dialog_country);
		
		// With a speedometer state of 4 the dialog can't be cancelled, which leaves a row tap as
		// the way to close it.
		if(new PreferenceUtilSpeedometer(context).getSpeedoMeterState() == 4)
		{
			setCancelable(false);
		}
		
		String[] arrCountries = context.getResources().getStringArray(R.array.profile_country_names);
		String[] arrCountryCodes = context.getResources().getStringArray(R.array.profile_country_codes);
		JSONArray jaCountrys = new JSONArray();
		// The loop runs over the codes array and pairs each code with the name at the same index.
		// An entry that throws is logged and left out of the list; this happens, for example, when
		// the names array is shorter.
		for(int i = 0; i < arrCountryCodes.length; i++)
		{
			try
			{
				JSONObject joCountry = new JSONObject();
				joCountry.put("countryName", arrCountries[i].toString());
				joCountry.put("countryCode", arrCountryCodes[i].toString());
				jaCountrys.put(joCountry);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		lvCountries = (ListView)findViewById(R.id.dialog_country_lv_countries);
		lvCountries.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lvCountries.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				try
				{
					// The adapter holds the JSONObjects built above, so the cast matches what it
					// returns.
					JSONObject item = (JSONObject)parent.getAdapter().getItem(position);
					// A row that fails the countryCode check is ignored and the dialog stays open.
					if(OpenriderUtil.isHasJSONData(item, "countryCode"))
					{
						strCountryCode = item.getString("countryCode");
						interfaceDialogCountry.onClickFinish(strCountryCode);
						dismiss();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		lvCountries.setAdapter(new CountryListAdapter(context, jaCountrys));
	}
	
	/**
	 * Binds one JSONObject per row, reading its fields by the same keys the dialog used to build
	 * the array.
	 */
	public class CountryListAdapter extends BaseJsonAdapter
	{
		public CountryListAdapter(Context context, JSONArray jaDatas)
		{
			super(context, jaDatas);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// Standard view recycling: a new row is inflated only when no old one is offered. Its
			// child views are cached in a ViewHolder tag, so later reuse skips findViewById.
			if(convertView == null)
			{
				convertView = inflater.inflate(R.layout.list_item_country, parent, false);
				holder = new ViewHolder();
				holder.tvCountryName = (TextView)convertView.findViewById(R.id.list_item_country_tv_country_name);
				holder.ivCountry = (ImageView)convertView.findViewById(R.id.list_item_country_iv_country);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}
			
			try
			{
				JSONObject item = getItem(position);
				if(OpenriderUtil.isHasJSONData(item, "countryName"))
				{
					holder.tvCountryName.setText(item.getString("countryName"));
				}
				else
				{
					holder.tvCountryName.setText(item.getString(""));
				}
				
				// Every branch sets the check image's visibility explicitly, because a recycled
				// row may still show the mark from the item it held before. With strCountryCode
				// equal to some code c, only the rows whose countryCode is c show the image.
				if(OpenriderUtil.isHasJSONData(item, "countryCode"))
				{
					if(strCountryCode.equals(item.getString("countryCode")))
					{
						holder.ivCountry.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.ivCountry.setVisibility(View.INVISIBLE);
					}
				}
				else
				{
					holder.ivCountry.setVisibility(View.INVISIBLE);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			return convertView;
		}
		
		private class ViewHolder
		{
			public TextView tvCountryName;
			public ImageView ivCountry;
		}
	}
}
