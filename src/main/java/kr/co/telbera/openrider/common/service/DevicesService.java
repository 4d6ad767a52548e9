/*
 * Bridges ANT+ bike and heart-rate sensors to the rest of the app as a started Android service.
 * Connect and disconnect requests arrive as start-intent extras or as global broadcasts, and each
 * one opens or releases one of four plugin connections, keyed by a device type: 1 combined
 * speed/cadence, 2 heart rate, 3 speed, 4 cadence. Sensor callbacks feed sendBroadCastCrank and
 * sendBroadCastWheel, which read and write the shared speedometer and setting preferences, keep
 * cadence and speed statistics while a ride is active, and publish the results through
 * LocalBroadcastManager. Access failures, dead devices and device-state changes are also
 * broadcast, and some of them trigger an automatic reconnect with the device number stored in
 * preferences.
 */
package kr.co.telbera.openrider.common.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeCadencePcc;
import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeSpeedDistancePcc;
import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.BatteryStatus;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusBikeSpdCadCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusLegacyCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import java.math.BigDecimal;
import java.util.EnumSet;

import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;

public class DevicesService extends Service {

    float wheelSize = 0;
    /**
     * Latest calculated speed from whichever speed sensor is connected, as a float from the
     * plugin's calculated-speed event. sendBroadCastWheel reads it rather than computing ride
     * speed itself, so the wheel broadcast always uses the most recent value this field holds.
     */
    float speed = 0;

    //ANT+ TYPE_CSC
    AntPlusBikeCadencePcc bcPcc = null;
    /**
     * Handle returned by requestAccess for the combined sensor; it is kept so resetPccCad can
     * close a request that is still pending, not only a connection that has succeeded.
     */
    PccReleaseHandle<AntPlusBikeCadencePcc> bcReleaseHandle = null;
    /**
     * Speed side of a combined speed/cadence sensor, opened from the cadence connection's
     * subscribeToEvents on the same device number; it has no reconnect of its own and is released
     * together with bcPcc in resetPccCad.
     */
    AntPlusBikeSpeedDistancePcc bsPcc = null;
    PccReleaseHandle<AntPlusBikeSpeedDistancePcc> bsReleaseHandle = null;

    //ANT+ TYPE_SPEED
    AntPlusBikeSpeedDistancePcc speedPcc = null;
    PccReleaseHandle<AntPlusBikeSpeedDistancePcc> speedReleaseHandle = null;

    //ANT+ TYPE_CADENCE
    AntPlusBikeCadencePcc cadencePcc = null;
    PccReleaseHandle<AntPlusBikeCadencePcc> cadenceReleaseHandle = null;

    //ANT+ TYPE_HR
    AntPlusHeartRatePcc hrPcc = null;
    PccReleaseHandle<AntPlusHeartRatePcc> hrReleaseHandle = null;


    /**
     * Ride-mode wheel tracking, where -1 means no baseline yet: the first value anchors distance,
     * and the last value and time filter out repeated readings and detect a counter rollback.
     */
    private long mFirstWheelRevolutions = -1;
    private long mLastWheelRevolutions = -1;
    private long mLastWheelEventTime = -1;

    /**
     * Separate wheel tracking for the non-ride branch of sendBroadCastWheel, which computes an
     * instant speed from consecutive readings. It is reset independently of the ride-mode values
     * above.
     */
    private long mFirstWheelRevolutionsSpeed = -1;
    private long mLastWheelRevolutionsSpeed = -1;
    private long mLastWheelEventTimeSpeed = -1;

    /**
     * Set first in onDestroy so that device-state callbacks fired while connections are released,
     * and reconnect messages still queued in the handler, do not open new connections.
     */
    private boolean isDestory = false;

    /**
     * Counts consecutive ride-mode readings whose speed exceeds the stored speed by more than 10;
     * sendBroadCastWheel substitutes the stored speed only while this count is below 3.
     */
    private int nLimitCount = 0;


