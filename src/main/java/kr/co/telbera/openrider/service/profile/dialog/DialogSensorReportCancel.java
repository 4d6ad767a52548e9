/*
 * Asks the user to pick one of three choices and confirm it. Tapping a row records a one-letter
 * code in strStatusType and marks only that row as selected, like a radio group. OK passes the
 * recorded code to the callback only after a choice has been made. Cancel closes the dialog with
 * no callback. The choice lives only in this dialog instance and starts unset each time.
 */
package kr.co.telbera.openrider.service.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogSensorReportCancel;

public class DialogSensorReportCancel extends Dialog
{
    /* ------------------------------------------------------------------------------------------ */
    /* Field */
    /* ------------------------------------------------------------------------------------------ */

    private Context context;

    /**
     * The three choice rows; their selected state is how the layout shows the current choice.
     */
    private RelativeLayout rLayoutAcquire;
    private RelativeLayout rLayoutNotReport;
    private RelativeLayout rLayoutEtc;

    private Button btCancel;
    private Button btOk;

    /**
     * Null until the first row is tapped; after that it holds "A", "C" or "E".
     */
    private String strStatusType;

    /**
     * Called only from OK, and only with a recorded code.
     */
    private InterfaceDialogSensorReportCancel interfaceDialogSensorReportCancel;

    /* ------------------------------------------------------------------------------------------ */
    /* Constructor */
    /* ------------------------------------------------------------------------------------------ */

    public DialogSensorReportCancel ( final Context _context, final InterfaceDialogSensorReportCancel _interfaceDialogSensorReportCancel )
    {
        super( _context, R.style.OpenriderDialogStyle );
        context = _context;

        interfaceDialogSensorReportCancel = _interfaceDialogSensorReportCancel;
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

        setContentView( R.layout.dialog_sensor_report_cancel );

        rLayoutAcquire = ( RelativeLayout ) findViewById( R.id.dialog_sensor_report_cancel_rlayout_bt_acquire );
        rLayoutNotReport = ( RelativeLayout ) findViewById( R.id.dialog_sensor_report_cancel_rlayout_bt_not_report );
        rLayoutEtc = ( RelativeLayout ) findViewById( R.id.dialog_sensor_report_cancel_rlayout_bt_etc );

        // Each row maps to a fixed code: this one to "A", the next to "C" and the last to "E".
        rLayoutAcquire.setOnClickListener( new View.OnClickListener()
        {
            @Override public void onClick ( final View view )
            {
                setLayoutButton( "A" );
            }
        } );

        rLayoutNotReport.setOnClickListener( new View.OnClickListener()
        {
            @Override public void onClick ( final View view )
            {
                setLayoutButton( "C" );
            }
        } );

        rLayoutEtc.setOnClickListener( new View.OnClickListener()
        {
            @Override public void onClick ( final View view )
            {
                setLayoutButton( "E" );
            }
        } );

        btCancel = ( Button ) findViewById( R.id.dialog_sensor_report_cancel_bt_cancel );
        btCancel.setOnClickListener( new View.OnClickListener()
        {
            @Override public void onClick ( final View v )
            {
                // Cancel closes without notifying the callback, so the caller gets the same result
                // as from a back-press.
                dismiss();
            }
        } );

        btOk = ( Button ) findViewById( R.id.dialog_sensor_report_cancel_bt_ok );
        btOk.setOnClickListener( new View.OnClickListener()
        {
            @Override public void onClick ( final View v )
            {
                // Tapping OK before any row is chosen does nothing and keeps the dialog open.
                if ( strStatusType != null && strStatusType.length() > 0  )
                {
                    // Closes the dialog before notifying the callback, the reverse order of the
                    // other profile dialogs, which call back first.
                    dismiss();
                    interfaceDialogSensorReportCancel.onClickOk( strStatusType );
                }
            }
        } );

    }

    /**
     * Stores the code, then sets exactly one row selected and the other two unselected. A code
     * other than the three would still be stored but would change no row; the listeners only ever
     * pass the three.
     */
    private void setLayoutButton ( final String _strStatusType )
    {
        strStatusType = _strStatusType;

        if ( "A".equals( _strStatusType ) )
        {
            rLayoutAcquire.setSelected( true );
            rLayoutNotReport.setSelected( false );
            rLayoutEtc.setSelected( false );
        }
        else if ( "C".equals( _strStatusType  ) )
        {
            rLayoutAcquire.setSelected( false );
            rLayoutNotReport.setSelected( true );
            rLayoutEtc.setSelected( false );
        }
        else if ( "E".equals( _strStatusType ) )
        {
            rLayoutAcquire.setSelected( false );
            rLayoutNotReport.setSelected( false );
            rLayoutEtc.setSelected( true );
        }
    }
}
