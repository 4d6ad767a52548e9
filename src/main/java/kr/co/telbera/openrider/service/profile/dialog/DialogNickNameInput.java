/*
 * Lets the user edit a nickname in a dialog prefilled with the current value. Button one reports a
 * plain click and closes the dialog. Button two passes the trimmed text back through the callback
 * and closes. Blank input leaves the dialog open with no message, so the callback only ever
 * receives a non-empty, trimmed name.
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

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogNickNameInput;

public class DialogNickNameInput extends Dialog
{
    /* ------------------------------------------------------------------------------------------ */
    /* Field */
    /* ------------------------------------------------------------------------------------------ */

    private Context context;
    /**
     * Initial text, read once in onCreate; when it is null the field starts empty.
     */
    private String strNickName;
    private EditText etNickName;
    private Button btButtonOne;
    private Button btButtonTwo;
    /**
     * Used with no null check in both click handlers, so a callback must be supplied.
     */
    private InterfaceDialogNickNameInput interfaceDialogNickNameInput;

    /* ------------------------------------------------------------------------------------------ */
    /* Constructor */
    /* ------------------------------------------------------------------------------------------ */

    public DialogNickNameInput ( Context _context, String _strNickName, final InterfaceDialogNickNameInput _interfaceDialogNickNameInput )
    {
        super( _context, R.style.OpenriderDialogStyle );
        context = _context;
        strNickName = _strNickName;
        interfaceDialogNickNameInput = _interfaceDialogNickNameInput;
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

        setContentView( R.layout.dialog_nick_name_input );

        // When the speedometer preference state equals 4, back-press and outside taps no longer
        // close the dialog, so only the two buttons can dismiss it.
        if ( new PreferenceUtilSpeedometer( context ).getSpeedoMeterState() == 4  )
            setCancelable( false );
        
        // find id
        etNickName = ( EditText ) findViewById( R.id.dialog_nick_name_input_et_nick_name );
        btButtonOne = ( Button ) findViewById( R.id.dialog_nick_name_input_bt_button_one );
        btButtonOne.setOnClickListener( new View.OnClickListener()
        {
            @Override public void onClick ( final View view )
            {
                // The dialog closes right after the callback returns, whatever the callback does.
                interfaceDialogNickNameInput.onClickOne();
                dismiss();
            }
        } );

        btButtonTwo = ( Button ) findViewById( R.id.dialog_nick_name_input_bt_button_two );
        btButtonTwo.setOnClickListener( new View.OnClickListener()
        {
            @Override public void onClick ( final View view )
            {
                // For input "  Bob " the trimmed length is 3, so "Bob" is sent. For "   " the
                // trimmed length is 0, and the tap is ignored.
                if ( etNickName.getText().toString().trim().length() > 0 &&  !"".equals( etNickName.getText().toString() ) )
                {
                    String strNickName = etNickName.getText().toString().trim();
                    interfaceDialogNickNameInput.onClickTwo( strNickName );
                    dismiss();
                }
            }
        } );

        // The prefill runs after the views are found, so etNickName is already set here.
        if ( strNickName != null )
        {
            etNickName.setText( strNickName );
        }
        // Puts the cursor after the prefilled text so the user can keep typing or delete from the
        // end.
        etNickName.setSelection( etNickName.length() );
    }
}
