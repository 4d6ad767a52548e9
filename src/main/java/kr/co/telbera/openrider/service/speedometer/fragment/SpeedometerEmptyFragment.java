/*
 * Hosts a blank speedometer page whose only content is a set of touch regions and a slide button,
 * each forwarding to a callback supplied by the parent. Which region group is shown, divide (top
 * and bottom) or extension (four corners), comes from stored riding-mode, mania and skin-type
 * preferences, which are re-read on every check rather than cached. onCreateView wires the
 * listeners and applies visibility once, and loadDataFragment re-applies it later. The two
 * callbacks are injected through setters and null-checked on each touch, so they may be set before
 * or after the view exists.
 */
package kr.co.telbera.openrider.service.speedometer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.fragment.BaseSupportFragment;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.service.speedometer.interfaces.InterfaceSpeedometerLongClickLayout;
import kr.co.telbera.openrider.service.speedometer.interfaces.InterfaceSpeedometerSlideButton;

public class SpeedometerEmptyFragment extends BaseSupportFragment{

    /**
     * Container for the two divide regions; shown only when the divide check passes, otherwise
     * GONE.
     */
    private LinearLayout lLayoutDivide;
    /**
     * Container for the four corner regions; shown only when the divide check fails and the
     * extension check passes.
     */
    private LinearLayout lLayoutExtension;
    /**
     * Receives slide-button taps; while null, taps on the button do nothing.
     */
    private InterfaceSpeedometerSlideButton interfaceSpeedometerSlideButton;
    /**
     * Receives long clicks and plain clicks from all six regions; while null, touches on them are
     * ignored.
     */
    private InterfaceSpeedometerLongClickLayout interfaceSpeedometerLongClickLayout;

    /**
     * Sets no arguments bundle, so the callbacks must be attached through the setters after
     * construction.
     */
    public static SpeedometerEmptyFragment newInstance(){
        return new SpeedometerEmptyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speedometer_empty, container, false);

        // Kept as fields because setLongClickLayout toggles them again after creation, not only
        // here.
        lLayoutDivide = (LinearLayout)view.findViewById(R.id.lLayout_divide);
        lLayoutExtension = (LinearLayout)view.findViewById(R.id.lLayout_extension);

        RelativeLayout rLayoutDivideTop = (RelativeLayout)view.findViewById(R.id.rLayout_divideTop);
        rLayoutDivideTop.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The skin is checked again at touch time because preferences may change after
                // creation while visibility is refreshed only by loadDataFragment.
                if(interfaceSpeedometerLongClickLayout != null && checkManiaSkinDivide()) {
                    interfaceSpeedometerLongClickLayout.onLongClickDivideTop();
                }

