/*
 * Shows a dialog where the user picks which profile attributes to use as premium rank filters: age
 * band, gender, bike, and either region or country. The picks are stored in profile preferences.
 * onCreate inflates the layout and wires a click listener on each row, then setProfileData loads
 * the five saved flags into fields and fills the row labels from the stored profile. Row clicks
 * update the fields and mirror them to the checkboxes. Preferences are written only when OK is
 * pressed, after which the caller's InterfaceDialogRankPremium.onClick runs and the dialog closes.
 */
package kr.co.telbera.openrider.service.rank.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting;
import kr.co.telbera.openrider.common.utils.AesssUtil;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;
import com.balysv.materialripple.MaterialRippleLayout;
import kr.co.telbera.openrider.service.rank.interfaces.InterfaceDialogRankPremium;

/**
 * 프리미엄/기본 설정 선택 Dialog
 */
public class DialogRankPremium extends Dialog {
    /**
     * Used for preferences and string resources; the same context is passed to the Dialog
     * superclass.
     */
    private Context context;
    private InterfaceDialogRankPremium interfaceDialogRankPremium;
    private PreferenceUtilProfile preferenceUtilProfile;

    private RelativeLayout rLayoutRegion;
    private RelativeLayout rLayoutCountry;

    private TextView tvAge;
    private TextView tvGender;
    private TextView tvBike;
    private TextView tvRegion;
    private TextView tvCountry;

    private CheckBox cbAge;
    private CheckBox cbGender;
    private CheckBox cbBike;
    private CheckBox cbRegion;
    private CheckBox cbCountry;

    private MaterialRippleLayout mrLayoutAge;
    private MaterialRippleLayout mrLayoutGender;
    private MaterialRippleLayout mrLayoutBike;
    private MaterialRippleLayout mrLayoutRegion;
    private MaterialRippleLayout mrLayoutCountry;

    private Button btnOk;

    /**
     * Pending selections, loaded from preferences in setProfileData and written back only by
     * setChecks, so until OK is pressed they can differ from what is stored.
     */
    private boolean isAge = false;
    private boolean isGender = false;
    private boolean isBike = false;
    private boolean isRegion = false;
    private boolean isCountry = false;

