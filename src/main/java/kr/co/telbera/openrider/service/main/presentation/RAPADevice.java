/*
 * Runs a serial link over USB to one attached device and exchanges framed messages with it.
 * connect picks the first attached device, finds a driver through the default prober or
 * CustomProber, asks for USB permission if needed, opens the port and starts a reader thread. If
 * permission has to be requested, connect returns at that point, and a later connect call does the
 * opening. In both directions a frame is STX, then ASCII hex characters, then ETX: the reader
 * decodes the characters into bytes for the IDataReceive listener, and send encodes bytes the same
 * way. Status text is shown as toasts posted to the main thread, so any thread may report.
 */
package kr.co.telbera.openrider.service.main.presentation;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.SerialInputOutputManager;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;

public class RAPADevice {

    /**
     * The same action string is used in the receiver's filter and in the permission PendingIntent,
     * which is how the grant result reaches this class.
     */
    private static final String INTENT_ACTION_GRANT_USB = "RAPADEVICE.GRANT_USB";

    /**
     * Timeouts in milliseconds for the port's write and read calls; a read waits at most this
     * long, which also limits how soon the reader notices a disconnect.
     */
    private static final int WRITE_WAIT_MILLIS = 2000;
    private static final int READ_WAIT_MILLIS = 2000;

    private static final byte STX = 0x02;
    private static final byte ETX = 0x03;

    private IDataReceive mDataReceive;

    private Activity mBaseActivity;

    /**
     * Moves from Unknown to Requested in connect, then to Granted or Denied in the receiver.
     * Permission is requested only while the value is Unknown, so once an answer has arrived,
     * connect does not ask again.
     */
    private UsbPermission usbPermission = UsbPermission.Unknown;

    private Handler mainLooper;
    private BroadcastReceiver broadcastReceiver;
    private SerialInputOutputManager usbIoManager;
    private UsbSerialPort usbSerialPort;

    /**
     * Loop condition of the reader thread; disconnect clears it, so the loop ends once the current
     * read returns.
     */
    private boolean connected = false;

    Thread readThread;

    /**
     * Holds the characters of the frame being received across reads, so a frame split over several
     * reads is still assembled. RecvIdx counts them; both are touched only on the reader thread.
     */
    private Queue<Byte> receiveData = new LinkedList<>();
    private int RecvIdx = 0;

    private enum UsbPermission {Unknown, Requested, Granted, Denied}

    public UsbSerialPort GetSerialDevice() {
        return usbSerialPort;
    }

    public void SetOnDataReceiveListener(IDataReceive dataReceive) {
        mDataReceive = dataReceive;
    }

