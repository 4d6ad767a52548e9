/*
 * Shows a ride's live speed, time, distance, heart rate and auto-pause icon on one page, with
 * setters that the hosting activity calls as data arrives. Views are bound once in onCreateView,
 * and each setter first checks its view field, so calls made before the view exists are dropped
 * instead of failing. initUI puts every field back to its idle text and the pause-off icon.
 */
package kr.co.telbera.openrider;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AllFragment extends Fragment {
    TextView txtSpeed;
    TextView txtTime;
    TextView txtDistance;
    TextView txtHeartrate;

    TextView txtSpeedWord;
    TextView txtSpeedUnit;
    TextView txtDistanceUnit;

    ImageView imgAutoPause;

    private LinearLayout llHeartrate;

    /**
     * An empty public constructor, because the framework recreates fragments through a no-argument
     * constructor.
     */
    public AllFragment() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_all, container, false);

        // All views are looked up in this one pass, so when txtSpeed or txtDistance is non-null,
        // the unit and word views bound beside it are set too.
        txtSpeed = (TextView) v.findViewById(R.id.txtSpeed);
        txtTime = (TextView) v.findViewById(R.id.txtTime);
        txtDistance = (TextView) v.findViewById(R.id.txtDistance);
        txtHeartrate = (TextView) v.findViewById(R.id.txtHeartrate);
        txtSpeedWord = (TextView) v.findViewById(R.id.txtSpeedWord);
        txtSpeedUnit = (TextView) v.findViewById(R.id.txtSpeedUnit);
        txtDistanceUnit = (TextView) v.findViewById(R.id.txtDistanceUnit);
        imgAutoPause = (ImageView) v.findViewById(R.id.img_autopause);


        llHeartrate = (LinearLayout) v.findViewById(R.id.llHeartrate);
        // The row starts hidden; INVISIBLE keeps its space in the layout, so showing it later does
        // not shift the other fields.
        llHeartrate.setVisibility(View.INVISIBLE);

        return v;
    }



    public void setSpeed(String txt) {
        if(txtSpeed != null) {
            txtSpeed.setText(txt);
        }
    }
    /**
     * Only txtSpeed is null-checked here; the unit and word views are bound in the same
     * onCreateView pass, so they are present whenever txtSpeed is.
     */
    public void setSpeed(String speed, String unit, String word) {
        if(txtSpeed != null) {
            txtSpeed.setText(speed);
            txtSpeedUnit.setText(unit);
            txtSpeedWord.setText(word);
        }
    }

    /**
     * Like the other setters this does nothing when called before onCreateView has bound the
     * view.
     */
    public void isAutopause(boolean is) {
        if(imgAutoPause == null) return;
        if(is) {
            imgAutoPause.setImageResource(R.mipmap.btn_pause_on);
        } else {
            imgAutoPause.setImageResource(R.mipmap.btn_pause_off);
        }
    }
    public void setTime(String txt) {
        if(txtTime != null) {
            txtTime.setText(txt);
        }
    }

    /**
     * Like the three-argument setSpeed, this relies on txtDistanceUnit being bound together with
     * txtDistance.
     */
    public void setDistance(String txt, String unit) {
        if(txtDistance != null) {
            txtDistance.setText(txt);
            txtDistanceUnit.setText(unit);
        }
    }

    /**
     * Toggles the heart-rate row between VISIBLE and INVISIBLE, never GONE, so the page layout
     * stays stable whichever way it goes.
     */
    public void isHeartrate(boolean is) {
        if(is) {
            if(llHeartrate != null) {
                llHeartrate.setVisibility(View.VISIBLE);
            }
        } else {
            if(llHeartrate != null) {
                llHeartrate.setVisibility(View.INVISIBLE);
            }
        }
    }


    public void setHeartrate(String txt) {
        if(txtHeartrate != null) {
            txtHeartrate.setText(txt);
        }
    }

    /**
     * A null argument leaves that field's current text unchanged, so callers can update only some
     * fields; for example, setUI("12.3", null, null, null) changes only the speed.
     */
    public void setUI(String speed, String time, String distance, String heartrate) {

        if(txtSpeed != null && speed != null) {
            txtSpeed.setText(speed);
        }

        if(txtTime != null && time != null) {
            txtTime.setText(time);
        }

        if(txtDistance != null && distance != null) {
            txtDistance.setText(distance);
        }

        if(txtHeartrate != null && heartrate != null) {
            txtHeartrate.setText(heartrate);
        }

    }

    /**
     * Resets the screen to its idle values: numeric fields get zero texts, the unit and word
     * labels are emptied, and the auto-pause icon is switched off.
     */
    public void initUI() {
        if(txtSpeed != null) {
            txtSpeed.setText("0.0");
        }
        if(txtTime != null) {
            txtTime.setText("00 : 00 : 00");
        }
        if(txtDistance != null) {
            txtDistance.setText("0.00");
        }
        if(txtHeartrate != null) {
            txtHeartrate.setText("0");
        }
        if(txtSpeedWord != null) {
            txtSpeedWord.setText("");
        }
        if(txtSpeedUnit != null) {
            txtSpeedUnit.setText("");
        }
        if(txtDistanceUnit != null) {
            txtDistanceUnit.setText("");
        }
        if(imgAutoPause != null) {
            imgAutoPause.setImageResource(R.mipmap.btn_pause_off);
        }

    }
}
