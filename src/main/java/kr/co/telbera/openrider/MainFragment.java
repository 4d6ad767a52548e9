package kr.co.telbera.openrider;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kr.co.telbera.openrider.OpenriderConstants.SpeedoMeterState;

/**
 * Watch screen with the start/pause button. A tap asks the phone through MainActivity.event(), and
 * the image follows the ride state the phone sends back. setBtnImage may be called before
 * onCreateView has run, so it checks that the view is already bound.
 */
public class MainFragment extends Fragment {
    /**
     * This is null until onCreateView runs.
     */
    ImageView imgBtn;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public MainFragment() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_main, container, false);

        imgBtn = (ImageView) v.findViewById(R.id.imgBtn);
        // The tap casts the host to MainActivity, so this fragment fails if it is hosted by any
        // other activity.
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).event();
            }
        });

        return v;
    }

    /**
     * START shows the pause button, RECORD the record image (a tap then sends nothing), STOP and
     * PAUSE the start button.
     */
    public void setBtnImage(int state) {
        // A state sent before the view exists is dropped, and the image changes only on the next
        // call.
        if(imgBtn != null) {
            if(state == SpeedoMeterState.START) {
                imgBtn.setImageResource(R.mipmap.btn_pause);
            } else if(state == SpeedoMeterState.RECORD) {
                imgBtn.setImageResource(R.mipmap.btn_record);
            } else {
                // Every other state, including STOP and PAUSE, shows the start button.
                imgBtn.setImageResource(R.mipmap.btn_start);
            }
        }
    }
}