    /**
     * The listener's onClick is called only after the selections are saved, so it can read the new
     * preference values.
     */
    public DialogRankPremium(Context context, InterfaceDialogRankPremium interfaceDialogRankPremium){
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.interfaceDialogRankPremium = interfaceDialogRankPremium;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window attributes, centring the dialog and dimming the
        // screen behind it by 60%.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.6f;

        this.getWindow().setAttributes(layoutParams);

        setContentView(R.layout.dialog_rank_premium);

        // Created after setContentView but before setProfileData, which reads every saved flag and
        // profile value through it.
        preferenceUtilProfile = new PreferenceUtilProfile(context);

        rLayoutRegion = (RelativeLayout) findViewById(R.id.dialog_rank_premium_rlayout_region);
        rLayoutCountry = (RelativeLayout) findViewById(R.id.dialog_rank_premium_rlayout_country);

        tvAge = (TextView) findViewById(R.id.dialog_rank_premium_tv_age);
        tvGender = (TextView) findViewById(R.id.dialog_rank_premium_tv_gender);
        tvBike = (TextView) findViewById(R.id.dialog_rank_premium_tv_bike);
        tvRegion = (TextView) findViewById(R.id.dialog_rank_premium_tv_region);
        tvCountry = (TextView) findViewById(R.id.dialog_rank_premium_tv_country);

        cbAge = (CheckBox) findViewById(R.id.dialog_rank_premium_cb_age);
        cbGender = (CheckBox) findViewById(R.id.dialog_rank_premium_cb_gender);
        cbBike = (CheckBox) findViewById(R.id.dialog_rank_premium_cb_bike);
        cbRegion = (CheckBox) findViewById(R.id.dialog_rank_premium_cb_region);
        cbCountry = (CheckBox) findViewById(R.id.dialog_rank_premium_cb_country);

        mrLayoutAge = (MaterialRippleLayout) findViewById(R.id.dialog_rank_premium_mrlayout_age);
        // Copies the age checkbox's current checked state into isAge; the gender, bike, region and
        // country rows below follow the same pattern.
        mrLayoutAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsAge(cbAge.isChecked());
            }
        });
        mrLayoutGender = (MaterialRippleLayout) findViewById(R.id.dialog_rank_premium_mrlayout_gender);
        mrLayoutGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsGender(cbGender.isChecked());
            }
        });
        mrLayoutBike = (MaterialRippleLayout) findViewById(R.id.dialog_rank_premium_mrlayout_bike);
        mrLayoutBike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsBike(cbBike.isChecked());
            }
        });
        mrLayoutRegion = (MaterialRippleLayout) findViewById(R.id.dialog_rank_premium_mrlayout_region);
        mrLayoutRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsRegion(cbRegion.isChecked());
            }
        });
        mrLayoutCountry = (MaterialRippleLayout) findViewById(R.id.dialog_rank_premium_mrlayout_country);
        mrLayoutCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsCountry(cbCountry.isChecked());
            }
        });

        btnOk = (Button) findViewById(R.id.dialog_rank_premium_bt_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving comes before the callback so the caller sees the updated flags; closing
                // the dialog any other way leaves preferences unchanged.
                setChecks();
                interfaceDialogRankPremium.onClick();
                dismiss();
            }
        });

        // Runs last because it writes to the checkboxes and text views found above.
        setProfileData();
    }

    /**
     * 프로필 데이터 셋팅
     */
    private void setProfileData(){

        isAge = preferenceUtilProfile.isPremiumRankAge();
        isGender = preferenceUtilProfile.isPremiumRankGender();
        isBike = preferenceUtilProfile.isPremiumRankBike();
        isRegion = preferenceUtilProfile.isPremiumRankRegion();
        isCountry = preferenceUtilProfile.isPremiumRankCountry();

        // Region and country checkboxes are synced later, only for the row that is made visible.
        setLayoutCbAge();
        setLayoutCbGender();
        setLayoutCbBike();

        // 연령
        try{
            // A decryption failure falls to the outer catch and leaves the age text as laid out,
            // while failures during conversion below show " - " instead.
            String birth = AesssUtil.decrypt(preferenceUtilProfile.getDayOfBirth());
            // A missing birth date is replaced by January 1 of the year thirty years back, so the
            // age row still shows a band; in year N the string becomes (N-30) followed by "0101".
            if(birth.equals("")){
                int year = Calendar.getInstance().get(Calendar.YEAR);
                year = year - 30;
                birth = String.valueOf(year) + "0101";
            }
            try{
                int age = OpenriderUtil.converAge(birth);
                // converAge returning -1 shows " - "; otherwise ages map to ten-year bands, e.g.
                // 25 gives "20 ~ 29", 19 or less gives "   ~ 19" and 60 or more gives "60 ~   ".
                if(age != -1){
                    if(age < 20){
                        tvAge.setText("   ~ 19");
                    }else if (age < 30){
                        tvAge.setText("20 ~ 29");
                    }else if (age < 40){
                        tvAge.setText("30 ~ 39");
                    }else if (age < 50){
                        tvAge.setText("40 ~ 49");
                    }else if(age < 60){
                        tvAge.setText("50 ~ 59");
                    }else{
                        tvAge.setText("60 ~   ");
                    }
                }else{
                    tvAge.setText(" - ");
                }
            } catch (Exception e){
                e.printStackTrace();
                tvAge.setText(" - ");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // 성별
        try{
            String gender = preferenceUtilProfile.getGender();
            // The constant is compared first, so a null gender falls through to " - " like any
            // other unknown value.
            if("M".equals(gender)){
                tvGender.setText(context.getResources().getString(R.string.profile_myprofile_gender_btn_male));
            }else if ("F".equals(gender)){
                tvGender.setText(context.getResources().getString(R.string.profile_myprofile_gender_btn_female));
            }else{
                tvGender.setText(" - ");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // 바이크
        try{
            String bike = preferenceUtilProfile.getBike();
            // An empty bike value shows " - "; any exception from reading or converting it is only
            // logged.
            if(bike.length() > 0){
                tvBike.setText(OpenriderUtil.converBikeTypeName(context, bike));
            }else{
                tvBike.setText(" - ");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // 지역, 국가
        try{
            // Korean-language settings show the region row and hide the country row, and any other
            // language does the reverse, so only one of those two checkboxes is synced and
            // clickable, though setChecks still saves both flags.
            if("ko".equals(new PreferenceUtilSetting(context).getLanguage())){
                rLayoutRegion.setVisibility(View.VISIBLE);
                rLayoutCountry.setVisibility(View.GONE);

                setLayoutCbRegion();

                String region = preferenceUtilProfile.getRegion();
                if(region.length() > 0){
                    tvRegion.setText(OpenriderUtil.converRegionName(region));
                }else{
                    tvRegion.setText(" - ");
                }

            }else{
                rLayoutRegion.setVisibility(View.GONE);
                rLayoutCountry.setVisibility(View.VISIBLE);

                setLayoutCbCountry();

                String country = preferenceUtilProfile.getCountry();
                if(country.length() > 0){
                    // The stored country code is upper-cased before the name lookup, so "kr" and
                    // "KR" give the same label.
                    tvCountry.setText(OpenriderUtil.converCountryName(context, country.toUpperCase()));
                }else{
                    tvCountry.setText(" - ");
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each setIs* method updates the field and then the matching checkbox, keeping the two in
     * step.
     */
    private void setIsAge(boolean isAge){
        this.isAge = isAge;
        setLayoutCbAge();
    }

    private void setLayoutCbAge(){
        cbAge.setChecked(isAge);
    }

    private void setIsGender(boolean isGender){
        this.isGender = isGender;
        setLayoutCbGender();
    }

    private void setLayoutCbGender(){
        cbGender.setChecked(isGender);
    }

    private void setIsBike(boolean isBike){
        this.isBike = isBike;
        setLayoutCbBike();
    }

    private void setLayoutCbBike(){
        cbBike.setChecked(isBike);
    }

    private void setIsRegion(boolean isRegion){
        this.isRegion = isRegion;
        setLayoutCbRegion();
    }

    private void setLayoutCbRegion(){
        cbRegion.setChecked(isRegion);
    }

    private void setIsCountry(boolean isCountry){
        this.isCountry = isCountry;
        setLayoutCbCountry();
    }

    private void setLayoutCbCountry(){
        cbCountry.setChecked(isCountry);
    }

    /**
     * Persists all five flags, including the one for the hidden region or country row, which keeps
     * its loaded value since that row cannot be clicked.
     */
    private void setChecks(){
        preferenceUtilProfile.setPremiumRankAge(isAge);
        preferenceUtilProfile.setPremiumRankGender(isGender);
        preferenceUtilProfile.setPremiumRankBike(isBike);
        preferenceUtilProfile.setPremiumRankRegion(isRegion);
        preferenceUtilProfile.setPremiumRankCountry(isCountry);
    }
}