    /**
     * Handles the outcome of a heart-rate access request. Results are reported with device type 2,
     * and the failure codes 1 to 9 follow the order of the case labels below.
     */
    AntPluginPcc.IPluginAccessResultReceiver<AntPlusHeartRatePcc> mHrResultReceiver =
            new AntPluginPcc.IPluginAccessResultReceiver<AntPlusHeartRatePcc>() {

                @Override
                public void onResultReceived(AntPlusHeartRatePcc result, RequestAccessResult resultCode,
                                             DeviceState initialDeviceState) {
                    switch (resultCode) {
                        case SUCCESS:
                            sendBroadCastDeviceState(initialDeviceState, 2);
                            // A successful result can still start out DEAD; in that case the
                            // connection is dropped and requested again at once instead of
                            // subscribing to a pcc that will not deliver data.
                            if (initialDeviceState == DeviceState.DEAD) {
                                reconnect(2);
                                return;
                            }

                            // hrPcc is assigned only here, so connectDevice's hrPcc == null guard
                            // blocks a new request only after a connection has succeeded.
                            hrPcc = result;
                            subscribeToEvents();
                            break;
                        case CHANNEL_NOT_AVAILABLE:
                            sendBroadCastAccessResult(1, 2);
                            break;
                        // A missing adapter and a search timeout are retried immediately through
                        // reconnect, which closes the old handle and asks again if a heart-rate
                        // device number is stored; the other failures are only reported.
                        case ADAPTER_NOT_DETECTED:
                            sendBroadCastAccessResult(2, 2);
                            reconnect(2);
                            break;
                        case BAD_PARAMS:
                            sendBroadCastAccessResult(3, 2);
                            break;
                        case OTHER_FAILURE:
                            sendBroadCastAccessResult(4, 2);
                            break;
                        case DEPENDENCY_NOT_INSTALLED:
                            // This broadcast carries the dependency name and a store link instead
                            // of a device type.
                            sendBroadCastAccessResultDependency(5,
                                    AntPlusBikeCadencePcc.getMissingDependencyName(), "market://details?id=" + AntPlusBikeCadencePcc.getMissingDependencyPackageName());
                            break;
                        case USER_CANCELLED:
                            sendBroadCastAccessResult(6, 2);
                            break;
                        case UNRECOGNIZED:
                            sendBroadCastAccessResult(7, 2);
                            break;
                        case SEARCH_TIMEOUT:
                            sendBroadCastAccessResult(8, 2);
                            reconnect(2);
                            break;
                        // DEVICE_ALREADY_IN_USE has no case here, so for heart rate it is reported
                        // as code 9, while the bike receivers ignore it silently.
                        default:
                            sendBroadCastAccessResult(9, 2);
                            break;
                    }
                }

                private void subscribeToEvents() {
                    hrPcc.subscribeHeartRateDataEvent(new AntPlusHeartRatePcc.IHeartRateDataReceiver() {

                        @Override
                        public void onNewHeartRateData(final long estTimestamp,
                                                       final EnumSet<EventFlag> eventFlags,
                                                       final int heartRate,
                                                       final long heartBeatCount,
                                                       final BigDecimal heartBeatEventTime,
                                                       final AntPlusHeartRatePcc.DataState dataState) {
                            // Each heart-rate event becomes one local broadcast: device type 2,
                            // data type 1 and the computed heart rate; the beat count and event
                            // time are not forwarded.
                            Intent intent = new Intent("ant_plus_data_send");
                            intent.putExtra("ant_plus_device_type", 2);
                            intent.putExtra("extra_ant_plus_data_type", 1);

                            intent.putExtra("extra_ant_hr_heart_rate", heartRate);

                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        }
                    });
                }
            };


    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the service. It turns a delayed message into reconnect(msg.arg1), where arg1 carries
     * the device type.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            reconnect(msg.arg1);
        }
    };


    /**
     * State changes of the combined sensor are broadcast as device type 1. A DEAD state schedules
     * a reconnect 300 ms later through the handler instead of calling reconnect inside this plugin
     * callback.
     */
    AntPluginPcc.IDeviceStateChangeReceiver mDeviceStateChangeReceiverCsc =
            new AntPluginPcc.IDeviceStateChangeReceiver() {
                @Override
                public void onDeviceStateChange(DeviceState newDeviceState) {
                    sendBroadCastDeviceState(newDeviceState, 1);

                    if (newDeviceState == DeviceState.DEAD && !isDestory) {
                        Message message = new Message();
                        message.arg1 = 1;
                        handler.sendMessageDelayed(message, 300);
                    }
                }
            };

    /**
     * Same pattern as the combined-sensor receiver, for the standalone speed sensor (device type
     * 3).
     */
    AntPluginPcc.IDeviceStateChangeReceiver mDeviceStateChangeReceiverSpeed =
            new AntPluginPcc.IDeviceStateChangeReceiver() {
                @Override
                public void onDeviceStateChange(DeviceState newDeviceState) {
                    sendBroadCastDeviceState(newDeviceState, 3);

                    if (newDeviceState == DeviceState.DEAD && !isDestory) {
                        Message message = new Message();
                        message.arg1 = 3;
                        handler.sendMessageDelayed(message, 300);
                    }
                }
            };


    /**
     * Same pattern for the standalone cadence sensor (device type 4).
     */
    AntPluginPcc.IDeviceStateChangeReceiver mDeviceStateChangeReceiverCadence =
            new AntPluginPcc.IDeviceStateChangeReceiver() {
                @Override
                public void onDeviceStateChange(DeviceState newDeviceState) {
                    sendBroadCastDeviceState(newDeviceState, 4);

                    if (newDeviceState == DeviceState.DEAD && !isDestory) {
                        Message message = new Message();
                        message.arg1 = 4;
                        handler.sendMessageDelayed(message, 300);
                    }
                }
            };


    /**
     * Same pattern for the heart-rate monitor (device type 2).
     */
    AntPluginPcc.IDeviceStateChangeReceiver mHrDeviceStateChangeReceiver =
            new AntPluginPcc.IDeviceStateChangeReceiver() {
                @Override
                public void onDeviceStateChange(DeviceState newDeviceState) {
                    sendBroadCastDeviceState(newDeviceState, 2);

                    if (newDeviceState == DeviceState.DEAD && !isDestory) {
                        Message message = new Message();
                        message.arg1 = 2;
                        handler.sendMessageDelayed(message, 300);
                    }
                }
            };

    /**
     * Access result for the combined speed/cadence connection opened by connectAntCsc. A success
     * stores bcPcc and subscribes; the retry rules match the heart-rate receiver, reported with
     * device type 1.
     */
    AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeCadencePcc> mResultReceiverCsc =
            new AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeCadencePcc>() {

                @Override
                public void onResultReceived(AntPlusBikeCadencePcc result, RequestAccessResult resultCode,
                                             DeviceState initialDeviceState) {
                    switch (resultCode) {
                        case SUCCESS:
                            sendBroadCastDeviceState(initialDeviceState, 1);
                            if (initialDeviceState == DeviceState.DEAD) {
                                reconnect(1);
                                return;
                            }

                            bcPcc = result;
                            subscribeToEvents();

                            break;
                        case CHANNEL_NOT_AVAILABLE:
                            sendBroadCastAccessResult(1, 1);
                            break;
                        case ADAPTER_NOT_DETECTED:
                            sendBroadCastAccessResult(2, 1);
                            reconnect(1);
                            break;
                        case BAD_PARAMS:
                            sendBroadCastAccessResult(3, 1);
                            break;
                        case OTHER_FAILURE:
                            sendBroadCastAccessResult(4, 1);
                            break;
                        case DEPENDENCY_NOT_INSTALLED:
                            sendBroadCastAccessResultDependency(5,
                                    AntPlusBikeCadencePcc.getMissingDependencyName(), "market://details?id=" + AntPlusBikeCadencePcc.getMissingDependencyPackageName());
                            break;
                        case USER_CANCELLED:
                            sendBroadCastAccessResult(6, 1);
                            break;
                        case UNRECOGNIZED:
                            sendBroadCastAccessResult(7, 1);
                            break;
                        case SEARCH_TIMEOUT:
                            sendBroadCastAccessResult(8, 1);
                            reconnect(1);
                            break;
                        // Already-in-use sends no broadcast and does not retry, so the connection
                        // simply stays closed.
                        case DEVICE_ALREADY_IN_USE:

                            break;
                        default:
                            sendBroadCastAccessResult(9, 1);
                            break;
                    }
                }


                private void subscribeToEvents() {
                    // Calculated cadence is passed as the second argument of sendBroadCastCrank,
                    // with 0 as the first; in ride mode that first argument is forwarded as the
                    // gear-ratio extra.
                    bcPcc.subscribeCalculatedCadenceEvent(new AntPlusBikeCadencePcc.ICalculatedCadenceReceiver() {
                        @Override
                        public void onNewCalculatedCadence(final long estTimestamp,
                                                           final EnumSet<EventFlag> eventFlags,
                                                           final BigDecimal calculatedCadence) {
                            sendBroadCastCrank(0, calculatedCadence.floatValue());
                        }
                    });

                    // A combined sensor also reports wheel data, which the cadence pcc does not
                    // expose, so a second speed/distance connection is opened on the same ANT
                    // device number.
                    if (bcPcc.isSpeedAndCadenceCombinedSensor()) {
                        // The fourth argument is true, matching the combined-sensor flag. Only
                        // SUCCESS is handled; any other result leaves bsPcc null without a report
                        // or retry.
                        bsReleaseHandle = AntPlusBikeSpeedDistancePcc.requestAccess(getApplicationContext(), bcPcc.getAntDeviceNumber(), 0, true,
                                new AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeSpeedDistancePcc>() {
                                    @Override
                                    public void onResultReceived(AntPlusBikeSpeedDistancePcc result, RequestAccessResult resultCode, DeviceState initialDeviceState) {
                                        switch (resultCode) {
                                            case SUCCESS:
                                                // Raw wheel revolutions drive sendBroadCastWheel,
                                                // while the calculated-speed event below only
                                                // refreshes the speed field that sendBroadCastWheel
                                                // reads.
                                                bsPcc = result;
                                                bsPcc.subscribeRawSpeedAndDistanceDataEvent(new AntPlusBikeSpeedDistancePcc.IRawSpeedAndDistanceDataReceiver() {
                                                    @Override
                                                    public void onNewRawSpeedAndDistanceData(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal timestampOfLastEvent, long cumulativeRevolutions) {
                                                        sendBroadCastWheel(estTimestamp, cumulativeRevolutions);
                                                    }
                                                });

                                                // The wheel circumference is the stored wheel-size
                                                // string parsed as an integer and divided by 1000,
                                                // read once at subscription, so a later wheel-size
                                                // change applies only after reconnecting. A
                                                // non-numeric value throws NumberFormatException
                                                // here.
                                                bsPcc.subscribeCalculatedSpeedEvent(new AntPlusBikeSpeedDistancePcc.CalculatedSpeedReceiver(new BigDecimal(Integer.parseInt(new PreferenceUtilSetting(getApplicationContext()).getWheelSize()) / 1000.f)) {
                                                    @Override
                                                    public void onNewCalculatedSpeed(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal calculatedSpeed) {
                                                        // The plugin's speed is stored unscaled;
                                                        // sendBroadCastWheel multiplies it by 3.6, the
                                                        // factor from metres per second to kilometres per
                                                        // hour.
                                                        DevicesService.this.speed = calculatedSpeed.floatValue();
                                                    }
                                                });
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }, new AntPluginPcc.IDeviceStateChangeReceiver() {

                                    // The speed side reports no state changes, so a dead link is
                                    // detected and recovered only through the cadence connection's
                                    // receiver.
                                    @Override
                                    public void onDeviceStateChange(DeviceState newDeviceState) {

                                    }
                                });
                    } else {
                        bcPcc.subscribeCumulativeOperatingTimeEvent(new AntPlusLegacyCommonPcc.ICumulativeOperatingTimeReceiver() {
                            @Override
                            public void onNewCumulativeOperatingTime(long estTimestamp, EnumSet<EventFlag> eventFlags, long cumulativeOperatingSeconds) {

                            }
                        });

                        bcPcc.subscribeManufacturerAndSerialEvent(new AntPlusLegacyCommonPcc.IManufacturerAndSerialReceiver() {
                            @Override
                            public void onNewManufacturerAndSerial(long estTimestamp, EnumSet<EventFlag> eventFlags, int manufacturerID, int serialNumber) {

                            }
                        });

                        bcPcc.subscribeVersionAndModelEvent(new AntPlusLegacyCommonPcc.IVersionAndModelReceiver() {
                            @Override
                            public void onNewVersionAndModel(long estTimestamp, EnumSet<EventFlag> eventFlags, int hardwareVersion, int softwareVersion, int modelNumber) {

                            }
                        });


                        bcPcc.subscribeBatteryStatusEvent(new AntPlusBikeSpdCadCommonPcc.IBatteryStatusReceiver() {
                            @Override
                            public void onNewBatteryStatus(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal batteryVoltage, BatteryStatus batteryStatus) {

                            }
                        });

                        bcPcc.subscribeMotionAndCadenceDataEvent(new AntPlusBikeCadencePcc.IMotionAndCadenceDataReceiver() {
                            @Override
                            public void onNewMotionAndCadenceData(long estTimestamp, EnumSet<EventFlag> eventFlags, boolean isMoving) {

                            }
                        });
                    }
                }
            };


    /**
     * Access result for the standalone speed sensor (device type 3); the same rules as the
     * combined receiver, with wheel data subscribed in place of cadence.
     */
    AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeSpeedDistancePcc> mResultReceiverSpeed =
            new AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeSpeedDistancePcc>() {

                @Override
                public void onResultReceived(AntPlusBikeSpeedDistancePcc result, RequestAccessResult resultCode,
                                             DeviceState initialDeviceState) {
                    switch (resultCode) {
                        case SUCCESS:
                            sendBroadCastDeviceState(initialDeviceState, 3);
                            if (initialDeviceState == DeviceState.DEAD) {
                                reconnect(3);
                                return;
                            }

                            speedPcc = result;
                            subscribeToEvents();
                            break;
                        case CHANNEL_NOT_AVAILABLE:
                            sendBroadCastAccessResult(1, 3);
                            break;
                        case ADAPTER_NOT_DETECTED:
                            sendBroadCastAccessResult(2, 3);
                            reconnect(3);
                            break;
                        case BAD_PARAMS:
                            sendBroadCastAccessResult(3, 3);
                            break;
                        case OTHER_FAILURE:
                            sendBroadCastAccessResult(4, 3);
                            break;
                        case DEPENDENCY_NOT_INSTALLED:
                            sendBroadCastAccessResultDependency(5,
                                    AntPlusBikeCadencePcc.getMissingDependencyName(), "market://details?id=" + AntPlusBikeCadencePcc.getMissingDependencyPackageName());
                            break;
                        case USER_CANCELLED:
                            sendBroadCastAccessResult(6, 3);
                            break;
                        case UNRECOGNIZED:
                            sendBroadCastAccessResult(7, 3);
                            break;
                        case SEARCH_TIMEOUT:
                            sendBroadCastAccessResult(8, 3);

                            reconnect(3);
                            break;
                        case DEVICE_ALREADY_IN_USE:

                            break;
                        default:
                            sendBroadCastAccessResult(9, 3);
                            break;
                    }
                }

                // Standalone speed follows the same path as the speed side of a combined sensor:
                // raw revolutions go to sendBroadCastWheel and calculated speed goes to the shared
                // speed field.
                private void subscribeToEvents() {
                    speedPcc.subscribeRawSpeedAndDistanceDataEvent(new AntPlusBikeSpeedDistancePcc.IRawSpeedAndDistanceDataReceiver() {
                        @Override
                        public void onNewRawSpeedAndDistanceData(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal timestampOfLastEvent, long cumulativeRevolutions) {
                            sendBroadCastWheel(estTimestamp, cumulativeRevolutions);
                        }
                    });

                    // Same circumference rule as the combined sensor: the wheel-size preference is
                    // parsed and divided by 1000 once, at subscription.
                    speedPcc.subscribeCalculatedSpeedEvent(new AntPlusBikeSpeedDistancePcc.CalculatedSpeedReceiver(new BigDecimal(Integer.parseInt(new PreferenceUtilSetting(getApplicationContext()).getWheelSize()) / 1000.f)) {
                        @Override
                        public void onNewCalculatedSpeed(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal calculatedSpeed) {
                            DevicesService.this.speed = calculatedSpeed.floatValue();
                        }
                    });
                }
            };

    /**
     * Access result for the standalone cadence sensor (device type 4), following the same rules as
     * the combined receiver.
     */
    AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeCadencePcc> mResultReceiverCadence =
            new AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeCadencePcc>() {

                @Override
                public void onResultReceived(AntPlusBikeCadencePcc result, RequestAccessResult resultCode,
                                             DeviceState initialDeviceState) {
                    switch (resultCode) {
                        case SUCCESS:
                            sendBroadCastDeviceState(initialDeviceState, 4);
                            if (initialDeviceState == DeviceState.DEAD) {
                                reconnect(4);
                                return;
                            }

                            cadencePcc = result;
                            subscribeToEvents();
                            break;
                        case CHANNEL_NOT_AVAILABLE:
                            sendBroadCastAccessResult(1, 4);
                            break;
                        case ADAPTER_NOT_DETECTED:
                            sendBroadCastAccessResult(2, 4);
                            reconnect(4);
                            break;
                        case BAD_PARAMS:
                            sendBroadCastAccessResult(3, 4);
                            break;
                        case OTHER_FAILURE:
                            sendBroadCastAccessResult(4, 4);
                            break;
                        case DEPENDENCY_NOT_INSTALLED:
                            sendBroadCastAccessResultDependency(5,
                                    AntPlusBikeCadencePcc.getMissingDependencyName(), "market://details?id=" + AntPlusBikeCadencePcc.getMissingDependencyPackageName());
                            break;
                        case USER_CANCELLED:
                            sendBroadCastAccessResult(6, 4);
                            break;
                        case UNRECOGNIZED:
                            sendBroadCastAccessResult(7, 4);
                            break;
                        case SEARCH_TIMEOUT:
                            sendBroadCastAccessResult(8, 4);
                            reconnect(4);
                            break;
                        case DEVICE_ALREADY_IN_USE:

                            break;
                        default:
                            sendBroadCastAccessResult(9, 4);
                            break;
                    }
                }

                private void subscribeToEvents() {
                    // The cadence is routed through the same sendBroadCastCrank as the combined
                    // sensor. That method picks device type 1 or 4 from the stored addresses, not
                    // from the sensor that produced the value.
                    cadencePcc.subscribeCalculatedCadenceEvent(new AntPlusBikeCadencePcc.ICalculatedCadenceReceiver() {
                        @Override
                        public void onNewCalculatedCadence(final long estTimestamp,
                                                           final EnumSet<EventFlag> eventFlags,
                                                           final BigDecimal calculatedCadence) {
                            sendBroadCastCrank(0, calculatedCadence.floatValue());
                        }
                    });
                }
            };

    /**
     * Receives connect and disconnect requests sent as global broadcasts; each intent carries the
     * same device-type and device-number extras as the start intents.
     */
    private final BroadcastReceiver broadcastReceiverAnt = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            switch (action) {
                case "ant_plus_connect":
                    connectDevice(intent);

                    break;
                case "ant_plus_disconnect":
                    disConnectDevice(intent);

                    break;
            }
        }
    };


    /**
     * The filter holds exactly the two actions that onReceive switches on.
     */
    private static IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ant_plus_connect");
        intentFilter.addAction("ant_plus_disconnect");

        return intentFilter;
    }


    @Override
    public void onDestroy() {
        // Must come before the resets: releasing a pcc can fire a DEAD state change, and with the
        // flag already set no reconnect is scheduled.
        isDestory = true;

        unregisterReceiver(broadcastReceiverAnt);

        // Closes every connection and its pending request handle, including the companion speed
        // connection of a combined sensor.
        resetPccCad();
        resetPccSpeed();
        resetPccCadence();
        resetPccHr();

        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so broadcast connect requests are
        // accepted for the whole lifetime of the service.
        registerReceiver(broadcastReceiverAnt, makeIntentFilter());
    }

    /**
     * Each of the four optional extras holds a nested Intent describing one sensor, and each
     * present one is handed to connectDevice independently. A null start intent connects nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("ant_plus_csc")) {
                Intent intentCsc = intent.getParcelableExtra("ant_plus_csc");
                if (intentCsc != null) {
                    connectDevice(intentCsc);
                }
            }

            if (intent.hasExtra("ant_plus_speed")) {
                Intent intentSpeed = intent.getParcelableExtra("ant_plus_speed");
                if (intentSpeed != null) {
                    connectDevice(intentSpeed);
                }
            }

            if (intent.hasExtra("ant_plus_cadence")) {
                Intent intentCadence = intent.getParcelableExtra("ant_plus_cadence");
                if (intentCadence != null) {
                    connectDevice(intentCadence);
                }
            }

            if (intent.hasExtra("ant_plus_heartrate")) {
                Intent intentHr = intent.getParcelableExtra("ant_plus_heartrate");
                if (intentHr != null) {
                    connectDevice(intentHr);
                }
            }
        }

        // The return value comes from the base Service implementation unchanged.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Starts an access request for the sensor type named by the intent, only when that type has no
     * connected pcc and the device number is non-zero. It then refreshes the wheelSize field from
     * preferences; any exception, including one from the wheel-size parse, is caught and printed.
     */
    private void connectDevice(Intent intent) {
        int deviceType = intent.getIntExtra("ant_plus_device_type", 0);

        try {
            if (deviceType == 1 && bcPcc == null) {
                int deviceNumber = 0;
                try {
                    // The number is tried first as a string extra. A missing string makes parseInt
                    // throw NumberFormatException, which falls back to reading an int extra, so
                    // callers may send either type.
                    deviceNumber = Integer.parseInt(intent.getStringExtra("ant_plus_device_number"));
                } catch (NumberFormatException e) {
                    deviceNumber = intent.getIntExtra("ant_plus_device_number", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean isDual = intent.getBooleanExtra("ant_cad_is_spd_cad", false);

                // Zero means no usable device number, for example when neither extra is present,
                // and no request is made.
                if (deviceNumber != 0) {
                    connectAntCsc(deviceNumber, isDual);
                }
            } else if (deviceType == 3 && speedPcc == null) {
                int deviceNumber = 0;
                try {
                    deviceNumber = Integer.parseInt(intent.getStringExtra("ant_plus_device_number"));
                } catch (NumberFormatException e) {
                    deviceNumber = intent.getIntExtra("ant_plus_device_number", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean isDual = intent.getBooleanExtra("ant_cad_is_spd_cad", false);

                if (deviceNumber != 0) {
                    connectAntSpeed(deviceNumber, isDual);
                }
            } else if (deviceType == 4 && cadencePcc == null) {
                int deviceNumber = 0;
                try {
                    deviceNumber = Integer.parseInt(intent.getStringExtra("ant_plus_device_number"));
                } catch (NumberFormatException e) {
                    deviceNumber = intent.getIntExtra("ant_plus_device_number", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean isDual = intent.getBooleanExtra("ant_cad_is_spd_cad", false);

                if (deviceNumber != 0) {
                    connectAntCadence(deviceNumber, isDual);
                }
            } else if (deviceType == 2 && hrPcc == null) {
                int deviceNumber = 0;
                try {
                    deviceNumber = Integer.parseInt(intent.getStringExtra("ant_plus_device_number"));
                } catch (NumberFormatException e) {
                    deviceNumber = intent.getIntExtra("ant_plus_device_number", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (deviceNumber != 0) {
                    connectHr(deviceNumber);
                }
            }

            //휠 값 저장
            PreferenceUtilSetting preferenceUtilSetting = new PreferenceUtilSetting(getApplicationContext());

            // Runs for every connect intent, including the types that were skipped above, so even
            // an unknown device type refreshes the field.
            wheelSize = Float.valueOf(preferenceUtilSetting.getWheelSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Releases only the connection for the given type; an unknown or missing type (0) does
     * nothing. Type 1 also closes the companion speed connection.
     */
    private void disConnectDevice(Intent intent) {
        int deviceType = intent.getIntExtra("ant_plus_device_type", 0);

        if (deviceType == 1) {
            resetPccCad();
        } else if (deviceType == 3) {
            resetPccSpeed();
        } else if (deviceType == 4) {
            resetPccCadence();
        } else if (deviceType == 2) {
            resetPccHr();
        }
    }


    /**
     * Binding always fails with this exception, so the service is driven only through start
     * intents and the two broadcasts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * Broadcasts the cadence; while riding it also updates the stored cadence statistics.
     */
    public void sendBroadCastCrank(float timestamp, float cumulativeRevolutions) {

        // Preferences are read fresh on every call. Speedometer state 1 is treated as ride mode;
        // any other state broadcasts the raw value without touching the statistics.
        PreferenceUtilSpeedometer preferenceUtilSpeedometer = new PreferenceUtilSpeedometer(getApplicationContext());
        PreferenceUtilSetting preferenceUtilSetting = new PreferenceUtilSetting(getApplicationContext());

        //기기여(운동모드)
        if (preferenceUtilSpeedometer.getSpeedoMeterState() == 1) {

            // A zero or negative cadence is ignored entirely in ride mode: nothing is stored and
            // nothing is broadcast.
            if (cumulativeRevolutions > 0) {

                // Starts from the stored rpm and replaces it only when the new value is between 1
                // and 160 and either the stored rpm is below 60 or the new value is under 1.5
                // times the stored one. With 80 stored, a reading of 100 is accepted (under 120)
                // but 130 is dropped and 80 is kept; with 50 stored, any value up to 160 is
                // accepted.
                int rpm = preferenceUtilSpeedometer.getRpm();

                //이전값과 갑작스럽게 차이가 많이 나면 이전값
                if (cumulativeRevolutions > 0 && cumulativeRevolutions < 161 && (rpm < 60 || (cumulativeRevolutions < rpm * 1.5f))) {
                    rpm = (int) cumulativeRevolutions;
                }

                // A history sequence of -1 is taken to mean no ride record is open, so the
                // filtered rpm is neither stored nor broadcast.
                if (preferenceUtilSpeedometer.getHistorySeq() != -1) {
                    int currentRpm = rpm;
                    int rpmMax = preferenceUtilSpeedometer.getRpmMax();
                    int rpmAvg = preferenceUtilSpeedometer.getRpmAvg();

                    // The filtered value is written back as the new stored rpm, so it becomes the
                    // reference for the next reading's jump check.
                    preferenceUtilSpeedometer.setCyclingDataCadence(currentRpm);
                    preferenceUtilSpeedometer.setRpm(currentRpm);

                    // Max, total and count are updated only for a positive rpm, and they
                    // accumulate across calls in preferences, not in this object.
                    if (currentRpm > 0) {
                        if (currentRpm > rpmMax) {
                            rpmMax = currentRpm;
                            preferenceUtilSpeedometer.setRpmMax(currentRpm);
                        }

                        int rpmTotal = preferenceUtilSpeedometer.getRpmTotal();
                        int rpmTotalCount = preferenceUtilSpeedometer.getRpmTotalCount();

                        rpmTotal = rpmTotal + currentRpm;
                        rpmTotalCount = rpmTotalCount + 1;

                        preferenceUtilSpeedometer.setRpmTotal(rpmTotal);
                        preferenceUtilSpeedometer.setRpmTotalCount(rpmTotalCount);

                        // Integer division, so the average truncates: a total of 170 over 2
                        // readings gives 85, and 171 over 2 also gives 85.
                        if (rpmTotal > 0 && rpmTotalCount > 0) {
                            rpmAvg = rpmTotal / rpmTotalCount;
                        } else {
                            rpmAvg = 0;
                        }
                        preferenceUtilSpeedometer.setRpmAvg(rpmAvg);


                    }
                    Intent intent = new Intent("ant_plus_data_send");

                    // The combined-sensor address takes priority; when neither address is stored,
                    // the broadcast carries no device type at all.
                    if (preferenceUtilSetting.getAntPlusCscAddress() != 0) {
                        intent.putExtra("ant_plus_device_type", 1);
                    } else if (preferenceUtilSetting.getAntPlusCadenceAddress() != 0) {
                        intent.putExtra("ant_plus_device_type", 4);
                    }
                    intent.putExtra("extra_ant_plus_data_type", 2);
                    // In ride mode this extra carries the first argument, which both cadence
                    // callers pass as 0, not the cadence.
                    intent.putExtra("extra_ant_cad_gear_ratio", timestamp);
                    intent.putExtra("extra_ant_cad_cadence", currentRpm);
                    intent.putExtra("extra_ant_cad_cadence_avg", rpmAvg);
                    intent.putExtra("extra_ant_cad_cadence_max", rpmMax);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            }
        } else {
            // Outside ride mode the unfiltered value is sent both as a float gear-ratio extra and
            // as a truncated int cadence, for example 87.6 becomes 87.
            Intent intent = new Intent("ant_plus_data_send");

            if (preferenceUtilSetting.getAntPlusCscAddress() != 0) {
                intent.putExtra("ant_plus_device_type", 1);
            } else if (preferenceUtilSetting.getAntPlusCadenceAddress() != 0) {
                intent.putExtra("ant_plus_device_type", 4);
            }
            intent.putExtra("extra_ant_plus_data_type", 2);
            intent.putExtra("extra_ant_cad_gear_ratio", cumulativeRevolutions);
            intent.putExtra("extra_ant_cad_cadence", (int) cumulativeRevolutions);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        }
    }


    /**
     * Computes speed and distance from the wheel revolutions and broadcasts them.
     */
    public void sendBroadCastWheel(long timestamp, long cumulativeRevolutions) {

        // Runs for every raw wheel event from either speed source. In ride mode (state 1) it
        // accumulates distance and stores speed statistics; in every other state it resets ride
        // tracking and then computes a separate instant speed for the settings broadcast.
        PreferenceUtilSpeedometer preferenceUtilSpeedometer = new PreferenceUtilSpeedometer(getApplicationContext());
        PreferenceUtilSetting preferenceUtilSetting = new PreferenceUtilSetting(getApplicationContext());

        //기기여(운동모드)
        if (preferenceUtilSpeedometer.getSpeedoMeterState() == 1) {
            //멈춘상태
            if (preferenceUtilSpeedometer.isAntPlusCscReset()) {
                // The first reading after a reset flag only clears the trackers and the flag, so
                // the next reading becomes the new baseline.
                mFirstWheelRevolutions = -1;
                mLastWheelEventTime = -1;
                mLastWheelRevolutions = -1;

                preferenceUtilSpeedometer.setAntPlusCscReset(false);
            } else {
                //기준점 셋
                if (mFirstWheelRevolutions < 0) {
                    // The baseline is the revolution count at which distance counting restarts,
                    // and it stays fixed until a reset or a rollback.
                    mFirstWheelRevolutions = cumulativeRevolutions;
                }

                // Both the time and the revolution count must differ from the last accepted
                // reading; a repeat of either is skipped without updating the trackers.
                if (mLastWheelEventTime != timestamp && mLastWheelRevolutions != cumulativeRevolutions) {
                    // A lower count means the sensor counter restarted. The accumulated distance
                    // is saved as the carry-over, and the method returns before recording this
                    // reading, so the next reading sets a fresh baseline.
                    if (cumulativeRevolutions < mLastWheelRevolutions) {
                        mFirstWheelRevolutions = -1;
                        mLastWheelEventTime = -1;
                        mLastWheelRevolutions = -1;

                        // The carry-over is updated only when the current distance is positive and
                        // not smaller than it, so a smaller value never overwrites it.
                        float distace = preferenceUtilSpeedometer.getDistanceCadence();
                        float lastDistance = preferenceUtilSpeedometer.getLastDistanceAntPlusCsc();
                        if (distace > 0 && lastDistance <= distace) {
                            preferenceUtilSpeedometer.setLastDistanceAntPlusCsc(distace);
                        }
                        return;
                    } else if (mLastWheelRevolutions >= 0) {
                        // This local shadows the wheelSize field; the value is parsed from
                        // preferences again on every event.
                        int wheelSize = Integer.parseInt(preferenceUtilSetting.getWheelSize());

                        float lastDistance = preferenceUtilSpeedometer.getLastDistanceAntPlusCsc();
                        if (lastDistance < 0) {
                            lastDistance = 0;
                        }

                        // Distance is the carry-over plus revolutions since the baseline times the
                        // wheel size divided by 1000. With carry-over 0, baseline 100, count 150
                        // and wheel size 2100, the result is 50 * 2100 / 1000 = 105.
                        float distance = (lastDistance) + (float) (cumulativeRevolutions - mFirstWheelRevolutions) * wheelSize / 1000.f;
                        // Uses the last plugin-calculated speed, not this event's revolutions, so
                        // the value can lag a reading behind the distance.
                        float speed = this.speed * 3.6f;

                        // Nothing is stored unless a combined or speed sensor address is saved in
                        // settings.
                        if (preferenceUtilSetting.getAntPlusCscAddress() != 0 || preferenceUtilSetting.getAntPlusSpeedAddress() != 0) {
                            // Only positive distance, a speed in the range 0 to 90 after scaling,
                            // and an open history record lead to the stored values and the
                            // broadcast.
                            if (distance > 0 && speed > 0 && speed <= 90 && preferenceUtilSpeedometer.getHistorySeq() != -1) {
                                // a sudden jump keeps the previous speed for the first three readings
                                if (speed - preferenceUtilSpeedometer.getSpeedCadence() > 10) {
                                    // With a stored speed of 20 and readings of 35, 36, 37, 38,
                                    // the first three are replaced by 20 and the fourth is
                                    // accepted as 38. Any reading within 10 of the stored speed
                                    // sets the count back to 0.
                                    if (nLimitCount < 3) {
                                        speed = preferenceUtilSpeedometer.getSpeedCadence();
                                    }

                                    nLimitCount++;
                                } else {
                                    nLimitCount = 0;
                                }

                                // Only a higher speed raises the stored maximum; when the maximum
                                // is higher it is written back unchanged.
                                float speedMax = preferenceUtilSpeedometer.getSpeedMax();
                                if (speedMax > speed) {
                                    preferenceUtilSpeedometer.setSpeedMax(speedMax);
                                } else if (speed > speedMax) {
                                    preferenceUtilSpeedometer.setSpeedMax(speed);
                                }

                                // The stored speed written here becomes the reference for the next
                                // jump check above.
                                preferenceUtilSpeedometer.setSpeedCadence(speed);
                                preferenceUtilSpeedometer.setDistanceCadence(distance);
                                preferenceUtilSpeedometer.setCyclingDataSpeed(speed);
                                preferenceUtilSpeedometer.setCyclingDataSpeedDistance(distance);

                                Intent intent = new Intent("ant_plus_data_send");
                                // Device type 1 wins over 3 when both addresses are saved.
                                if (preferenceUtilSetting.getAntPlusCscAddress() != 0) {
                                    intent.putExtra("ant_plus_device_type", 1);
                                } else if (preferenceUtilSetting.getAntPlusSpeedAddress() != 0) {
                                    intent.putExtra("ant_plus_device_type", 3);
                                }
                                intent.putExtra("extra_ant_plus_data_type", 1);
                                intent.putExtra("extra_ant_cad_speed", speed);
                                intent.putExtra("extra_ant_cad_distance", distance);
                                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                            }
                        }
                    }

                    // Recorded for every accepted reading, including the first one, which only
                    // primes the trackers.
                    mLastWheelRevolutions = cumulativeRevolutions;
                    mLastWheelEventTime = timestamp;
                }
            }
            // Ride mode returns here, so the instant-speed calculation below runs only when the
            // state is not 1.
            return;
        } else if (preferenceUtilSpeedometer.getSpeedoMeterState() == 0) {
            // State 0 clears ride tracking, arms the reset flag and zeroes the carry-over, so the
            // next ride starts its distance from 0.
            mFirstWheelRevolutions = -1;
            mLastWheelEventTime = -1;
            mLastWheelRevolutions = -1;

            preferenceUtilSpeedometer.setAntPlusCscReset(true);
            preferenceUtilSpeedometer.setLastDistanceAntPlusCsc(0);
        } else {
            // Any other state also arms the reset flag but keeps the distance reached as the
            // carry-over, so a resumed ride continues from it.
            mFirstWheelRevolutions = -1;
            mLastWheelEventTime = -1;
            mLastWheelRevolutions = -1;

            preferenceUtilSpeedometer.setAntPlusCscReset(true);

            float distace = preferenceUtilSpeedometer.getDistanceCadence();
            float lastDistance = preferenceUtilSpeedometer.getLastDistanceAntPlusCsc();
            if (distace > 0 && lastDistance <= distace) {
                preferenceUtilSpeedometer.setLastDistanceAntPlusCsc(distace);
            }
        }

        // Like the ride-mode check, both the timestamp and the revolution count must change before
        // anything is computed.
        if (mLastWheelEventTimeSpeed != timestamp && mLastWheelRevolutionsSpeed != cumulativeRevolutions) {
            // A count that does not increase, or is zero, clears these trackers, so the next
            // increase only primes them.
            if (cumulativeRevolutions > mLastWheelRevolutionsSpeed && cumulativeRevolutions > 0) {
                if (mLastWheelRevolutionsSpeed >= 0) {
                    int wheelSize = Integer.parseInt(new PreferenceUtilSetting(getApplicationContext()).getWheelSize());

                    // The timestamp is treated as a counter wrapping at 65535. With a last value
                    // of 65000 and a new one of 500, the gap is 500 + 65535 - 65000 = 1035 units,
                    // which is 1035 / 1024, about 1.01 s.
                    long eventTime = timestamp < mLastWheelEventTimeSpeed ? timestamp + 65535 - mLastWheelEventTimeSpeed : timestamp - mLastWheelEventTimeSpeed;

                    float timestampDiff = (eventTime) / 1024.0f;
                    float revoultionDiff = (float) (cumulativeRevolutions - mLastWheelRevolutionsSpeed) * wheelSize / 1000;
                    float totalRevolution = (float) (cumulativeRevolutions - mFirstWheelRevolutionsSpeed) * wheelSize / 1000;
                    // Speed is metres over seconds times 3.6. For 2 revolutions with wheel size
                    // 2100 over 1024 units: 4.2 / 1.0 * 3.6 = 15.12.
                    float speed = revoultionDiff / timestampDiff * 3.6f;

                    // Sent only when a standalone speed sensor address is saved, on a separate
                    // action, without distance, and only for speeds above 0 up to 90.
                    if (preferenceUtilSetting.getAntPlusSpeedAddress() != 0) {
                        if (totalRevolution > 0 && speed > 0 && speed <= 90) {
                            Intent intent = new Intent("ant_plus_data_send_setting");
                            intent.putExtra("ant_plus_device_type", 3);
                            intent.putExtra("extra_ant_plus_data_type", 1);
                            intent.putExtra("extra_ant_cad_speed", speed);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        }
                    }
                }

                // Updated on every increase, even when no broadcast is sent, so each speed is
                // measured against the immediately preceding reading.
                mLastWheelRevolutionsSpeed = cumulativeRevolutions;
                mLastWheelEventTimeSpeed = timestamp;
            } else {
                mFirstWheelRevolutionsSpeed = -1;
                mLastWheelEventTimeSpeed = -1;
                mLastWheelRevolutionsSpeed = -1;
            }
        }
    }


    /**
     * The DeviceState enum is sent as a Serializable extra, tagged with the sensor type whose
     * state changed.
     */
    public void sendBroadCastDeviceState(DeviceState deviceState, int deviceType) {
        Intent intent = new Intent("ant_plus_device_state");
        intent.putExtra("ant_plus_device_type", deviceType);
        intent.putExtra("extra_ant_plus_device_state", deviceState);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    /**
     * The result code follows the order of the case labels in the access receivers: 1 channel not
     * available through 9 default, with 5 sent through the dependency variant instead.
     */
    public void sendBroadCastAccessResult(int result, int deviceType) {
        Intent intent = new Intent("ant_plus_access_result");
        intent.putExtra("ant_plus_device_type", deviceType);
        intent.putExtra("extra_ant_plus_access_result_state", result);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    /**
     * Sent on the same action as the other access results, so receivers tell the two apart by the
     * dependency extras.
     */
    public void sendBroadCastAccessResultDependency(int result, String name, String markUrl) {
        Intent intent = new Intent("ant_plus_access_result");
        intent.putExtra("extra_ant_plus_access_result_state", result);
        intent.putExtra("extra_ant_plus_access_result_dependency_name", name);
        intent.putExtra("extra_ant_plus_access_result_dependency_market_url", markUrl);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    /**
     * Each resource is released only if present and then nulled, so calling this repeatedly, or
     * before any connection exists, is harmless.
     */
    private void resetPccCad() {
        if (bcPcc != null) {
            bcPcc.releaseAccess();
            bcPcc = null;
        }

        if (bcReleaseHandle != null) {
            bcReleaseHandle.close();
            bcReleaseHandle = null;
        }

        // The companion speed connection of a combined sensor is released here as well;
        // resetPccSpeed handles only the standalone speed sensor.
        if (bsPcc != null) {
            bsPcc.releaseAccess();
            bsPcc = null;
        }
        if (bsReleaseHandle != null) {
            bsReleaseHandle.close();
            bsReleaseHandle = null;
        }
    }


    /**
     * Nulling speedPcc reopens connectDevice's guard for type 3.
     */
    private void resetPccSpeed() {
        if (speedPcc != null) {
            speedPcc.releaseAccess();
            speedPcc = null;
        }
        if (speedReleaseHandle != null) {
            speedReleaseHandle.close();
            speedReleaseHandle = null;
        }
    }


    private void resetPccCadence() {
        if (cadencePcc != null) {
            cadencePcc.releaseAccess();
            cadencePcc = null;
        }
        if (cadenceReleaseHandle != null) {
            cadenceReleaseHandle.close();
            cadenceReleaseHandle = null;
        }
    }


    private void resetPccHr() {
        if (hrPcc != null) {
            hrPcc.releaseAccess();
            hrPcc = null;
        }
        if (hrReleaseHandle != null) {
            hrReleaseHandle.close();
            hrReleaseHandle = null;
        }
    }


    /**
     * Stores the new handle without closing an existing one; reconnect resets first, and
     * connectDevice relies on the pcc null check.
     */
    private void connectAntCsc(int deviceNumber, boolean isDual) {
        bcReleaseHandle = AntPlusBikeCadencePcc.requestAccess(getApplicationContext(), deviceNumber, 0, isDual,
                mResultReceiverCsc, mDeviceStateChangeReceiverCsc);
    }


    private void connectAntSpeed(int deviceNumber, boolean isDual) {
        speedReleaseHandle = AntPlusBikeSpeedDistancePcc.requestAccess(getApplicationContext(), deviceNumber, 0, isDual,
                mResultReceiverSpeed, mDeviceStateChangeReceiverSpeed);
    }


    private void connectAntCadence(int deviceNumber, boolean isDual) {
        cadenceReleaseHandle = AntPlusBikeCadencePcc.requestAccess(getApplicationContext(), deviceNumber, 0, isDual,
                mResultReceiverCadence, mDeviceStateChangeReceiverCadence);
    }


    private void connectHr(int deviceNumber) {
        hrReleaseHandle = AntPlusHeartRatePcc.requestAccess(getApplicationContext(), deviceNumber, 0, mHrResultReceiver,
                mHrDeviceStateChangeReceiver);
    }


    /**
     * Closes the connection for the given type and requests it again with the device number stored
     * in settings. A missing or non-positive number leaves the sensor disconnected, and after
     * onDestroy the call does nothing.
     */
    private void reconnect(int deviceType) {
        if (!isDestory) {
            PreferenceUtilSetting preferenceUtilSetting = new PreferenceUtilSetting(getApplicationContext());
            if (deviceType == 1) {
                resetPccCad();

                // Only the combined sensor reads the dual flag from preferences; speed and cadence
                // reconnect with false.
                boolean isDual = preferenceUtilSetting.isAntPlusTypeDual();
                int deviceNumber = preferenceUtilSetting.getAntPlusCscAddress();
                if (deviceNumber > 0) {
                    connectAntCsc(deviceNumber, isDual);
                }
            } else if (deviceType == 3) {
                resetPccSpeed();

                int deviceNumber = preferenceUtilSetting.getAntPlusSpeedAddress();
                if (deviceNumber > 0) {
                    // Uses the stored speed address regardless of the number the first connect
                    // request carried.
                    connectAntSpeed(deviceNumber, false);
                }
            } else if (deviceType == 4) {
                resetPccCadence();

                int deviceNumber = preferenceUtilSetting.getAntPlusCadenceAddress();
                if (deviceNumber > 0) {
                    connectAntCadence(deviceNumber, false);
                }
            } else if (deviceType == 2) {
                resetPccHr();

                int deviceNumber = preferenceUtilSetting.getAntPlusHrsAddress();
                if (deviceNumber > 0) {
                    connectHr(deviceNumber);
                }
            }
        }
    }
}
