/*
 * Shows a one-button help dialog. Tapping the button runs the optional callback given to the
 * constructor and then closes the dialog. The callback is kept in a field so that the click
 * listener wired up in onCreate can reach it later.
 */
package kr.co.telbera.openrider.service.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogMyBikeNumberHelp;

public class DialogMyBikeNumberHelp extends Dialog
{
    /* ------------------------------------------------------------------------------------------ */
    /* Field */
    /* ------------------------------------------------------------------------------------------ */

    private final Context context;
    /**
     * May be null; the click handler checks it before calling.
     */
    private InterfaceDialogMyBikeNumberHelp interfaceDialogMyBikeNumberHelp;

    private Button btOne;

    /* ------------------------------------------------------------------------------------------ */
    /* Constructor */
    /* ------------------------------------------------------------------------------------------ */

    public DialogMyBikeNumberHelp ( Context _context, final InterfaceDialogMyBikeNumberHelp _interfaceDialogMyBikeNumberHelp )
    {
        // The window styling comes from the app's dialog theme, and the attributes set in onCreate
        // then adjust its position and dimming.
        super( _context, R.style.OpenriderDialogStyle );
        context = _context;
        interfaceDialogMyBikeNumberHelp = _interfaceDialogMyBikeNumberHelp;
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
        // Dims the screen behind the dialog by 30 percent, stronger than the 0.1 used by the other
        // profile dialogs.
        layoutParams.dimAmount = 0.3f;
        getWindow().setAttributes( layoutParams );

        setContentView( R.layout.dialog_mybike_number_help );

        btOne = ( Button ) findViewById( R.id.dialog_mybike_number_help_bt_button_one );
        btOne.setOnClickListener( new View.OnClickListener()
        {
            @Override public void onClick ( final View view )
            {
                // Any exception from the callback is printed and swallowed, so dismiss below still
                // runs and a throwing callback cannot leave the dialog open.
                try
                {
                    if ( interfaceDialogMyBikeNumberHelp != null )
                    {
                        interfaceDialogMyBikeNumberHelp.onClick();
                    }
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                dismiss();
            }
        } );
    }
}
