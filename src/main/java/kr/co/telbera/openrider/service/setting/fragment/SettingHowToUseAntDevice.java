/*
 * Shows a dialog with three buttons, and each button opens a store page for an ANT component: the
 * radio service, the ANT+ plugins package or the USB service. onCreateDialog inflates the layout
 * and wires the buttons. The DialogFragment lifecycle runs onStart after the dialog exists, and
 * again each time it returns to the foreground. onStart checks which components are installed and
 * turns those buttons into disabled "installed" buttons. The hosting activity must implement
 * OnFragmentInteractionListener, and a cancel of the dialog is forwarded to it.
 */
package kr.co.telbera.openrider.service.setting.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dsi.ant.AntSupportChecker;
import com.dsi.ant.StoreDownloader;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.utils.DeviceUtil;

/**
 * Activities that contain this fragment must implement the
 * {@link SettingHowToUseAntDevice.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link SettingHowToUseAntDevice#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingHowToUseAntDevice extends DialogFragment {
    /**
     * These buttons are assigned in onCreateDialog and read in onStart, so onStart depends on the
     * dialog having been built first.
     */
    Button btRadioService;
    Button btPluginService;
    Button btUSBService;
    View dialogView;

    /**
     * Bound in onAttach and cleared in onDetach; onCancel checks it for null before using it.
     */
    private OnFragmentInteractionListener mListener;

    public SettingHowToUseAntDevice() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SettingHowToUseAntDevice.
     */
    public static SettingHowToUseAntDevice newInstance() {
        SettingHowToUseAntDevice fragment = new SettingHowToUseAntDevice();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attachment fails at once with a RuntimeException when the host does not implement the
        // listener, so a missing implementation shows up when the dialog is added rather than
        // later on cancel.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_setting_how_to_use_ant_device, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .create();
        btRadioService = (Button) dialogView.findViewById(R.id.fragment_howtouse_btn_radioservice);
        btPluginService = (Button) dialogView.findViewById(R.id.fragment_howtouse_btn_plugins);
        btUSBService = (Button) dialogView.findViewById(R.id.fragment_howtouse_btn_usb);


        btRadioService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreDownloader.getAntRadioService(getActivity());
            }
        });
        btPluginService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store listing for the ANT+ plugins package by its package name.
                // onStart checks the same name to decide whether this button is disabled.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.dsi.ant.plugins.antplus"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });
        btUSBService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreDownloader.getAntUsbService(getActivity());
            }
        });


        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {

            // Each of the three checks follows the same pattern. Installed gives the "ok" label,
            // the saved-colour background and a disabled button. Not installed gives the "not ok"
            // label and the tab background, and the enabled state is left as it was.
            if (AntSupportChecker.hasAntAddOn(getActivity())) {
                btUSBService.setText(getString(R.string.popup_ant_install_ok));
                btUSBService.setBackgroundResource(R.color.colorSettingHowToUseAntDeviceBtSave);
                btUSBService.setEnabled(false);
            } else {
                btUSBService.setText(getString(R.string.popup_ant_install_not_ok));
                btUSBService.setBackgroundResource(R.drawable.or_common_img_bg_tab_sub);
            }

            if (DeviceUtil.chkPackageInstalled(getActivity(), "com.dsi.ant.plugins.antplus")) {
                btPluginService.setText(getString(R.string.popup_ant_install_ok));
                btPluginService.setBackgroundResource(R.color.colorSettingHowToUseAntDeviceBtSave);
                btPluginService.setEnabled(false);
            } else {
                btPluginService.setText(getString(R.string.popup_ant_install_not_ok));
                btPluginService.setBackgroundResource(R.drawable.or_common_img_bg_tab_sub);
            }

            // The radio-service button's state depends on whether the socket service package is
            // present.
            if (DeviceUtil.chkPackageInstalled(getActivity(), "com.dsi.ant.service.socket")) {
                btRadioService.setText(getString(R.string.popup_ant_install_ok));
                btRadioService.setBackgroundResource(R.color.colorSettingHowToUseAntDeviceBtSave);
                btRadioService.setEnabled(false);
            } else {
                btRadioService.setText(getString(R.string.popup_ant_install_not_ok));
                btRadioService.setBackgroundResource(R.drawable.or_common_img_bg_tab_sub);
            }


        } catch (Exception e) {
            // An exception from any check is printed and the checks after it are skipped, so the
            // later buttons keep their earlier text and background.
            e.printStackTrace();
        }

    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From API 23 the Context overload of onAttach binds the listener, so this Activity
        // overload only does the same work on lower API levels.
        if (Build.VERSION.SDK_INT < 23) {
            if (activity instanceof OnFragmentInteractionListener) {
                mListener = (OnFragmentInteractionListener) activity;
            } else {
                throw new RuntimeException(activity.toString()
                        + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onCancel();
    }
}
