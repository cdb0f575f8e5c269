/*
 * Shows an about dialog with a title, an author line and two buttons, continue and support. Each
 * button gets its own instance of the same click handler, which tells them apart by view id:
 * continue dismisses the dialog and support rewrites the author line.
 */
package cc.co.lanrimex;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class AboutDialog extends DialogFragment {
	public AboutDialog() {
		// Empty constructor required for DialogFragment
	}
	
	Button bt_support;
	Button bt_continue;
	TextView tv_author;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment adds the returned view to its dialog itself.
		View view = inflater.inflate(R.layout.dialog_about, container, false);
		getDialog().setTitle(R.string.welcome_title);
		
		bt_support = (Button)view.findViewById(R.id.about_support);
		bt_support.setOnClickListener(new onClickListener());
		bt_continue= (Button)view.findViewById(R.id.about_continue);
		bt_continue.setOnClickListener(new onClickListener());
		tv_author = (TextView)view.findViewById(R.id.about_author);
		return view;
    }

	public class onClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
				case R.id.about_continue: dismiss();break;
				// Support replaces the author line with the alipay string and colors it rgb(0,
				// 188, 255); a second click just sets the same values again.
				case R.id.about_support:tv_author.setText(R.string.alipay);
										tv_author.setTextColor(Color.rgb(0, 188, 255));break;
				default:break;
			}
		}
		
	}

	/**
	 * Interface to handle the data and give back to Activity.
	 */
	public interface AboutDialogListener {
		void onFinishAboutDialog();
	}

}
