/*
 * Lets the user pick a date in a DatePicker and returns it through InterfaceDialogDateInput with
 * 1-based months, while the picker itself works in 0-based months. The constructor inflates the
 * layout and wires both buttons, so the picker exists as soon as the object is built. The first
 * button only dismisses; the second reads the picker and reports through tryNotifyDateSet. Saved
 * state stores the picker's 0-based month and restores it unchanged.
 */
package kr.co.telbera.openrider.service.my.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogDateInput;

public class DialogDateInput extends Dialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

	private Context context;

	private InterfaceDialogDateInput interfaceDialogDateInput;

	private Button btButtonOne;
	private Button btButtonTwo;
	
	private DatePicker mDatePicker;
	private Calendar    mCalendar;

	private static final String YEAR = "year";
	private static final String MONTH = "month";
	private static final String DAY = "day";
	
	public DialogDateInput(Context context, int intYear, int intMonth, int intDay, InterfaceDialogDateInput interfaceDialogDateInput) {
		super(context, R.style.OpenriderDialogStyle);

		this.context = context;
		this.interfaceDialogDateInput = interfaceDialogDateInput;
		
		mCalendar       = Calendar.getInstance();

		setContentView(R.layout.dialog_date_input);

		mDatePicker = (DatePicker) findViewById (R.id.datePicker);
		// intMonth is 1-based and the picker is 0-based, so passing 3 for March sets picker month
		// 2.
		mDatePicker.init(intYear, intMonth - 1, intDay, this);

		btButtonOne = (Button) findViewById(R.id.dialog_date_input_bt_button_one);
		btButtonOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		btButtonTwo = (Button) findViewById(R.id.dialog_date_input_bt_button_two);
		btButtonTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tryNotifyDateSet();
			}
		});
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The positive button reports the picked date and closes; any other button only closes.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:

			tryNotifyDateSet();
			break;

		default:

			dismiss();
			break;
		}
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month,	int day) {
		// Re-initialises the picker to the date it just reported, keeping this dialog as its
		// change listener.
		mDatePicker.init(year, month, day, this);
	}
	
	public DatePicker getDatePicker() {
		return mDatePicker;
	}
	
	/**
	 * Values go straight to the picker, so the month here is 0-based, unlike the constructor's.
	 */
	public void updateDate(int year, int month, int day) {
		mDatePicker.updateDate(year, month, day);
	}

	private void tryNotifyDateSet() {
		// Converts back to 1-based, so picker month 2 is reported as 3; the callback runs before
		// the dismiss.
		interfaceDialogDateInput.onClickTwo(mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());

		dismiss();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	public interface OnDateSetListener {

		void onDateSet(DatePicker view, int year, int month, int day);
	}
	
	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		// The month is saved 0-based and fed back into init without conversion, so save and
		// restore must stay matched.
		state.putInt(YEAR, mDatePicker.getYear());
		state.putInt(MONTH, mDatePicker.getMonth());
		state.putInt(DAY, mDatePicker.getDayOfMonth());
	
		return state;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		int year = savedInstanceState.getInt(YEAR);
		int month = savedInstanceState.getInt(MONTH);
		int day = savedInstanceState.getInt(DAY);

		mDatePicker.init(year, month, day, this);
	}
}
