/*
 * Shows a campaign driving-status screen and lets the user share it as an image. onCreate reads
 * the campaign sequence and target distance (in meters) from the launching intent, sets up the
 * toolbar, and starts JobSelectDonation. That job calls CampaignService off the main thread and
 * passes the JSON result to setCampaignDonationData, which fills the text and image views. The
 * share button renders the content layout into a bitmap, saves it as a JPEG, and offers it through
 * a chooser. strCampaignSeq and strDistanceComplete are shared state, so they must be filled
 * before the request starts.
 */
package kr.co.telbera.openrider.service.campaign.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.DecimalFormat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.databinding.ActivityCampaignDonationBinding
import kr.co.telbera.openrider.service.campaign.service.CampaignService

import org.json.JSONObject

import timber.log.Timber

class CampaignDonationActivity : BaseAppCompatActivity() {


    private lateinit var binding: ActivityCampaignDonationBinding
    /**
     * Taken from the "campaignSeq" extra and sent unchanged as the request parameter; stays null
     * if the extra is absent.
     */
    private var strCampaignSeq: String? = null
    /**
     * Stays "0" unless the "distanceComplete" extra is present; setCampaignDonationData divides it
     * by 1000 to show kilometers.
     */
    private var strDistanceComplete = "0" // /목표x.xxxkm 미터로 환산하여 전달

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getIntentData must run before setLayoutActivity, because the request started there reads
        // strCampaignSeq.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_campaign_donation);
        val intent = getIntent();
        getIntentData(intent);

