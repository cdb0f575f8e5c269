/*
 * Collects one line of text in a dialog and hands it to the hosting activity through
 * editAccountsDialogListener. onCreateView focuses the text field and asks for the soft keyboard
 * through toggleInputMethod. Confirm hides the keyboard, reports the text, clears the field and
 * dismisses. Cancel hides the keyboard, dismisses and clears without reporting anything.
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

public class EditAccountsDialog extends DialogFragment {
	public EditAccountsDialog() {
		// Empty constructor required for DialogFragment
	}

	EditText et_name;
	Button bt_ensure;
	Button bt_cancel;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dialog_edit_accounts, container, false);
		getDialog().setTitle(R.string.edit_accounts_title);
	
		et_name = (EditText)view.findViewById(R.id.edit_accounts_edit);
		et_name.requestFocus();
		// This runs before the view is shown, so the helper waits 10 ms on a timer before it shows
		// the keyboard.
		toggleInputMethod(true,0);
		bt_ensure = (Button)view.findViewById(R.id.edit_accounts_ensure);
		bt_ensure.setOnClickListener(new onClickListener());
		bt_cancel = (Button)view.findViewById(R.id.edit_accounts_cancel);
		bt_cancel.setOnClickListener(new onClickListener());

		return view;
    }

	public class onClickListener  implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
				case R.id.edit_accounts_ensure:  
					toggleInputMethod(false, 0); 	
					// The host activity must implement editAccountsDialogListener; otherwise this
					// cast throws ClassCastException.
					editAccountsDialogListener activity = (editAccountsDialogListener)getActivity();					
					// The text is sent as typed, with no trimming, so an empty field reports an
					// empty string.
					activity.onFinishEditAccountsDialog(et_name.getText().toString());		
					// The field is cleared only after its text has been read for the callback.
					et_name.setText("");
					dismiss();
					break;
				case R.id.edit_accounts_cancel: toggleInputMethod(false, 0);dismiss();et_name.setText("");break;
				default : break;
			}
			
		}
		
	}

	/**
	 * Interface to handle the data and give back to Activity.
	 */
	public interface editAccountsDialogListener {
		void onFinishEditAccountsDialog(String tag);
	}

	/**
	 * With isToggle true, shows the keyboard for et_name 10 ms later on the Timer's own thread.
	 * With false, hides it only when edit_window is 0; any other value does nothing.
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
					imm.showSoftInput(et_name, InputMethodManager.SHOW_FORCED);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);}}, 10);
		} else {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			switch (edit_window) {
			case 0:
				imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
				break;
			default:
				break;
			}
		}
	}
}
