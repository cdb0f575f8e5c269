/*
 * Shows an update notice whose text and behaviour come from its arguments bundle, which must hold
 * "detail" and "isUpdateFound". Cancel only dismisses the dialog. Ensure hands a view intent for
 * the download link to the host activity through updateDialogListener, then dismisses.
 */
package cc.co.lanrimex;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class UpdateDialog extends DialogFragment {
	
	TextView tv_detail;
	Button bt_ensure;
	Button bt_cancel;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_update, container, false);
		getDialog().setTitle(R.string.update_title);
		tv_detail = (TextView) view.findViewById(R.id.update_detail);
		
		// getArguments() must have been set before the dialog is shown, or these reads fail with a
		// NullPointerException.
		String detail = getArguments().getString("detail");
		boolean isUpdateFound = getArguments().getBoolean("isUpdateFound");
		
		// When no update is found, the text view keeps whatever text the layout gives it.
		if (isUpdateFound){
			tv_detail.setText(detail);
		}
		
		bt_ensure = (Button) view.findViewById(R.id.update_ensure);
		// Both buttons share one listener class, which tells them apart by view id.
		bt_ensure.setOnClickListener(new onClickListener());
		
		bt_cancel = (Button) view.findViewById(R.id.update_cancel);
		bt_cancel.setOnClickListener(new onClickListener());
		
		return view;

	}
	
	/**
	 * Host activities must implement this, because the Ensure handler casts getActivity() to it
	 * and any other host throws ClassCastException.
	 */
	public interface updateDialogListener {
        void onFinishUpdateDialog(Intent intent);
    }
	
	public class onClickListener implements Button.OnClickListener{

		@Override
		public void onClick(View v) {
	        switch (v.getId()) {
	        case R.id.update_cancel:
	    		UpdateDialog.this.dismiss();
	        	break;
	        case R.id.update_ensure:
		        // Ensure builds a view intent for the APK link, passes it to the host, then
		        // closes the dialog.
		        String update_website = "https://www.app-updates.example/apk/easymoney_latest.apk";
		        Uri webpage = Uri.parse(update_website);
		        Intent intent= new Intent(Intent.ACTION_VIEW, webpage);
	        	// The new-task flag lets the host start the intent from any context, not only an
	        	// activity.
	        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				updateDialogListener activity = (updateDialogListener) getActivity();
				activity.onFinishUpdateDialog(intent);
	    		UpdateDialog.this.dismiss();
	        	break;
	        default:
	            break;
	        }
		}
		
	}
}
