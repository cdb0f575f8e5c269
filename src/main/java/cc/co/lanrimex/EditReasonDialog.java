/*
 * Asks for a free-text reason in a dialog and passes it back to the host activity via
 * editReasonDialogListener. When the view is created, the reason field takes focus and
 * toggleInputMethod schedules the soft keyboard. Ensure hides the keyboard, sends the text,
 * empties the field and dismisses. Cancel hides the keyboard, dismisses and empties the field,
 * reporting nothing.
 */
package cc.co.lanrimex;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class EditReasonDialog extends DialogFragment {
	public EditReasonDialog() {
		// Empty constructor required for DialogFragment
	}

	EditText et_reason;
	Button bt_ensure;
	Button bt_cancel;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dialog_edit_reason, container, false);
		getDialog().setTitle(R.string.edit_reason_title);
	
		et_reason = (EditText)view.findViewById(R.id.reason_edit);
		et_reason.requestFocus();
		// The keyboard request happens while the view is still being built, which is why the
		// helper delays it by 10 ms.
		toggleInputMethod(true,0);
		bt_ensure = (Button)view.findViewById(R.id.reason_ensure);
		bt_ensure.setOnClickListener(new onClickListener());
		bt_cancel = (Button)view.findViewById(R.id.reason_cancel);
		bt_cancel.setOnClickListener(new onClickListener());

		return view;
    }

	public class onClickListener  implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
				case R.id.reason_ensure:  
					toggleInputMethod(false, 0); 	
					// ClassCastException is thrown here if the host activity does not implement
					// editReasonDialogListener.
					editReasonDialogListener activity = (editReasonDialogListener)getActivity();
					
					// The reason is passed untrimmed; pressing ensure on an empty field delivers
					// an empty string.
					activity.onFinishEditReasonDialog(et_reason.getText().toString());					
					et_reason.setText("");
					dismiss();
					break;
				case R.id.reason_cancel: toggleInputMethod(false, 0);dismiss();et_reason.setText("");break;
				default : break;
			}
			
		}
		
	}

	/**
	 * Interface to handle the data and give back to Activity.
	 */
	public interface editReasonDialogListener {
		void onFinishEditReasonDialog(String tag);
	}

	/**
	 * isToggle true shows the keyboard for et_reason after a 10 ms timer delay. isToggle false
	 * hides it for edit_window 0 and ignores every other value.
	 */
	public void toggleInputMethod(boolean isToggle, int edit_window) {
		if (isToggle) {
			// Show the soft keyboard after a short delay so the view is ready
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					// one run only: ends the timer's thread
					timer.cancel();
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.showSoftInput(et_reason, InputMethodManager.SHOW_FORCED);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);}}, 10);
		} else {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			switch (edit_window) {
			case 0:
				imm.hideSoftInputFromWindow(et_reason.getWindowToken(), 0);
				break;
			default:
				break;
			}
		}
	}
}
