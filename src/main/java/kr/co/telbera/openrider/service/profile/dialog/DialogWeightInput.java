/*
 * Edits the user's weight in a dialog whose shown value and unit label follow the unit setting.
 * When that setting is "I", the stored weight is shown after kgToLbs with the unit_lbs label, and
 * typed input is passed through lbsToKg before it is checked. Otherwise the text is used as it is.
 * Button two checks the value and hands it to the callback; blank, unparsable or out-of-range
 * input shows the same toast and keeps the dialog open. Button one just notifies the callback and
 * closes the dialog.
 */
package kr.co.telbera.openrider.service.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;
import kr.co.telbera.openrider.common.view.CustomToast;
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogWeightInput;

public class DialogWeightInput extends Dialog
{
    /* ------------------------------------------------------------------------------------------ */
    /* Field */
    /* ------------------------------------------------------------------------------------------ */

    private Context context;
    /**
     * Weight given by the caller, read once in onCreate to prefill the field.
     */
    private String strWeight;
    private EditText etWeight;
    private TextView tvWeightUnit;
    private Button btButtonOne;
    private Button btButtonTwo;
    private InterfaceDialogWeightInput interfaceDialogWeightInput;

    /* ------------------------------------------------------------------------------------------ */
    /* Constructor */
    /* ------------------------------------------------------------------------------------------ */

    public DialogWeightInput ( Context _context, String _strWeight, final InterfaceDialogWeightInput _interfaceDialogWeightInput )
    {
        super( _context, R.style.OpenriderDialogStyle );
        context = _context;
        strWeight = _strWeight;
        interfaceDialogWeightInput = _interfaceDialogWeightInput;
    }

    /* ------------------------------------------------------------------------------------------ */
    /* Event */
    /* ------------------------------------------------------------------------------------------ */

    @Override protected void onCreate ( final Bundle _savedInstanceState )
    {
        super.onCreate( _savedInstanceState );

        // 다이얼로그 배경 어둡게
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.1f;
        getWindow().setAttributes( layoutParams );

        setContentView( R.layout.dialog_weight_input );

        // With the speedometer preference state at 4, back-press and outside taps no longer close
        // the dialog, so only the buttons can dismiss it.
        if ( new PreferenceUtilSpeedometer( context ).getSpeedoMeterState() == 4  )
            setCancelable( false );

        etWeight = ( EditText ) findViewById( R.id.dialog_weight_input_et_weight );
        tvWeightUnit = ( TextView ) findViewById( R.id.dialog_weight_input_tv_weight_unit );

        btButtonOne = ( Button ) findViewById( R.id.dialog_weight_input_bt_one );
        btButtonOne.setOnClickListener( new View.OnClickListener()
        {
            @Override public void onClick ( final View view )
            {
                interfaceDialogWeightInput.onClickOne();
                dismiss();
            }
        } );

        btButtonTwo = ( Button ) findViewById( R.id.dialog_weight_input_bt_two );
        btButtonTwo.setOnClickListener( new View.OnClickListener()
        {
            @Override public void onClick ( final View view )
            {
                try
                {
                    // Blank or whitespace-only input shows the weight toast and returns without
                    // closing the dialog.
                    if ( etWeight.getText().toString().trim().length() <= 0 || "".equals( etWeight.getText().toString() ) )
                    {
                        new CustomToast( context, 1 )
                                .showToast( context.getString( R.string.toast_profile_weight_content ), 0 );
                        return;
                    }

                    String weightValue = null;

                    // lbs -> kg
                    if ( "I".equals( new PreferenceUtilSetting( context ).getUnit() ) )
                    {
                        weightValue = OpenriderUtil.lbsToKg( etWeight.getText().toString().trim() );
                    }
                    else
                    {
                        weightValue = etWeight.getText().toString().trim();
                    }

                    // The bounds are inclusive and apply to the value after any conversion: with a
                    // unit other than "I", 10 and 200 pass, while 9.5 and 200.5 are rejected.
                    if ( Float.parseFloat( weightValue ) < 10.0f || Float.parseFloat( weightValue ) > 200.0f )
                    {
                        new CustomToast( context, 1 )
                                .showToast( context.getString( R.string.toast_profile_weight_content ), 0 );
                        return;
                    }

                    // The callback receives the string as produced above, not the parsed float, so
                    // input such as "70.50" is passed on unchanged.
                    interfaceDialogWeightInput.onClickTwo( weightValue );
                    dismiss();
                }
                catch ( Exception e )
                {
                    // An exception from the conversion or from parseFloat, for example for "abc"
                    // or a bare ".", ends here and shows the same toast as the other checks, so
                    // every rejection gives the user one message.
                    new CustomToast( context, 1 )
                            .showToast( context.getString( R.string.toast_profile_weight_content ), 0 );
                    return;
                }

            }
        } );

        // check unit
        if ( "I".equals( new PreferenceUtilSetting( context ).getUnit() ) )
        {
            etWeight.setText( OpenriderUtil.kgToLbs( strWeight ) );
            tvWeightUnit.setText( context.getString( R.string.unit_lbs ) );
        }
        else
        {
            etWeight.setText( strWeight );
            tvWeightUnit.setText( context.getString( R.string.unit_kg ) );
        }
        // Puts the cursor after the prefilled weight.
        etWeight.setSelection( etWeight.length() );

    }

}
