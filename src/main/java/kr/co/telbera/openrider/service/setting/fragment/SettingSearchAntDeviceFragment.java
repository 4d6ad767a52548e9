/*
 * Runs an ANT+ multi-device search for one device type and lists the results in a dialog so the
 * user can pick one. getInstance stores an integer type code in the arguments, onCreate reads it
 * back, and onCreateDialog builds the list and starts the first scan. startScan turns the code
 * into a DeviceType filter and opens a MultiDeviceSearch. Its callbacks add found devices and
 * update their signal strength on the UI thread. The mIsScanning flag decides whether the bottom
 * button cancels the dialog or starts a new scan. The host activity must implement
 * OnDeviceSelectedListener; it receives the chosen device, a cancel or a failure reason, each
 * tagged with the type code.
 */
package kr.co.telbera.openrider.service.setting.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dsi.ant.plugins.antplus.pcc.MultiDeviceSearch;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

import java.util.ArrayList;
import java.util.EnumSet;

import kr.co.telbera.openrider.R;

/**
 * Activities that contain this fragment must implement the
 * {@link kr.co.telbera.openrider.service.setting.fragment.SettingSearchAntDeviceFragment.OnDeviceSelectedListener} interface
 * to handle interaction events.
 * Use the {@link SettingSearchAntDeviceFragment#getInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingSearchAntDeviceFragment extends DialogFragment {

    public static final String BUNDLE_KEY = "com.dsi.ant.antplus.pluginsampler.multidevicesearch.bundle";
    public static final String EXTRA_KEY_MULTIDEVICE_SEARCH_RESULT = "com.dsi.ant.antplus.pluginsampler.multidevicesearch.result";

    public static final String FILTER_KEY = "com.dsi.ant.antplus.pluginsampler.multidevicesearch.filter";

    ArrayList<MultiDeviceSearchResultWithRSSI> mFoundDevices = new ArrayList<MultiDeviceSearchResultWithRSSI>();

    private OnDeviceSelectedListener mListener;
    private AntDeviceListAdapter mAdapter;
    private Button mScanButton;
    /**
     * True from startScan until a search timeout; while it is true the bottom button cancels the
     * dialog instead of scanning.
     */
    private boolean mIsScanning = false;
    /**
     * Type code from the arguments, mapped in startScan: 1 is speed-and-cadence, 2 heart rate, 3
     * speed and 4 cadence. It is also passed back with every listener call.
     */
    private int deviceType = 0;

    /**
     * Holds the search most recently opened by startScan; onDestroyView closes it.
     */
    MultiDeviceSearch mSearch;

    public static SettingSearchAntDeviceFragment getInstance(Context context, int antPlusDeviceType) {

        SettingSearchAntDeviceFragment antDeviceFragment = new SettingSearchAntDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ANT_PLUS_DEVICE_TYPE, antPlusDeviceType);
        antDeviceFragment.setArguments(bundle);
        return antDeviceFragment;
    }

    public SettingSearchAntDeviceFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once with a RuntimeException when the host does not implement
        // OnDeviceSelectedListener.
        if (context instanceof OnDeviceSelectedListener) {
            mListener = (OnDeviceSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    private static final String ANT_PLUS_DEVICE_TYPE = "ant_plus_device_type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by getInstance. When the key is missing, deviceType stays 0,
        // which startScan maps to an empty filter.
        Bundle args = getArguments();
        if (args.containsKey(ANT_PLUS_DEVICE_TYPE)) {
            deviceType = args.getInt(ANT_PLUS_DEVICE_TYPE);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_setting_search_ant_device, null);
        ListView deviceListView = (ListView) dialogView.findViewById(android.R.id.list);
        deviceListView.setEmptyView(dialogView.findViewById(android.R.id.empty));
        mAdapter = new AntDeviceListAdapter(getActivity());
        deviceListView.setAdapter(mAdapter);
        builder.setTitle(getString(R.string.popup_ant_pair_title));
        final AlertDialog dialog = builder.setView(dialogView).create();

        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The dialog is dismissed before the listener is told. Only device rows reach this
                // code, because the adapter enables clicks on TYPE_ITEM rows alone, so getItem
                // returns a device wrapper here.
                dialog.dismiss();
                // getItem shifts by one for the title row, so position 2 yields the second found
                // device.
                MultiDeviceSearchResultWithRSSI device = (MultiDeviceSearchResultWithRSSI) mAdapter.getItem(position);
                mListener.onDeviceSelectedAnt(device.mDevice, deviceType);
            }
        });

        mScanButton = (Button) dialogView.findViewById(R.id.action_cancel);

        //while scanning the button cancels the dialog, otherwise it starts a new scan
        mScanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (view.getId() == R.id.action_cancel) {
                    // While scanning, cancelling goes through onCancel and reports
                    // onDialogCanceledAnt; after a timeout the same button starts a new search.
                    if (mIsScanning) {
                        dialog.cancel();
                    } else {
                        startScan();
                    }
                }
            }
        });

        // A scan starts only when the dialog is first created, and it must come after mAdapter and
        // mScanButton exist because startScan uses both. When the dialog is rebuilt from saved
        // state, no search is opened here and the button starts one when pressed.
        if (savedInstanceState == null) {
            startScan();
        }

        return dialog;

    }


    private void startScan() {
        // Clearing first means each scan lists only the devices found in that run.
        mAdapter.clearDevices();
        mIsScanning = true;
        mScanButton.setText(getString(R.string.common_btn_cancle));
        // Example: deviceType 3 adds only BIKE_SPD, and a code outside 1 to 4 leaves the set
        // empty.
        EnumSet<DeviceType> deviceSet = EnumSet.noneOf(DeviceType.class);
        if (deviceType == 1) deviceSet.add(DeviceType.BIKE_SPDCAD);
        else if (deviceType == 3) deviceSet.add(DeviceType.BIKE_SPD);
        else if (deviceType == 4) deviceSet.add(DeviceType.BIKE_CADENCE);
        else if (deviceType == 2) deviceSet.add(DeviceType.HEARTRATE);
        // Each call opens a new MultiDeviceSearch and stores it in mSearch; mCallback and
        // mRssiCallback receive its events.
        mSearch = new MultiDeviceSearch(getActivity(), deviceSet, mCallback, mRssiCallback);
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached from the button's dialog.cancel() and from a back press.
        mListener.onDialogCanceledAnt(deviceType);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From API 23 the Context overload binds the listener, so this Activity overload does the
        // same work only on lower API levels.
        if (Build.VERSION.SDK_INT < 23) {
            if (activity instanceof OnDeviceSelectedListener) {
                mListener = (OnDeviceSelectedListener) activity;
            } else {
                throw new RuntimeException(activity.toString()
                        + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Closes the search opened by startScan when the dialog's view is torn down; mSearch is
        // null if no scan was ever started.
        if (mSearch != null) {
            mSearch.close();
        }
        super.onDestroyView();
    }

    /**
     * Every callback carries the fragment's type code next to its result.
     */
    public interface OnDeviceSelectedListener {
        void onDeviceSelectedAnt(com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch.MultiDeviceSearchResult device, int antPlusType);

        void onDialogCanceledAnt(int antPlusType);

        void onCanceledReason(RequestAccessResult resultCode, int antPlusType);
    }

    public class MultiDeviceSearchResultWithRSSI {
        public com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch.MultiDeviceSearchResult mDevice;
        /**
         * Starts at Integer.MIN_VALUE and is replaced by the first onRssiUpdate for this result.
         */
        public int mRSSI = Integer.MIN_VALUE;
    }


    private MultiDeviceSearch.SearchCallbacks mCallback = new MultiDeviceSearch.SearchCallbacks() {
        @Override
        public void onDeviceFound(com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch.MultiDeviceSearchResult deviceFound) {
            // Wraps each found result with its own signal-strength slot. The adapter appends it on
            // the UI thread and does not check whether the result is already listed.
            MultiDeviceSearchResultWithRSSI deviceNew = new MultiDeviceSearchResultWithRSSI();
            deviceNew.mDevice = deviceFound;

            if (deviceFound.isAlreadyConnected()) {
                mAdapter.addBondedDevice(deviceNew);
            } else {
                mAdapter.addBondedDevice(deviceNew);
            }
        }

        @Override
        public void onSearchStopped(RequestAccessResult reason) {
            // On timeout the button goes back to a search label and the flag clears, so the next
            // press rescans instead of cancelling.
            if (reason == RequestAccessResult.SEARCH_TIMEOUT) {
                if (mIsScanning) {
                    mScanButton.setText(getString(R.string.common_btn_search));
                    mIsScanning = false;
                }

            } else if (reason == RequestAccessResult.USER_CANCELLED || reason == RequestAccessResult.SUCCESS) {

            } else {
                // Any other stop reason is reported to the host with the type code, and the dialog
                // is dismissed.
                mListener.onCanceledReason(reason, deviceType);
                dismiss();

            }
        }

        @Override
        public void onSearchStarted(MultiDeviceSearch.RssiSupport supportMode) {
            if (supportMode == MultiDeviceSearch.RssiSupport.UNAVAILABLE) {

            } else if (supportMode == MultiDeviceSearch.RssiSupport.UNKNOWN_OLDSERVICE) {

            }
        }

    };

    private MultiDeviceSearch.RssiCallback mRssiCallback = new MultiDeviceSearch.RssiCallback() {
        @Override
        public void onRssiUpdate(final int resultId, final int rssi) {
            try {
                // Posted to the UI thread because it changes adapter rows and calls
                // notifyDataSetChanged. If the fragment is detached, getActivity returns null and
                // the resulting exception is caught and printed.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (MultiDeviceSearchResultWithRSSI existingDevice : mAdapter.getList()) {
                            // Rows are matched by search result ID. The first match is updated and
                            // the loop stops, and an ID with no row is ignored.
                            if (existingDevice.mDevice.resultID == resultId) {
                                existingDevice.mRSSI = rssi;
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };


    /**
     * Row layout: position 0 is a title, followed by one row per found device, or a single
     * placeholder row when there are none.
     */
    public class AntDeviceListAdapter extends BaseAdapter {
        private final Context mContext;
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_EMPTY = 2;

        ArrayList<MultiDeviceSearchResultWithRSSI> myItems = new ArrayList<>();

        public AntDeviceListAdapter(Context context) {
            mContext = context;
        }

        public ArrayList<MultiDeviceSearchResultWithRSSI> getList() {
            return myItems;
        }

        public void addBondedDevice(final MultiDeviceSearchResultWithRSSI device) {
            try {
                // Posting to the UI thread lets search callbacks add rows wherever they run, with
                // the list change and notify both on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myItems.add(device);
                        notifyDataSetChanged();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }


        @Override
        public boolean isEnabled(int position) {
            // Only device rows are clickable, so the title and placeholder rows never reach the
            // item click listener.
            return getItemViewType(position) == TYPE_ITEM;
        }

        @Override
        public int getCount() {
            // Example: with no devices there are 2 rows, a title and a placeholder. With three
            // devices there are 4 rows, and positions 1 to 3 map to myItems indexes 0 to 2.
            return myItems.isEmpty() ? 2 : 1 + myItems.size();
        }

        @Override
        public Object getItem(int position) {
            if (position == 0) {
                // The title row's item is a string resource ID, which getView reads back as an int
                // for the label.
                return R.string.popup_ant_pair_pairable;
            }
            if (position == getCount() - 1 && myItems.isEmpty()) {
                // The placeholder row returns the TYPE_EMPTY constant instead of a device; that
                // row is disabled, so it is never cast.
                return TYPE_EMPTY;
            }
            return myItems.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void clearDevices() {
            myItems.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_TITLE;
            } else if (position == getCount() - 1 && myItems.isEmpty()) {
                return TYPE_EMPTY;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must match the three TYPE constants so the ListView recycles each convertView only
            // into rows of its own type.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            final int viewType = getItemViewType(position);

            switch (viewType) {
                case TYPE_ITEM: {
                    ViewHolder holder;
                    // A new row gets a ViewHolder in its tag, and a recycled row already carries
                    // one. That is why the holder is read from the tag afterwards in both cases.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.list_item_ant_device_row, parent, false);
                        holder = new ViewHolder();
                        holder.name = convertView.findViewById(R.id.name);
                        holder.address = convertView.findViewById(R.id.address);
                        holder.rssi = convertView.findViewById(R.id.rssi);
                        convertView.setTag(holder);
                    }
                    MultiDeviceSearchResultWithRSSI device = (MultiDeviceSearchResultWithRSSI) getItem(position);
                    holder = (ViewHolder) convertView.getTag();
                    // The name line shows the string form of the device type, and the address line
                    // shows the ANT device number.
                    String deviceTypeName = device.mDevice.getAntDeviceType().toString();
                    holder.name.setText(deviceTypeName);
                    holder.address.setText(String.valueOf(device.mDevice.getAntDeviceNumber()));

                    // Example: an RSSI of -50 gives (-50 + 127) × 100 / 147 ≈ 52.4, which is cast
                    // down to level 52. A value of -1000 hides the icon instead.
                    if (device.mRSSI != -1000) {
                        // maps the RSSI range -127..20 dBm onto a 0..100 image level
                        final float rssiToDisplayFloat = (device.mRSSI + 127.0f) * 100.0f / (20 + 127);
                        final int rssiToDisplay = (int) rssiToDisplayFloat;
                        holder.rssi.setImageLevel(rssiToDisplay);
                        holder.rssi.setVisibility(View.VISIBLE);
                    } else {
                        holder.rssi.setVisibility(View.GONE);
                    }
                    break;
                }

                case TYPE_TITLE: {
                    // The title text is set only when the view is inflated; since there is one
                    // title row, a recycled title view already shows the same label.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.device_list_title, parent, false);
                        ((TextView) convertView).setText((int) getItem(position));
                    }
                    break;
                }

                case TYPE_EMPTY: {
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.device_list_empty, parent, false);
                    }
                    break;
                }
            }

            return convertView;
        }

        private class ViewHolder {
            private TextView name;
            private TextView address;
            private ImageView rssi;
        }
    }

}
