/*
 * Scans for Bluetooth LE devices, lists those whose names start with "ORC2LE", and returns the one
 * the user taps to the calling activity. onCreate sets up the toolbar, starts the OBKBleScanner
 * with a callback, then builds the list. Each scan result replaces the shared device list and
 * refreshes both the adapter and the empty-state label. Tapping a row stops the scan, puts the
 * device in the result intent and finishes. onDestroy stops the scan as well.
 */
package kr.co.telbera.openrider.service.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.belnolix.oneblekit.Common.Ble.OBKBleScanner.OBKBleScanner;
import com.belnolix.oneblekit.Common.Ble.OBKBleScanner.OBKBleScannerCallBack;
import com.belnolix.oneblekit.Common.Devices.OBKBleDevice;

import java.util.ArrayList;
import java.util.List;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity;

public class SettingScannerActivity extends BaseAppCompatActivity {
    private static final String TAG = "SettingScannerActivity";
    /**
     * Sent as the result code, not a request code, when a device is chosen.
     */
    public static int SCAN_ACTIVITY_BACK = 1001;
    private OBKBleScanner m_scanner;
    /**
     * Static, so the list outlives a single activity instance; each scan result replaces it and a
     * selection clears it.
     */
    private static List<OBKBleDevice> m_deviceArray = new ArrayList<OBKBleDevice>();
    private ListView m_deviceListView;
    private BaseAdapter m_deviceAdapter;
    private TextView tvNoDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_scanner);

        //액션바 설정
        setLayoutActionbar();

        //实例化OBKBleScanner对象
        m_scanner = new OBKBleScanner();

        //设置为固定信号
        m_scanner.setRealTimeMode(false);

        //设置扫描设备信号值
        m_scanner.setScanRssi(-80);

        //用回调函数m_bleScannerCallBack开始扫描
        m_scanner.startScan(m_bleScannerCallBack);

        initView();
    }

    /**
     * 액션바 설정
     */
    private void setLayoutActionbar(){
        // Toolbar setup failures are only logged, leaving the screen without the custom back
        // button and title.
        try{
            Toolbar actToolbar = (Toolbar)findViewById(R.id.actionbar_toolbar);

            // 뒤로가기 버튼
            ImageButton btnBack = (ImageButton)actToolbar.findViewById(R.id.actionbar_btn_img_back);
            btnBack.setOnClickListener(view -> onBackPressed());

            // 타이틀
            TextView tvTitle = (TextView)actToolbar.findViewById(R.id.actionbar_img_tv_title);
            tvTitle.setText(getString(R.string.setting_cyclingcomputer_title));

            setSupportActionBar(actToolbar);
            ActionBar act = getSupportActionBar();
            act.setDisplayHomeAsUpEnabled(false); // 액션바 아이콘 죽이기
            act.setDisplayShowTitleEnabled(false); // 액션바에 표시되는 제목의 표시 유무를 설정함
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops scanning when the activity is destroyed, whether or not a selection already
        // stopped it.
        super.onDestroy();

        //停止扫描
        m_scanner.stopScan();
    }

    private void initView() {
        tvNoDevice =(TextView) findViewById(R.id.scanner_tv_no_device);

        m_deviceListView = (ListView) findViewById(R.id.scanner_list);
        // The adapter reads the shared list directly, so notifyDataSetChanged is needed after each
        // replacement for the rows to update.
        m_deviceAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return m_deviceArray.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = getLayoutInflater();
                View view = convertView;
                // A recycled row is reused; a new one is inflated only when none is offered.
                if (view == null) {
                    view = inflater.inflate(R.layout.list_item_ble_device, null);
                }

                OBKBleDevice dv = m_deviceArray.get(position);

                TextView name = (TextView) view.findViewById(R.id.list_text_name);

                // Each row shows the device name and its signal strength separated by two spaces,
                // e.g. "ORC2LE01  -65".
                name.setText(dv.getDeviceName() + "  " + dv.getDeviceRssi());

                return view;
            }
        };

        m_deviceListView.setAdapter(m_deviceAdapter);
        m_deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scanning stops first, then the tapped device's Bluetooth object goes back to the
                // caller under the "bluetooth" extra.
                m_scanner.stopScan();
                OBKBleDevice dv = m_deviceArray.get(position);

                Intent intent = new Intent();
                intent.putExtra("bluetooth", dv.getBleDevice());
                setResult(SCAN_ACTIVITY_BACK, intent);

                // Clearing the shared list keeps the chosen device out of the next opening of this
                // screen until a new scan reports it again.
                m_deviceArray.clear();
                m_deviceAdapter.notifyDataSetChanged();
                finish();
            }
        });
    }

    /**
     * 액션바 백버튼 클릭
     * @param v
     */
    public void backAction(View v){
        finish();
    }

    private OBKBleScannerCallBack initBleScannerCallBack() {
        return new OBKBleScannerCallBack() {
            @Override
            public void bleScanAvailable(Boolean enable, OBKBleScanner bleScanner) {

            }

            @Override
            public void bleScanResult(List<OBKBleDevice> deviceArray, OBKBleScanner bleScanner) {
                // A new list is built on each result rather than filtering in place, so the
                // scanner's own list is left untouched.
                List<OBKBleDevice> filteredArray = new ArrayList<>();
                // Only devices whose name starts with "ORC2LE" are listed; devices with no name are
                // skipped.
                for (int i = 0; i < deviceArray.size(); i++) {
                    String deviceName = deviceArray.get(i).getDeviceName();
                    if (deviceName != null && deviceName.startsWith("ORC2LE")) {
                        filteredArray.add(deviceArray.get(i));
                    }
                }
                m_deviceArray = filteredArray;
                m_deviceAdapter.notifyDataSetChanged();


                // Visibility is changed only when it differs, so the "no device" label shows
                // exactly when the filtered list is empty.
                if (filteredArray.size() > 0) {
                    if (tvNoDevice.getVisibility() != View.GONE)
                        tvNoDevice.setVisibility(View.GONE);
                } else {
                    if (tvNoDevice.getVisibility() == View.GONE) {
                        tvNoDevice.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    /**
     * Created by a field initializer, so it already exists when onCreate passes it to startScan.
     */
    private OBKBleScannerCallBack m_bleScannerCallBack = initBleScannerCallBack();
}
