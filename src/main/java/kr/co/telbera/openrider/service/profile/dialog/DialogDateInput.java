/*
 * A date-picking dialog that uses 1-based months with its caller while the DatePicker underneath
 * uses 0-based months. The constructor builds the layout right away, sets the picker to the given
 * date and wires two buttons. The first button just dismisses; the second reports the picked date
 * through onClickTwo and then dismisses. The picker's date is also written to the saved instance
 * state and read back from it.
 */
package kr.co.telbera.openrider.service.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogDateInput;

public class DialogDateInput extends Dialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener
{
	private Context context;
	
	private DatePicker mDatePicker;
	private Button btButtonOne;
	private Button btButtonTwo;
	private Calendar mCalendar;
	
	private InterfaceDialogDateInput interfaceDialogDateInput;
	
	public DialogDateInput(Context context, int year, int monthOfYear, int dayOfMonth, InterfaceDialogDateInput interfaceDialogDateInput)
	{
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.interfaceDialogDateInput = interfaceDialogDateInput;
		mCalendar = Calendar.getInstance();
		
		setContentView(R.layout.dialog_date_input);
		mDatePicker = (DatePicker)findViewById(R.id.datePicker);
		// monthOfYear arrives 1-based, so March, given as 3, is passed to the picker as 2.
		mDatePicker.init(year, monthOfYear - 1, dayOfMonth, this);
		
		btButtonOne = (Button)findViewById(R.id.dialog_date_input_bt_button_one);
		btButtonOne.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		
		btButtonTwo = (Button)findViewById(R.id.dialog_date_input_bt_button_two);
		btButtonTwo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tryNotifyDateSet();
			}
		});
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only BUTTON_POSITIVE reports a date; any other button value just closes the dialog.
		if(which == BUTTON_POSITIVE)
		{
			tryNotifyDateSet();
		}
		else
		{
			dismiss();
		}
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// Re-applies the changed date and keeps this dialog registered as the picker's change
		// listener.
		mDatePicker.init(year, monthOfYear, dayOfMonth, this);
	}
	
	public DatePicker getDatePicker()
	{
		return mDatePicker;
	}
	
	/**
	 * The values are passed straight to the picker, so month here is 0-based, unlike in the
	 * constructor.
	 */
	public void updateDate(int year, int month, int date)
	{
		mDatePicker.updateDate(year, month, date);
	}
	
	private void tryNotifyDateSet()
	{
		// Converts back to 1-based months: a picker month of 2 is reported as 3.
		interfaceDialogDateInput.onClickTwo(mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
		dismiss();
	}
	
	public interface OnDateSetListener
	{
		void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
	}
	
	private static final String YEAR = "year";
	private static final String MONTH = "month";
	private static final String DAY = "day";
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	public Bundle onSaveInstanceState()
	{
		Bundle state = super.onSaveInstanceState();
		// Stores the picker's 0-based month, and restore hands it back to init unchanged, so no
		// offset is applied on either side.
		state.putInt(YEAR, mDatePicker.getYear());
		state.putInt(MONTH, mDatePicker.getMonth());
		state.putInt(DAY, mDatePicker.getDayOfMonth());
		return state;
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		int year = savedInstanceState.getInt(YEAR);
		int month = savedInstanceState.getInt(MONTH);
		int day = savedInstanceState.getInt(DAY);
		mDatePicker.init(year, month, day, this);
	}
}
