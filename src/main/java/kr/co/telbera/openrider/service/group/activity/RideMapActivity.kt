/*
 * Shows a group's location on a map and ties the start and end of a group ride to an MQTT session.
 * onCreate reads the group sequence, server host, topic and a JSON location from the intent and
 * builds an ssl broker URI. It then prepares the MQTT client and its options, without connecting.
 * The start button runs StartRideAsync, which calls the group service off the main thread; on a
 * "200" CODE it connects, subscribes to the topic once connected, and installs a message callback.
 * EndRideAsync disconnects on the same code, and onDestroy disconnects and unregisters the client.
 */
package kr.co.telbera.openrider.service.group.activity

import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import javax.security.cert.CertificateException
import kotlin.text.Charsets
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.mqtt.SocketFactory
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.group.service.GroupService
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject

class RideMapActivity : BaseAppCompatActivity(), OnMapReadyCallback {

    /**
     * Created in mqttSetup, this supplies the client id (uuid), the user name and the login token
     * that serves as the MQTT password.
     */
    lateinit var preferenceUtilProfile: PreferenceUtilProfile

    /**
     * Set only when the intent carries "groupSeq". The button handlers pass it to the async tasks,
     * so reading it while unset throws UninitializedPropertyAccessException.
     */
    lateinit var groupSeq: String

    lateinit var serverHost: String
    lateinit var serverName: String
    /**
     * This is the topic subscribed after a successful connect, and the only topic that
     * messageArrived handles.
     */
    lateinit var topicUri: String
    lateinit var locationLat: String
    lateinit var locationLon: String

    private lateinit var mMap: GoogleMap