    public RAPADevice(Activity baseActivity) {
        mBaseActivity = baseActivity;
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals(INTENT_ACTION_GRANT_USB)) {
                    usbPermission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                            ? UsbPermission.Granted : UsbPermission.Denied;
                }
            }
        };

        // The receiver is registered at construction so that a grant result arriving after connect
        // has returned is still recorded.
        mBaseActivity.registerReceiver(broadcastReceiver, new IntentFilter(INTENT_ACTION_GRANT_USB));
    }

    public void connect() {
        UsbManager usbManager = (UsbManager) mBaseActivity.getSystemService(Context.USB_SERVICE);
        // When several USB devices are attached, the one taken is whichever the device map yields
        // first.
        UsbDevice[] devices = usbManager.getDeviceList().values().toArray(new UsbDevice[0]);
        UsbDevice device = devices.length > 0 ? devices[0] : null;
        if(device == null) {
            status("connection failed: device not found");
            return;
        }
        UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(device);
        if(driver == null) {
            driver = CustomProber.getCustomProber().probeDevice(device);
        }
        if(driver == null) {
            status("connection failed: no driver for device");
            return;
        }
        usbSerialPort = driver.getPorts().get(0);
        UsbDeviceConnection usbConnection = usbManager.openDevice(driver.getDevice());
        // Permission is requested only when opening failed, no request was made before and
        // permission is missing; the method then returns without connecting.
        if(usbConnection == null && usbPermission == UsbPermission.Unknown && !usbManager.hasPermission(driver.getDevice())) {
            usbPermission = UsbPermission.Requested;
            PendingIntent usbPermissionIntent = PendingIntent.getBroadcast(mBaseActivity, 0, new Intent(INTENT_ACTION_GRANT_USB), 0);
            usbManager.requestPermission(driver.getDevice(), usbPermissionIntent);
            return;
        }
        if(usbConnection == null) {
            if (!usbManager.hasPermission(driver.getDevice()))
                status("connection failed: permission denied");
            else
                status("connection failed: open failed");
            return;
        }

        try {
            usbSerialPort.open(usbConnection);
            // 115200 baud, 8 data bits, 1 stop bit, no parity.
            usbSerialPort.setParameters(115200, 8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE);
            status("connected");
            connected = true;

            readThread = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        while(connected) {
                            try {
                                byte[] buffer = new byte[2048];

                                int len = usbSerialPort.read(buffer, READ_WAIT_MILLIS);

                                for(int i = 0; i < len; i++) {
                                    // An STX throws away any partial frame, so characters received
                                    // before a new STX never reach the listener.
                                    if(buffer[i] == STX) {
                                        receiveData.clear();
                                        RecvIdx = 0;
                                    }
                                    else if(buffer[i] == ETX) {
                                        // ETX decodes the queued characters two per byte: "0AFF"
                                        // gives RecvIdx 4 and the bytes 0x0A, 0xFF.
                                        byte[] send_data = asciitohex(RecvIdx);

                                        // A decoded frame of exactly four bytes never reaches the
                                        // listener; it only raises a toast when bytes 2 and 3
                                        // equal the character codes of 'E' and 'R'.
                                        if(send_data.length == 4) {
                                            if(send_data[2] == 'E' && send_data[3] == 'R') {
                                                status("데이터 처리오류");
                                            }
                                        } else {
                                            // The listener runs on the reader thread. The
                                            // speedometer preference is read again for every
                                            // frame, so frames pass only while it equals 1.
                                            if(mDataReceive != null && new PreferenceUtilSpeedometer(mBaseActivity).getSpeedoMeterState() == 1) {
                                                mDataReceive.OnReceive(send_data);
                                            }
                                        }
                                    } else {
                                        receiveData.add(buffer[i]);
                                        RecvIdx++;
                                    }
                                }
                            } catch (IOException e) {
                                status("connection lost: " + e.getMessage());
                                disconnect();
                            }
                        }
                    }
                }
            );

            readThread.start();
        }
        catch (Exception e) {
            status("connection failed: " + e.getMessage());
            disconnect();
        }
    }

    // turns the queued ASCII hex characters into bytes, two characters per byte
    private byte[] asciitohex(int length){
        // An odd character count drops the last character: 5 characters give 2 bytes, and the
        // fifth is cleared below.
        byte[] hex = new byte[length / 2];

        int offset = 0;
        while (offset < hex.length && receiveData.size() >= 2) {
            int tem1 = receiveData.poll();
            int tem2 = receiveData.poll();

            // The high nibble comes first, then the low one; a character that is not a hex digit
            // counts as 0, so 'F','3' gives 0xF3 and 'G','3' gives 0x03.
            if(tem1 >= '0' && tem1 <= '9') {
                hex[offset] = (byte)((tem1 - '0') << 4);
            }
            else if(tem1 >= 'A' && tem1 <= 'F') {
                hex[offset] = (byte)((tem1 - 'A' + 10) << 4);
            }
            else if(tem1 >= 'a' && tem1 <= 'f') {
                hex[offset] = (byte)((tem1 - 'a' + 10) << 4);
            }
            else {
                hex[offset] = 0;
            }

            if(tem2 >= '0' && tem2 <= '9') {
                hex[offset] |= (byte)((tem2 - '0') & 0xf);
            }
            else if(tem2 >= 'A' && tem2 <= 'F') {
                hex[offset] |= (byte)((tem2 - 'A' + 10) & 0xf);
            }
            else if(tem2 >= 'a' && tem2 <= 'f') {
                hex[offset] |= (byte)((tem2 - 'a' + 10) & 0xf);
            }
            else {
                hex[offset] |= 0;
            }

            offset++;
        }
        receiveData.clear();
        return hex;
    }

    private void status(String str) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mBaseActivity, str, Toast.LENGTH_SHORT).show();
            }
        }, 0L);
    }

    /**
     * connected is cleared first so the reader stops, and then the port is closed; the toast is
     * posted even if nothing was open.
     */
    public void disconnect() {
        connected = false;
        if(usbIoManager != null) {
            usbIoManager.stop();
        }
        usbIoManager = null;
        if(usbSerialPort != null) {
            try {
                usbSerialPort.close();
            } catch (IOException ignored) {}
        }
        usbSerialPort = null;
        status("disconnected");
    }

    /**
     * Encodes each byte as two uppercase hex characters between STX and ETX in a 512-byte buffer,
     * so data may hold at most 255 bytes; {0x1A} becomes STX '1' 'A' ETX.
     */
    public void send(byte[] data) {
        int len = 0;
        byte[] sendData = new byte[512];

        sendData[len++] = STX;
        for(int i = 0; i < data.length; i++)
        {
            // The mask after the shift removes the sign extension of negative bytes: 0xF3 (-13)
            // shifts to -1, masks to 15, and 15 + 55 gives 'F'. Digits below 10 add 48 to reach
            // '0' to '9'.
            if(((data[i] >> 4) & 0x0f) >= 10) {
                sendData[len++] = (byte)(((data[i] >> 4) & 0xf) + 55);
            } else {
                sendData[len++] = (byte)(((data[i] >> 4) & 0xf) + 48);
            }

            if((data[i] & 0xf) >= 10) {
                sendData[len++] = (byte)((data[i] & 0xf) + 55);
            } else {
                sendData[len++] = (byte)((data[i] & 0xf) + 48);
            }
        }
        sendData[len++] = ETX;

        try {
            usbSerialPort.write(sendData, WRITE_WAIT_MILLIS);
        } catch (IOException e) {
            status("send meesage failed: " + e.getMessage());
        }
    }
}