        setLayoutActionbar();
        setLayoutActivity();
    }

    /**
     * The built-in title is hidden so the custom toolbar_title TextView supplies the title, and
     * the back button simply finishes the activity.
     */
    fun setLayoutActionbar(){
        //액션바 설정
        val toolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar
        val toolbar_back_button = toolbar.findViewById<View>(R.id.toolbar_back) as ImageButton
        toolbar_back_button.setOnClickListener { finish() }
        val toolbar_title = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
        toolbar_title.setText("주행 현황")
        setSupportActionBar(toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(false)
        getSupportActionBar()?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity(){
        binding.campaignDonationBtShare.setOnClickListener { doShare() }

        JobSelectDonation().start();
    }


    fun doShare() {
        // Runs as a posted runnable so the capture uses the content layout's measured size; if any
        // step fails, the share is abandoned and only logged.
        binding.campaignDonationClayoutContent.post {
            try {
                val shareView = binding.campaignDonationClayoutContent
                var bitmap = getScreenShotFromView(shareView)
                if (bitmap != null) {
                    var savedFileImage: File
                    try {
                        bitmap.apply { Canvas(this).drawBitmap(this, 0f, 0f, null) }
                        val strFolderPath = OpenriderConstants.LocalPathName.openriderFilePathScreenShot(this);
                        // An empty folder path ends the share without saving or showing anything.
                        if (strFolderPath.length > 0) {
                            var folder = File(strFolderPath)
                            if (!folder.exists()) {
                                folder.mkdirs()
                            }
                            // Uses one fixed file name, so an older capture is deleted and
                            // replaced on each share.
                            savedFileImage = File(folder, "donation.jpg")
                            if (savedFileImage.exists()) {
                                savedFileImage.delete()
                            }
                        } else {
                            return@post
                        }
                    } catch (e: Exception) {
                        Timber.d("Error ::" + e.message)
                        return@post
                    }
                    var out: OutputStream? = null
                    try {
                        savedFileImage.createNewFile()
                        out = FileOutputStream(savedFileImage)
                        // Writes at maximum JPEG quality.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        try {
                            out!!.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        // getUriForFile throws if no FileProvider with this package-based
                        // authority covers the folder; the catch below then skips the chooser.
                        val contentUri = FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", savedFileImage)
                        intent.putExtra(Intent.EXTRA_STREAM, contentUri)
                        intent.type = "image/jpeg"
                        // Lets the app picked in the chooser read the content URI without its own
                        // storage access.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        val choose = Intent.createChooser(intent, "공유하기")
                        startActivity(choose)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                Timber.d("Error ::" + e.message)
            }


        }
    }

    //뷰화면을 비트맵으로
    fun getScreenShotFromView(v: View): Bitmap? {
        // Returns null instead of throwing, for example when the view has zero measured width or
        // height and createBitmap fails; doShare then does nothing.
        var screenshot: Bitmap? = null
        try {
            screenshot = Bitmap.createBitmap(v.measuredWidth, v.measuredHeight,
                    Bitmap.Config.ARGB_8888)
            val c = Canvas(screenshot)
            v.draw(c)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return screenshot
    }

    /**
     * The distance extra replaces the default only when present; if reading it throws, the
     * exception is printed and strDistanceComplete keeps its previous value.
     */
    private fun getIntentData(intent : Intent){
        try {
            strCampaignSeq = intent.getStringExtra("campaignSeq");
            if(intent.hasExtra("distanceComplete")){
                strDistanceComplete = intent.getStringExtra("distanceComplete") !!;
            }
        }
        catch (e: Exception){
            e.printStackTrace();
        }
    }
    /**
     * Each display section sits in its own try, so a missing or malformed field blanks only that
     * view. Returns early when "result" is false or cannot be read.
     */
    private fun setCampaignDonationData(resultJSON: JSONObject){
        try{
            if(resultJSON.getBoolean("result")==false){
                return;
            }
        }
        catch (e: Exception){
            e.printStackTrace();
            return;
        }

        try{
            var targetDistance: Double = 0.0;
            try {
                // A non-numeric value throws here and skips the target text entirely; zero or
                // negative values show as 0 km.
                if (strDistanceComplete.toDouble() > 0) {
                    targetDistance = strDistanceComplete.toDouble() / 1000;
                }
                var strTargetDistance = "/ 목표 ${convertNumberToHangul("${targetDistance}")}km"
                binding.campaignDonationTvDistanceComplete.setText(strTargetDistance);
            }
            catch (e: Exception){}
        }
        catch (e: Exception){}
        try{
            var strTotalDistance = "0";
            if(resultJSON.has("totalDistance")==true){
                strTotalDistance = resultJSON.getString("totalDistance");
            }

            // Meters become whole kilometers with thousands grouping, truncated by toInt:
            // "1234567" gives 1234.567, then "1,234 km".
            val df = DecimalFormat("###,###");
            var totalDistance: Double = 0.0;
            try {
                if (strTotalDistance.toDouble() > 0) {
                    totalDistance = strTotalDistance.toDouble() / 1000;
                }

                strTotalDistance = df.format(totalDistance.toInt());
                strTotalDistance = "${strTotalDistance} km"
                binding.campaignDonationTvDistanceTotal.setText(strTotalDistance);
            }
            catch (e: Exception){}
        }
        catch (e: Exception){}

        try{
            var objectMyInfo = JSONObject();
            if(resultJSON.has("myInfo")==true){
                objectMyInfo = resultJSON.getJSONObject("myInfo");
            }

            var strNickName = "";
            // The nickname comes from the response, or from the stored profile when missing.
            // Either way it is passed through AesssUtil.decrypt.
            if(objectMyInfo.has("NICK_NAME")==true) {
                strNickName = objectMyInfo.getString("NICK_NAME");
            }else{
                var prefProfile = PreferenceUtilProfile(this@CampaignDonationActivity);
                strNickName = prefProfile.name;
            }


            binding.campaignDonationTvName.setText("${AesssUtil.decrypt(strNickName)}");

            var strDistance = "0";
            if(objectMyInfo.has("DISTANCE")==true) {
                strDistance = objectMyInfo.getString("DISTANCE");
            }

            //미터 -> 킬로미터 단위 변경(5400m) / 1000 = 5.4km
            var distance = 0.0;

            // A non-numeric DISTANCE throws here, leaving the user distance text unchanged; the
            // name set above stays.
            if(strDistance.toDouble()>0) {
                distance = strDistance.toDouble() / 1000;
            }

            var strDistanceTmp: String = "";
            // Three formats apply. Above 1,000,000 km there are no decimals. Below 1 km, "%.2f"
            // turns 540 m into "0.54". Otherwise two decimals are forced, so 5400 m becomes
            // "5.40".
            if (distance > 1000000) {
                strDistanceTmp = DecimalFormat("###,###").format(distance);
            }
            else if (distance < 1) {
                strDistanceTmp = "%.2f".format(distance);
            }
            else {
                strDistanceTmp = DecimalFormat("###,###.00").format(distance);
            }
            strDistance = "총 ${strDistanceTmp} km"
            binding.campaignDonationTvDistanceUser.setText(strDistance);

        }
        catch (e: Exception){}

        try{
            // If "time" is absent, the text is set to an empty string and the update notice is
            // cleared.
            var strTime = "";
            var strTimeResult = "";
            if(resultJSON.has("time")){
                strTime = resultJSON.getString("time");
                strTimeResult = "(${strTime} 기준 / 10분 간격 업데이트)";
            }

            binding.campaignDonationTvTimeUpdate.setText(strTimeResult);
        }
        catch (e: Exception){

        }

        try{
            // A missing image object or URL leaves strImgUrl empty, so only the domain is passed
            // to Glide. If reading the JSON throws, an empty URL is loaded instead.
            var objectImg = JSONObject();
            if(resultJSON.has("image")==true){
                objectImg = resultJSON.getJSONObject("image");
            }

            var strImgUrl = "";
            if(objectImg.has("campaignImgUrl")==true) {
                strImgUrl = objectImg.getString("campaignImgUrl");
            }
            GlideUtil.displayImage(this, OpenriderConstants.AppUrl.domain() + strImgUrl, binding.campaignDonationIvContent, 23);

        }
        catch (e: Exception){
            try {
                GlideUtil.displayImage(this, "", binding.campaignDonationIvContent, 23);
            }
            catch (e: Exception){
                e.printStackTrace();
                return;
            }
        }
        try {
            // Loads both the main and extra campaign images. If reading either URL fails, both
            // views get an empty URL.
            try{
                var objectImg = JSONObject();
                if(resultJSON.has("image")==true){
                    objectImg = resultJSON.getJSONObject("image");
                }

                var strImgUrl = "";
                if(objectImg.has("campaignImgUrl")==true) {
                    strImgUrl = objectImg.getString("campaignImgUrl");
                }
                GlideUtil.displayImage(this, OpenriderConstants.AppUrl.domain() + strImgUrl, binding.campaignDonationIvContent, 23);

                var strImgExtraUrl = "";
                if(objectImg.has("campaignImgUrlExtra")==true) {
                    strImgExtraUrl = objectImg.getString("campaignImgUrlExtra");
                }

                GlideUtil.displayImage(this, OpenriderConstants.AppUrl.domain() + strImgExtraUrl, binding.campaignDonationIvExtra, 24);
            }
            catch (e: Exception){
                GlideUtil.displayImage(this, "", binding.campaignDonationIvContent, 23);
                GlideUtil.displayImage(this, "", binding.campaignDonationIvExtra, 24);
            }
        }
        catch (e: Exception){
            e.printStackTrace();
        }
    }

    /**
     * Uses DecimalFormat("#,####") to split the number into four-digit groups. It then walks the
     * groups from the last and adds units 만, 억, 조, skipping zero groups. Example: 150000 gives
     * "15,0000", which becomes "15만". Fractions are dropped by the default half-even rounding, so
     * 12.5 gives "12". Zero gives "". More than four groups indexes past strUnit and throws.
     */
    fun convertNumberToHangul(number: String):String{
        val format = DecimalFormat("#,####")
        var strNum = ""
        val strUnit = arrayOf("", "만", "억", "조")

        val pattern = format.format(number.toDouble());
        val arrayText = pattern.split(",");

        // 뒤쪽 묶음부터 단위를 붙임
        var unitIndex = 0
        for (i in arrayText.indices.reversed()){
            if(arrayText[i].toInt()!=0){
                strNum = "${arrayText[i].toInt()}${strUnit[unitIndex]}${strNum}"
            }
            unitIndex++
        }

        return strNum
    }


    /**
     * Shows a progress dialog on the main thread and builds the request on Dispatchers.Default.
     * The response is applied back on the main thread. If the service call throws, resultJSON
     * stays an empty object. The data is applied only when OpenriderUtil.isHasJSONData passes for
     * "result".
     */
    fun JobSelectDonation() = CoroutineScope(Dispatchers.Main).launch{

        val progress = DialogProgress(this@CampaignDonationActivity);
        progress.show();
        val service = CampaignService(this@CampaignDonationActivity);
        var objectParam = JSONObject();
        var resultJSON = JSONObject();
        withContext(Dispatchers.Default){
            try{
                val prefProfile: PreferenceUtilProfile = PreferenceUtilProfile(this@CampaignDonationActivity);
                objectParam.put("uuid", prefProfile.uuid);
                objectParam.put("campaignSeq", strCampaignSeq);
                resultJSON = service.selectCampaignDonation(objectParam);
            }
            catch (e: Exception){
                e.printStackTrace();
            }
        }
        try{
            if(OpenriderUtil.isHasJSONData(resultJSON,"result")){
                setCampaignDonationData(resultJSON);
            }
        }
        catch (e: Exception){
            e.printStackTrace()
        }

        // The dialog is dismissed last, whether or not the data was applied.
        try {
            if(progress.isShowing){
                progress.dismiss();
            }
        }
        catch (e: Exception){
            e.printStackTrace();
        }
    }

}