    /**
     * Null until mqttSetup runs. Later methods dereference it with !!, and onCreate calls
     * mqttSetup before any button can be pressed.
     */
    private var mqttAndroidClient: MqttAndroidClient? = null
    private var mqttConnectOptions: MqttConnectOptions? = null
    /**
     * Stays empty when the intent lacks "groupSeq"; mqttSetup then builds the client with an empty
     * URI and skips the ssl branch.
     */
    var broker: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ride_map)

        setLayoutActivity()

        // Once groupSeq is present, each of the other string extras is read with !!, so a missing
        // one throws NullPointerException.
        if (intent.hasExtra("groupSeq")) {
            groupSeq = intent.getStringExtra("groupSeq")!!
            serverHost = intent.getStringExtra("SERVER_HOST")!!
            broker = "ssl://$serverHost:31000"
            serverName = intent.getStringExtra("SERVER_NAME")!!
            topicUri = intent.getStringExtra("TOPIC_URI")!!

            // GROUP_LOC is a JSON object: x is the longitude, y the latitude
            val stringExtra = intent.getStringExtra("GROUP_LOC")
            // getString throws JSONException when "x" or "y" is absent, so both keys are required.
            val locJSON = JSONObject(stringExtra)
            locationLon = locJSON.getString("x")
            locationLat = locJSON.getString("y")


        }


        // This runs after the extras are read because it needs broker. It only prepares the
        // client; connecting waits for a successful start response.
        mqttSetup()
    }


    override fun onDestroy() {
        // The client disconnects only when it is connected, and disconnect errors are printed.
        // unregisterResources still runs after a failed disconnect, because the catch does not
        // leave the block.
        mqttAndroidClient?.let {
            try {
                if (it.isConnected) {
                    it.disconnect()
                }
            } catch (e: MqttException) {
                e.printStackTrace()
            }
            it.unregisterResources()
        }
        super.onDestroy()
    }


    private fun setLayoutActivity() {

        // The cast requires R.id.map to be a SupportMapFragment. getMapAsync later calls
        // onMapReady on this activity.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        findViewById<Button>(R.id.bt_start).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        // Each click creates a new task because an AsyncTask instance can execute
                        // only once. The server result comes back in onPostExecute on the main
                        // thread.
                        StartRideAsync(this@RideMapActivity)
                            .execute(groupSeq)
                    } catch (e: MqttException) {
                        e.printStackTrace()
                    }
                }
            }
        )

        findViewById<Button>(R.id.bt_end).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        // Works like the start button, but calls endGroup on the server. The MQTT
                        // disconnect happens only after a "200" response.
                        EndRideAsync(this@RideMapActivity)
                            .execute(groupSeq)
                    } catch (e: MqttException) {
                        e.printStackTrace()
                    }
                }
            }
        )

        findViewById<Button>(R.id.bt_send_mqtt).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        Log.e("Send Message", "Hello, Mqtt!")
                    } catch (e: MqttException) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }


    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Here a marker is placed at the group location and the camera is moved there.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // This needs locationLat and locationLon to be set from GROUP_LOC. For example,
        // {"x":"127.0","y":"37.5"} gives LatLng(37.5, 127.0), with latitude first.
        mMap = googleMap

        // Add a marker at the group location and move the camera
        val cufit = LatLng(locationLat.toDouble(), locationLon.toDouble())
        mMap.addMarker(MarkerOptions().position(cufit).title("Marker in Cufit"))
        mMap.moveCamera(CameraUpdateFactory.newLatLng(cufit))
    }

    /**
     * Builds the client with the profile uuid as its client id. The options get a clean session,
     * the profile name as user, the login token's characters as password, and automatic reconnect.
     * For an ssl broker, a socket factory built from the raw CA resource is attached. If that step
     * throws any of the caught exceptions, the trace is printed and the options keep no custom
     * socket factory.
     */
    @Throws(java.security.cert.CertificateException::class)
    fun mqttSetup() {
        preferenceUtilProfile = PreferenceUtilProfile(this@RideMapActivity)

        mqttAndroidClient = MqttAndroidClient(
            this@RideMapActivity,
            broker,
            preferenceUtilProfile.uuid
        )

        var name = preferenceUtilProfile.name
        var paswd = preferenceUtilProfile.loginToken.toCharArray()

        mqttConnectOptions = MqttConnectOptions()
        // With a clean session the broker keeps no subscriptions between connections, which is why
        // mqttConnect subscribes again after each successful connect.
        mqttConnectOptions!!.isCleanSession = true
        mqttConnectOptions!!.userName = name
        mqttConnectOptions!!.password = paswd
        mqttConnectOptions!!.isAutomaticReconnect = true

        if (broker.contains("ssl")) {

            val socketFactoryOptions = SocketFactory.SocketFactoryOptions()
            try {
                socketFactoryOptions.withCaInputStream(
                    resources.openRawResource(R.raw.openrider_ssl_updated)
                )
                mqttConnectOptions!!.socketFactory = SocketFactory(socketFactoryOptions)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: KeyStoreException) {
                e.printStackTrace()
            } catch (e: CertificateException) {
                e.printStackTrace()
            } catch (e: KeyManagementException) {
                e.printStackTrace()
            } catch (e: UnrecoverableKeyException) {
                e.printStackTrace()
            }


        }

    }

    /**
     * The connect call is asynchronous, so subscribing to topicUri at QoS 0 happens only in the
     * success callback. A failure is only logged, leaving the client unconnected until the start
     * button is pressed again.
     */
    fun mqttConnect() {
        //connects to the server with specified credentials
        try {
            val token = mqttAndroidClient!!.connect(mqttConnectOptions)
            token.actionCallback = object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    mqttSubscribe(topicUri, 0)
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    Log.d("RIDEMAP", "connect_fail : Failure $exception")
                }
            }
        } catch (e: MqttException) {
            e.printStackTrace()
        }

    }

    /**
     * The token callback only logs. Messages on the subscribed topic arrive through the
     * MqttCallback that StartRideAsync installs.
     */
    fun mqttSubscribe(topic: String, qos: Int) {
        //subscribes to a topic
        try {
            val token = mqttAndroidClient!!.subscribe(topic, qos)
            token.actionCallback = object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    Log.d("RIDEMAP", "mqtt : subscribed$asyncActionToken")
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    Log.d("RIDEMAP", "mqtt : subscribing error")
                }
            }
        } catch (e: MqttException) {
            e.printStackTrace()
        }

    }

    /**
     * msg is stored in the shared options as the connection's will, at QoS 0 and not retained, and
     * then a connect is made with those options. The broker publishes a will to topic only if the
     * connection ends without a clean disconnect. Because the options are shared, a later
     * mqttConnect also carries this will.
     */
    fun mqttPublish(topic: String?, msg: String) {
        //sets the message as the will of the connection and connects
        mqttConnectOptions!!.setWill(topic, msg.toByteArray(), 0, false)
        try {
            val token = mqttAndroidClient!!.connect(mqttConnectOptions)
            token.actionCallback = object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    Log.d("RIDEMAP", "mqtt : send done$asyncActionToken")
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    Log.d("RIDEMAP", "mqtt : publish error$asyncActionToken")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The result of the unsubscribe is reported only through log lines.
     */
    fun mqttUnsubscribe(topic: String?) {
        //unsubscribes
        try {
            val token = mqttAndroidClient!!.unsubscribe(topic)
            token.actionCallback = object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    Log.d("RIDEMAP:", "mqtt : unsubcribed")
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    Log.d("RIDEMAP:", "mqtt : couldnt unregister")
                }
            }
        } catch (e: MqttException) {
            e.printStackTrace()
        }

    }

    /**
     * Disconnects asynchronously and logs the outcome. Running this requires mqttSetup to have
     * created the client.
     */
    fun mqttDisconnect() {
        //finally disconnects

        try {
            val token = mqttAndroidClient!!.disconnect()
            token.actionCallback = object : IMqttActionListener {
                override fun onSuccess(
                    asyncActionToken: IMqttToken
                ) {
                    Log.d("RIDEMAP:", "mqtt : disconnected")
                }

                override fun onFailure(
                    asyncActionToken: IMqttToken,
                    exception: Throwable
                ) {
                    Log.d("mqtt:", "mqtt : couldnt disconnect")
                }
            }
        } catch (e: MqttException) {
            e.printStackTrace()
        }

    }

    private val disconnectedBufferOptions: DisconnectedBufferOptions
        get() {
            val disconnectedBufferOptions = DisconnectedBufferOptions()
            disconnectedBufferOptions.isBufferEnabled = true
            disconnectedBufferOptions.bufferSize = 100
            disconnectedBufferOptions.isPersistBuffer = true
            disconnectedBufferOptions.isDeleteOldestMessages = false
            return disconnectedBufferOptions
        }


    /**
     * This is an inner class so that onPostExecute can call the activity's mqttConnect and reach
     * its client and topicUri.
     */
    inner class StartRideAsync(val activity: RideMapActivity) : AsyncTask<String, Void, JSONObject>() {
        /**
         * The task keeps its own profile instance to read the login token for the request.
         */
        private val preferenceUtilProfile = PreferenceUtilProfile(activity)

        override fun onPreExecute() {}


        /**
         * Sends loginToken and groupSeq to startGroup. Any exception, including a null key hitting
         * !!, is printed and an empty JSONObject is returned. onPostExecute then treats that as
         * failure because it has no CODE.
         */
        override fun doInBackground(vararg resqKEY: String?): JSONObject {
            var resJSON = JSONObject()
            val request = JSONObject()
            val service = GroupService(activity)

            try {

                val sGroupSeq = resqKEY[0]!!
                request.put("loginToken", preferenceUtilProfile.loginToken)
                request.put("groupSeq", sGroupSeq)
                resJSON = service.startGroup(request)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return resJSON
        }

        override fun onPostExecute(resultJSON: JSONObject) {

            try {

                // Only the CODE string "200" counts as success. A response of {"CODE":"500"}, or
                // the empty object from a failed request, leaves MQTT untouched.
                if (OpenriderUtil.isHasJSONData(resultJSON, "CODE") && resultJSON.getString("CODE") == "200") {

                    //mqtt start
                    mqttConnect()

                    // The callback is installed right after the connect request is started, on the
                    // same client that will receive messages.
                    mqttAndroidClient!!.setCallback(object : MqttCallback {
                        override fun connectionLost(cause: Throwable) {}

                        @Throws(Exception::class)
                        override fun messageArrived(topic: String, message: MqttMessage) {
                            // Messages on any other topic are ignored, and the payload is decoded
                            // as UTF-8 text.
                            if (topic == topicUri) {
                                val payload = message.payload
                                val data = String(payload, Charsets.UTF_8)
                            }
                        }

                        override fun deliveryComplete(token: IMqttDeliveryToken) {}
                    })
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    inner class EndRideAsync(val activity: RideMapActivity) : AsyncTask<String, Void, JSONObject>() {
        private val preferenceUtilProfile = PreferenceUtilProfile(activity)

        override fun onPreExecute() {}


        /**
         * Mirrors StartRideAsync but calls endGroup. Errors likewise produce an empty JSONObject
         * that onPostExecute treats as failure.
         */
        override fun doInBackground(vararg resqKEY: String?): JSONObject {
            var resJSON = JSONObject()
            val request = JSONObject()
            val service = GroupService(activity)

            try {

                val sGroupSeq = resqKEY[0]!!
                request.put("loginToken", preferenceUtilProfile.loginToken)
                request.put("groupSeq", sGroupSeq)
                resJSON = service.endGroup(request)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return resJSON
        }

        override fun onPostExecute(resultJSON: JSONObject) {

            try {

                // Uses the same CODE "200" check. Any exception raised here, including JSON
                // errors, is caught and printed.
                if (OpenriderUtil.isHasJSONData(resultJSON, "CODE") && resultJSON.getString("CODE") == "200") {

                    //mqtt stop
                    mqttDisconnect()
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
