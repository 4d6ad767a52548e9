/*
 * Feeds a ListView that shows Bluetooth devices in two sections. Bonded devices come first under a
 * "paired" title, and scanned devices follow under a "pairable" title. Callers push devices in
 * through addBondedDevice, addOrUpdateDevice and updateRssiOfBondedDevice, and each change calls
 * notifyDataSetChanged. getCount, getItemViewType and getItem all compute the same position layout
 * from the two list sizes. getView then inflates or reuses a title, device or empty row for each
 * position.
 */
package kr.co.telbera.openrider.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.ble.ExtendedBluetoothDevice;

public class BleDeviceListAdapter extends BaseAdapter {
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_ITEM = 1;
	private static final int TYPE_EMPTY = 2;

	private final ArrayList<ExtendedBluetoothDevice> mListBondedValues = new ArrayList<ExtendedBluetoothDevice>();
	private final ArrayList<ExtendedBluetoothDevice> mListValues = new ArrayList<ExtendedBluetoothDevice>();
	private final Context mContext;
	/**
	 * This is one shared instance; its address field is overwritten on each RSSI update and then
	 * used as the search key.
	 */
	private final ExtendedBluetoothDevice.AddressComparator comparator = new ExtendedBluetoothDevice.AddressComparator();

	public BleDeviceListAdapter(final Context context) {
		mContext = context;
	}

	public void addBondedDevice(final ExtendedBluetoothDevice device) {
		mListBondedValues.add(device);
		notifyDataSetChanged();
	}

	public void updateRssiOfBondedDevice(final String address, final int rssi) {
		comparator.address = address;
		// ArrayList.indexOf calls the comparator's equals on each stored device, so the match is
		// decided by AddressComparator using the address set just above.
		final int i = mListBondedValues.indexOf(comparator);
		if (i >= 0) {
			final ExtendedBluetoothDevice previousDevice = mListBondedValues
					.get(i);
			previousDevice.rssi = rssi;

			notifyDataSetChanged();
		}
	}
	public void addOrUpdateDevice(final ExtendedBluetoothDevice device) {
		// Equality here comes from ExtendedBluetoothDevice.equals. A device already listed as
		// bonded is ignored, so it never shows up twice.
		if (mListBondedValues.contains(device)) // No updates for bonded devices
			return;


		final int i = mListValues.indexOf(device);
		if (i >= 0) {
			final ExtendedBluetoothDevice previousDevice = mListValues.get(i);
			// Only the RSSI is refreshed; other fields keep their first-seen values.
			previousDevice.rssi = device.rssi;
			notifyDataSetChanged();
		} else {
			mListValues.add(device);
			notifyDataSetChanged();
		}
	}

	public void clearDevices() {
		// Only the scanned list is cleared; bonded devices stay listed.
		mListValues.clear();
		notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(final int position) {
		// Only device rows can be clicked; titles and the empty placeholder cannot.
		return getItemViewType(position) == TYPE_ITEM;
	}

	@Override
	public int getItemViewType(final int position) {
		if (position == 0) {
			return TYPE_TITLE;
		}

		// With b bonded devices, position b+1 is the "pairable" title. When there are no bonded
		// devices, position 0 is that title instead.
		if (!mListBondedValues.isEmpty()
				&& position == mListBondedValues.size() + 1) {
			return TYPE_TITLE;
		}

		// With no scanned devices, the last position is the "empty" placeholder.
		if (position == getCount() - 1 && mListValues.isEmpty()) {
			return TYPE_EMPTY;
		}

		return TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		// Three view types mean a recycled view handed back is always of the same type as the row
		// being built.
		return 3;
	}

	@Override
	public int getCount() {
		// Example: 2 bonded and 3 scanned gives c1=3 and c2=4, so the count is 7. With none of
		// either, the result is 2: one title and one empty row.
		final int c1 = mListBondedValues.size() + 1;
		final int c2 = mListValues.isEmpty() ? 2 : mListValues.size() + 1;
		return c1 == 1 ? c2 : c1 + c2;
	}

	@Override
	public Object getItem(final int position) {
		final int c1 = mListBondedValues.size() + 1;
		final boolean noBonded = mListBondedValues.isEmpty();
		if (noBonded)
			return position == 0 ? R.string.popup_bluetooth_pair_pairable : mListValues
					.get(position - 1);

		if (position == 0)
			return R.string.popup_bluetooth_pair_paired;
		if (position < c1)
			return mListBondedValues.get(position - 1);
		if (position == c1)
			return R.string.popup_bluetooth_pair_pairable;

		// With c1=3, position 5 maps to mListValues index 5-3-1=1.
		return mListValues.get(position - c1 - 1);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View view0,
			final ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = view0;
		final int type = getItemViewType(position);
		switch (type) {
		case TYPE_TITLE: {
			if (view == null) {
				view = inflater.inflate(R.layout.device_list_title, parent,
						false);
			}
			final TextView titleView = (TextView) view;
			// For a title row, getItem returns a string resource id, and setText(int) resolves it.
			titleView.setText((Integer) getItem(position));
			break;
		}

		case TYPE_ITEM: {
			if (view == null) {
				view = inflater.inflate(R.layout.device_list_row, parent, false);
				final ViewHolder holder = new ViewHolder();
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.address = (TextView) view.findViewById(R.id.address);
				holder.rssi = (ImageView) view.findViewById(R.id.rssi);
				view.setTag(holder);
			}

			final ExtendedBluetoothDevice item = (ExtendedBluetoothDevice) getItem(position);
			final ViewHolder holder = (ViewHolder) view.getTag();

			String name = item.name;

			if(name != null) {
				// the DFU device is shown as "R1 Sensor"
				if (name.equals("OR-DFU")) {
					name = "R1";
					holder.name.setText(name + " Sensor");
				}
				else {
					holder.name.setText(name);
				}
			} else {
				// A device with no name falls back to its address.
				holder.name.setText(item.device.getAddress());
			}
			holder.address.setText(item.device.getAddress());

			// A bonded device whose RSSI is -1000 gets no signal icon.
			if (item.isBonded && item.rssi == -1000) {
				holder.rssi.setVisibility(View.GONE);
			} else {
				// Maps an RSSI of -127..20 onto 0..100. For example, -60 gives 100*67/147 = 45.6,
				// which is cut to 45.
				final int rssiPercent = (int) (100.0f * (127.0f + item.rssi) / (127.0f + 20.0f));
				holder.rssi.setImageLevel(rssiPercent);
				holder.rssi.setVisibility(View.VISIBLE);
			}
			break;
		}

		case TYPE_EMPTY: {
			if (view == null)
				view = inflater
						.inflate(R.layout.device_list_empty, parent, false);
			// do nothing
			break;
		}
		}
		return view;
	}

	private class ViewHolder {
		/**
		 * These fields are cached on the row's tag so that a recycled row needs no findViewById.
		 */
		private TextView name;
		private TextView address;
		private ImageView rssi;
	}
}