                // Returning true consumes the long press even when nothing is forwarded, so
                // Android does not also deliver a click for the same touch.
                return true;
            }
        });
        rLayoutDivideTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interfaceSpeedometerLongClickLayout != null && checkManiaSkinDivide()) {
                    // Every region reports the same parameterless onClick, so the callback cannot
                    // tell which region was tapped.
                    interfaceSpeedometerLongClickLayout.onClick();
                }
            }
        });

        RelativeLayout rLayoutDivideBottom = (RelativeLayout)view.findViewById(R.id.rLayout_divideBottom);
        rLayoutDivideBottom.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(interfaceSpeedometerLongClickLayout != null && checkManiaSkinDivide()) {
                    interfaceSpeedometerLongClickLayout.onLongClickDivideBottom();
                }
                return true;
            }
        });
        rLayoutDivideBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interfaceSpeedometerLongClickLayout != null && checkManiaSkinDivide()) {
                    interfaceSpeedometerLongClickLayout.onClick();
                }
            }
        });

        RelativeLayout rLayoutextensionTopLeft = (RelativeLayout)view.findViewById(R.id.rLayout_extensionTopLelt);
        rLayoutextensionTopLeft.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Corner regions are gated by the extension check instead of the divide check.
                if(interfaceSpeedometerLongClickLayout != null && checkManiaSkinExtension() ) {
                    interfaceSpeedometerLongClickLayout.onLongClickExtensionTopLeft();
                }
                return true;
            }
        });
        rLayoutextensionTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interfaceSpeedometerLongClickLayout != null && checkManiaSkinExtension() ) {
                    interfaceSpeedometerLongClickLayout.onClick();
                }
            }
        });

        RelativeLayout rLayoutextensionTopRight = (RelativeLayout)view.findViewById(R.id.rLayout_extensionTopRight);
        rLayoutextensionTopRight.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(interfaceSpeedometerLongClickLayout != null && checkManiaSkinExtension() ) {
                    interfaceSpeedometerLongClickLayout.onLongClickExtensionTopRight();
                }
                return true;
            }
        });
        rLayoutextensionTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interfaceSpeedometerLongClickLayout != null && checkManiaSkinExtension() ) {
                    interfaceSpeedometerLongClickLayout.onClick();
                }
            }
        });

        RelativeLayout rLayoutextensionBottomLeft = (RelativeLayout)view.findViewById(R.id.rLayout_extensionBottomLeft);
        rLayoutextensionBottomLeft.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(interfaceSpeedometerLongClickLayout != null && checkManiaSkinExtension() ) {
                    interfaceSpeedometerLongClickLayout.onLongClickExtensionBottomLeft();
                }
                return true;
            }
        });
        rLayoutextensionBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interfaceSpeedometerLongClickLayout != null && checkManiaSkinExtension() ) {
                    interfaceSpeedometerLongClickLayout.onClick();
                }
            }
        });

        RelativeLayout rLayoutextensionBottomRight = (RelativeLayout)view.findViewById(R.id.rLayout_extensionBottomRight);
        rLayoutextensionBottomRight.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(interfaceSpeedometerLongClickLayout != null && checkManiaSkinExtension() ) {
                    interfaceSpeedometerLongClickLayout.onLongClickExtensionBottomRight();
                }
                return true;
            }
        });
        rLayoutextensionBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interfaceSpeedometerLongClickLayout != null && checkManiaSkinExtension() ) {
                    interfaceSpeedometerLongClickLayout.onClick();
                }
            }
        });

        ImageButton ibSlideMap = (ImageButton)view.findViewById(R.id.ibtn_slide);
        ibSlideMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the tap is dropped.
                if(interfaceSpeedometerSlideButton != null){

                    String strRidingMode = PreferenceUtil.getRidingMode(getActivity());

                    // Checked at tap time because the button's visibility is set only in
                    // onCreateView and not by loadDataFragment, so a later switch to indoor mode
                    // can leave it visible.
                    if ("IC".equals(strRidingMode)) { // 실내
                        return;
                    } else {
                        interfaceSpeedometerSlideButton.onClick();
                    }
                }
            }
        });

        String strRidingMode = PreferenceUtil.getRidingMode(getActivity());

        if ("IC".equals(strRidingMode)) { // 실내
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            ibSlideMap.setVisibility(View.INVISIBLE);
        } else {
            ibSlideMap.setVisibility(View.VISIBLE);
        }

        // Needs lLayoutDivide and lLayoutExtension assigned above, so it must run after those
        // lookups.
        setLongClickLayout();

        return view;
    }

    @Override
    public void loadDataFragment() {
        // Skips the refresh while detached, because the preference reads go through getActivity().
        if(isAdded()){
            setLongClickLayout();
        }
    }

    private void setLongClickLayout(){
        // Both checks compare the same skin string for the current mode, so at most one group is
        // shown; e.g. outdoor with mania "Y" and skin "DIVIDE" shows only the divide group, and
        // any skin other than DIVIDE or EXTENSION hides both.
        if(checkManiaSkinDivide()) {
            lLayoutDivide.setVisibility(View.VISIBLE);
            lLayoutExtension.setVisibility(View.GONE);
        } else if(checkManiaSkinExtension()) {
            lLayoutDivide.setVisibility(View.GONE);
            lLayoutExtension.setVisibility(View.VISIBLE);
        } else {
            lLayoutDivide.setVisibility(View.GONE);
            lLayoutExtension.setVisibility(View.GONE);
        }
    }

    /**
     * True when the active skin is DIVIDE. Indoors ("IC") only the indoor skin type is compared,
     * while outdoors the mania flag must also be "Y"; e.g. indoor with mania "N" and indoor skin
     * "DIVIDE" returns true.
     */
    private boolean checkManiaSkinDivide(){
        boolean isTrue = false ;

        String strRidingMode = PreferenceUtil.getRidingMode(getActivity());

        if ("IC".equals(strRidingMode)) { // 실내
            if(PreferenceUtil.getSpeedometerSkinTypeIndoor(getActivity()).equals("DIVIDE")) {
                isTrue = true;
            }
        } else {
            if(PreferenceUtil.getMania(getActivity()).equals("Y")
                    && PreferenceUtil.getSpeedometerSkinType(getActivity()).equals("DIVIDE")) {
                isTrue = true;
            }
        }

        return isTrue;
    }

    /**
     * Unlike the divide check, this requires mania "Y" in both modes, comparing the indoor skin
     * type when the riding mode is "IC" and the regular skin type otherwise; e.g. indoor with
     * mania "N" and indoor skin "EXTENSION" returns false.
     */
    private boolean checkManiaSkinExtension(){
        boolean isTrue = false ;

        String strRidingMode = PreferenceUtil.getRidingMode(getActivity());

        if ("IC".equals(strRidingMode)) { // 실내
            if(PreferenceUtil.getMania(getActivity()).equals("Y")
                    && PreferenceUtil.getSpeedometerSkinTypeIndoor(getActivity()).equals("EXTENSION")) {
                isTrue = true;
            }
        } else {
            if(PreferenceUtil.getMania(getActivity()).equals("Y")
                    && PreferenceUtil.getSpeedometerSkinType(getActivity()).equals("EXTENSION")) {
                isTrue = true;
            }
        }

        return isTrue ;
    }


    /**
     * Can be called at any time, because the slide listener reads the field on each tap.
     */
    public void setSlideButtonInterface(InterfaceSpeedometerSlideButton interfaceSpeedometerSlideButton){
        this.interfaceSpeedometerSlideButton = interfaceSpeedometerSlideButton;
    }

    /**
     * Can be called at any time, because every region listener reads the field on each touch.
     */
    public void setLongClickLayoutInterface(InterfaceSpeedometerLongClickLayout interfaceSpeedometerLongClickLayout){
        this.interfaceSpeedometerLongClickLayout = interfaceSpeedometerLongClickLayout;
    }
}
