/*
 * A money-entry screen: a custom keypad builds an amount in tv_amount, reason buttons or a
 * free-text field set the label in et_reason_now, and the income and expense buttons pass both to
 * dbHelper for the account picked in the spinner. Keypad state (st_temp, temp, is_dot) and record
 * state (st_sign, st_time, is_set_time) are shared fields that storeRecord reads and then resets.
 * A long press on income or expense runs the date picker, then the time picker, then storeRecord.
 * SharedPreferences hold first-run flags and the last account. A background thread fetches a
 * version number, and the options menu copies the database file to or from external storage.
 */
package cc.co.lanrimex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MoneyTallyActivity extends Activity implements
		EditReasonDialog.editReasonDialogListener,
		EditAccountsDialog.editAccountsDialogListener,
		UpdateDialog.updateDialogListener {

	/**
	 * The activity itself, used as the context for preferences, toasts and starting the update
	 * intent.
	 */
	Context mContext = this;

	/**
	 * Short aliases for the View visibility constants, used to show or hide the free-text reason
	 * field and its confirm button.
	 */
	public static final int VISIBLE = View.VISIBLE;
	public static final int INVISIBLE = View.INVISIBLE;

	/**
	 * Read from preferences in onCreate; true only until that first launch writes false back.
	 */
	Boolean isFirstIn = false;
	Boolean initialMultiAccounts = true;
	Boolean isBackupMultiAccounts = false;
	Boolean isAds_1_6 = false;
	
	/**
	 * Spinner position restored at startup and rewritten on every selection.
	 */
	int lastAccount = 0;

	/**
	 * Compared with the number in the update reply; the update dialog appears only when the remote
	 * number is greater.
	 */
	int current_version = 7;

	String st_time;
	/**
	 * Undo history for the keypad: st_temp[k] holds the amount text after k keypresses, and temp
	 * is the current count. keyboard_listener stops at 9 presses, so only indexes 0 to 9 are used.
	 */
	String[] st_temp = new String[50];
	String st_sign = "";
	/**
	 * True once the amount contains a decimal point; it blocks a second dot and is cleared when
	 * that dot is deleted or the amount is reset.
	 */
	boolean is_dot = false;
	int temp = 0;

	/**
	 * Last reason button marked selected, kept so its highlight can be cleared when another reason
	 * is chosen.
	 */
	View reason_view = null;
	boolean is_other_reason = false;
	String reason_temp;

	Button[] bt_reason = new Button[10];
	Button bt_ensure_reason;
	Button bt_other_reason;
	Button bt_time;

	EditText et_reason_now;
	EditText et_reason_edit;

	TextView tv_amount;

	/**
	 * True only between the time picker and the next stored record; it tells storeRecord to keep
	 * the picked st_time instead of the current clock.
	 */
	boolean is_set_time = false;
	
	SQLiteDatabase db;

	public String db_name = "money.db";

	/**
	 * Created during field initialization with this activity as context, the database name
	 * money.db and schema version 1.
	 */
	final dbHelper helper = new dbHelper(this, db_name, null, 1);

	/**
	 * Index (0 to 9) of the reason button being renamed, set by reason_edit_listener and read by
	 * the rename callbacks.
	 */
	int reason_id;
	int edit_account_id;
	private Spinner spinner;

	/**
	 * Ids passed to showDialog and resolved in onCreateDialog.
	 */
	static final int REASON_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID = 1;
	static final int TIME_DIALOG_ID = 2;
	static final int OTHERREASON_DIALOG_ID = 3;

	/**
	 * Ids of the three default accounts. Spinner positions are used directly as account ids
	 * through TB_ID_chosen.
	 */
	static final int TB1_ID = 0;
	static final int TB2_ID = 1;
	static final int TB3_ID = 2;
	static final int TB_REASON_ID = 4;
	int TB_ID_chosen = 0;

	EditAccountsDialog editAccountsDialog;
	FragmentManager fragmentManager;
	EditReasonDialog editReasonDialog;
	UpdateDialog updateDialog;
	AboutDialog aboutDialog;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		fragmentManager = getFragmentManager();
		editReasonDialog = new EditReasonDialog();
		// Retaining the instance keeps the dialog fragment across configuration changes.
		editReasonDialog.setRetainInstance(true);
		editAccountsDialog = new EditAccountsDialog();
		editAccountsDialog.setRetainInstance(true);
		updateDialog = new UpdateDialog();
		aboutDialog = new AboutDialog();

		pref = mContext.getSharedPreferences("MoneyTallyActivity", 0);
		editor = pref.edit();
		// The about dialog shows only while the flag is still unset. The flag is then written
		// false whatever its old value.
		isFirstIn = pref.getBoolean("isFirstIn", true);
		if (isFirstIn) {
			aboutDialog.show(fragmentManager, "fragment_about");
		}
		editor.putBoolean("isFirstIn", false);
		editor.commit();

		initialMultiAccounts = pref.getBoolean("initialMultiAccounts", true);
		// Creates the accounts table and its three default names only on the first run with this
		// preferences file, because the flag is cleared right after.
		if (initialMultiAccounts) {
			// add tables
			db = helper.getWritableDatabase();
			String sql = "CREATE  TABLE IF NOT EXISTS accounts (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , name TEXT)";

			db.execSQL(sql);

			// initialize accounts names
			helper.addaccounts(TB1_ID, getString(R.string.account1));
			helper.addaccounts(TB2_ID, getString(R.string.account2));
			helper.addaccounts(TB3_ID, getString(R.string.account3));

		}
		editor.putBoolean("initialMultiAccounts", false);
		editor.commit();
		
		lastAccount = pref.getInt("lastAccount", 0);

		// Force Overflow Icon -> Change hasPermanentMenuKey field
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			// Ignore
		}

		spinner = (Spinner) findViewById(R.id.accounts);
		spinner.setOnItemSelectedListener(new accounts_spinner_listener());
		// Column 1 of accounts is the name. Rows are added in cursor order, so each spinner
		// position stands for the account id of the same number.
		Cursor c_accounts = helper.query("accounts");
		ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(
				this, android.R.layout.simple_spinner_item);
		c_accounts.moveToFirst();
		while (!c_accounts.isAfterLast()) {
			spinnerAdapter.add(c_accounts.getString(1));
			c_accounts.moveToNext();
		}
		c_accounts.close();
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);
		spinner.setOnLongClickListener(new accounts_edit_listener());
		// Selecting the saved position fires accounts_spinner_listener, which sets TB_ID_chosen.
		spinner.setSelection(lastAccount);

		// get number buttons,set listeners
		Button bt_num0 = (Button) findViewById(R.id.number0);
		bt_num0.setOnClickListener(new keyboard_listener());

		Button bt_num1 = (Button) findViewById(R.id.number1);
		bt_num1.setOnClickListener(new keyboard_listener());

		Button bt_num2 = (Button) findViewById(R.id.number2);
		bt_num2.setOnClickListener(new keyboard_listener());

		Button bt_num3 = (Button) findViewById(R.id.number3);
		bt_num3.setOnClickListener(new keyboard_listener());

		Button bt_num4 = (Button) findViewById(R.id.number4);
		bt_num4.setOnClickListener(new keyboard_listener());

		Button bt_num5 = (Button) findViewById(R.id.number5);
		bt_num5.setOnClickListener(new keyboard_listener());

		Button bt_num6 = (Button) findViewById(R.id.number6);
		bt_num6.setOnClickListener(new keyboard_listener());

		Button bt_num7 = (Button) findViewById(R.id.number7);
		bt_num7.setOnClickListener(new keyboard_listener());

		Button bt_num8 = (Button) findViewById(R.id.number8);
		bt_num8.setOnClickListener(new keyboard_listener());

		Button bt_num9 = (Button) findViewById(R.id.number9);
		bt_num9.setOnClickListener(new keyboard_listener());

		Button bt_dot = (Button) findViewById(R.id.dot);
		bt_dot.setOnClickListener(new keyboard_listener());

		// Plus and multiply get ads_listener, whose onClick has an empty body.
		Button bt_plus = (Button) findViewById(R.id.plus);
		bt_plus.setOnClickListener(new ads_listener());

		Button bt_multiply = (Button) findViewById(R.id.multiply);
		bt_multiply.setOnClickListener(new ads_listener());

		Cursor c_reasons = helper.query("reasons");

		bt_reason[0] = (Button) findViewById(R.id.reason1);
		bt_reason[1] = (Button) findViewById(R.id.reason2);
		bt_reason[2] = (Button) findViewById(R.id.reason3);
		bt_reason[3] = (Button) findViewById(R.id.reason4);
		bt_reason[4] = (Button) findViewById(R.id.reason5);
		bt_reason[5] = (Button) findViewById(R.id.reason6);
		bt_reason[6] = (Button) findViewById(R.id.reason7);
		bt_reason[7] = (Button) findViewById(R.id.reason8);
		bt_reason[8] = (Button) findViewById(R.id.reason9);
		bt_reason[9] = (Button) findViewById(R.id.reason10);

		c_reasons.moveToFirst();
		int i;
		while (!c_reasons.isAfterLast()) {
			// Column 0 of a reasons row is used as the button index, so every stored id must lie
			// in 0 to 9. Buttons with no row keep their layout text.
			i = c_reasons.getInt(0);
			bt_reason[i].setText(c_reasons.getString(1));
			c_reasons.moveToNext();
		}
		c_reasons.close();
		// A click on each reason button selects it; a long click opens the rename dialog.
		for (i = 0; i != 10; i++) {
			bt_reason[i].setOnClickListener(new reason_listener());
			bt_reason[i].setOnLongClickListener(new reason_edit_listener());
		}
		bt_other_reason = (Button) findViewById(R.id.other_reason_button);
		bt_other_reason.setOnClickListener(new other_reason_listener());
		/***************** confirm reason area *********************/
		et_reason_now = (EditText) findViewById(R.id.edit_reason);
		bt_ensure_reason = (Button) findViewById(R.id.ensure_reason);
		bt_ensure_reason.setOnClickListener(new ensure_reason_listener());

		// set delete button listener
		Button bt_clear = (Button) findViewById(R.id.clear);
		bt_clear.setOnClickListener(new delete_listener());
		// A short click undoes one keypress; a long click empties the amount.
		bt_clear.setOnLongClickListener(new clear_listener());

		bt_clear.setBackgroundResource(android.R.drawable.ic_input_delete);

		/***************** amount area *********************/
		tv_amount = (TextView) findViewById(R.id.amount);

		Button bt_income = (Button) findViewById(R.id.income);
		// A click stores the record at the current time; a long click first asks for a date and
		// time.
		bt_income.setOnClickListener(new in_out_listener());
		bt_income.setOnLongClickListener(new time_button_listener());

		Button bt_expend = (Button) findViewById(R.id.expend);
		bt_expend.setOnClickListener(new in_out_listener());
		bt_expend.setOnLongClickListener(new time_button_listener());

		Button bt_list = (Button) findViewById(R.id.list);
		bt_list.setOnClickListener(new list_listener());
		// The update check runs off the main thread because it does network I/O; its result
		// reaches the UI through handler.
		new Thread(remoteQuery).start();
	}

	// Check updates
	Runnable remoteQuery = new Runnable() {

		// Posts one request with a fixed query parameter, reads the reply as JSON and forwards its
		// "func" (version) and "content" fields. Any network, parse or missing-key exception is
		// only logged, so no message is sent and no dialog appears.
		public void run() {
			String url_base = "https://updates.example/mainServlet";
			String key = "mac";
			String st_mac = "easytallyupdate";
			String url = url_base + "?" + key + "=" + st_mac;
			try {

				HttpClient httpclient = new DefaultHttpClient();

				HttpPost httppost = new HttpPost(url);

				HttpResponse httpResponse = httpclient.execute(httppost);

				String retSrc = EntityUtils.toString(httpResponse.getEntity());

				JSONObject result = new JSONObject(retSrc);

				String result_version = result.getString("func");
				String result_detail = result.getString("content");

				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("version", result_version);
				data.putString("detail", result_detail);
				msg.setData(data);
				handler.sendMessage(msg);

			} catch (Exception e) {
				Log.e("log_tag", "Error converting result " + e.toString());
			}
		}

	};

	/**
	 * Built during field initialization on the main thread, so handleMessage runs on the UI
	 * thread, where showing a fragment is allowed.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String version = data.getString("version");
			String detail = data.getString("detail");
			// The "func" value must be a decimal integer string for parseInt. For example, "8"
			// against current_version 7 opens the dialog, while "7" does not.
			int latest_version = Integer.parseInt(version);
			if (latest_version > current_version) {
				// The reply bundle, plus this flag, becomes the update dialog's arguments.
				data.putBoolean("isUpdateFound", true);
				updateDialog.setArguments(data);
				updateDialog.show(fragmentManager, "fragment_update");
			}
		}

	};

	@Override
	public void onStart() {
		super.onStart();
		// Analytics start and stop calls bracket the time the activity is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Builds a welcome alert with a single Yes button that only cancels it.
	 */
	private void showAboutAlert() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
		alertBuilder.setMessage(R.string.welcome_message)
				.setTitle(R.string.welcome_title)
				.setPositiveButton(R.string.Yes,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}

						});
		AlertDialog welcomeDialog = alertBuilder.create();
		welcomeDialog.show();
	}

	class delete_listener implements View.OnClickListener {

		/**
		 * Steps back one entry in st_temp. After typing 1, . and 5, st_temp is ["", "1", "1.",
		 * "1.5"] and temp is 3. Delete shows "1." with temp 2; a second delete sees '.' as the
		 * last char of "1.", clears is_dot and shows "1". At temp 0 nothing changes.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.clear:
				String s = st_temp[temp];
				if (temp != 0) {
					char ch_last = s.charAt(s.length() - 1);
					tv_amount.setText(st_temp[temp - 1]);
					if (ch_last == '.') {
						is_dot = false;
					}
					temp--;
				}
				break;
			default:
				break;
			}
		}

	}

	class clear_listener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			// Resets the amount and the keypad history together, so later deletes find temp at 0.
			tv_amount.setText("");
			temp = 0;
			is_dot = false;
			return false;
		}

	}

	class keyboard_listener implements View.OnClickListener {

		/**
		 * Saves the current text at st_temp[temp], then stores the text plus the button label at
		 * temp+1. For example, with "12" and temp 2, pressing 3 gives st_temp[2]="12", temp 3 and
		 * st_temp[3]="123". A dot is ignored when is_dot is already set, and every key is ignored
		 * after 9 presses.
		 */
		public void onClick(View v) {
			if (temp < 9) {
				if (!(is_dot && (v.getId() == R.id.dot))) {
					Button bt = (Button) findViewById(v.getId());
					if (bt.getId() == R.id.dot) {
						is_dot = true;
					}
					st_temp[temp] = (String) tv_amount.getText();
					temp++;
					st_temp[temp] = (String) tv_amount.getText() + bt.getText();
					tv_amount.setText(st_temp[temp]);
				}
			}

		}
	}

	class in_out_listener implements View.OnClickListener {

		/**
		 * The sign is prefixed to the amount by storeRecord: empty for income, "-" for expense.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.income:
				st_sign = "";
				break;
			case R.id.expend:
				st_sign = "-";
				break;
			}
			storeRecord();
		}

	}

	/**
	 * Managed dialogs are created once per id and reused by later showDialog calls, so these
	 * Calendar values seed the pickers only on first creation.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		final Calendar c = Calendar.getInstance();
		switch (id) {
		case REASON_DIALOG_ID:
			dialog = new ReasonEditDialog(this);
			break;
		case OTHERREASON_DIALOG_ID:
			dialog = new OtherReasonDialog(this);
			break;
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, date_listener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			break;
		case TIME_DIALOG_ID:
			dialog = new TimePickerDialog(this, time_listener,
					c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	/**
	 * Uses the dialog_reason layout and points the shared et_reason_edit at its text field, which
	 * toggleInputMethod(false, 1) uses to hide the keyboard. Confirming a non-empty name renames
	 * button reason_id, saves it with addreason and makes it the current reason. The field is
	 * cleared after dismiss so a reused dialog opens empty.
	 */
	public class ReasonEditDialog extends Dialog {
		public ReasonEditDialog(Context context) {
			super(context);
			setContentView(R.layout.dialog_reason);
			setTitle(R.string.edit_reason_title);

			et_reason_edit = (EditText) findViewById(R.id.reason_edit);

			Button bt_ensure = (Button) findViewById(R.id.reason_ensure);
			Button bt_cancel = (Button) findViewById(R.id.reason_cancel);

			bt_cancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					toggleInputMethod(false, 1);
					et_reason_edit.requestFocus();
					et_reason_edit.setText("");
					ReasonEditDialog.this.dismiss();
				}

			});

			bt_ensure.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					toggleInputMethod(false, 1);
					String st_reason = et_reason_edit.getText().toString();
					if (st_reason.length() == 0)
						Toast.makeText(getApplicationContext(),
								R.string.reason_empty, Toast.LENGTH_SHORT)
								.show();
					else {
						bt_reason[reason_id].setText(st_reason);
						helper.addreason(reason_id, st_reason, null);
						et_reason_now.setText(st_reason);
						et_reason_now.setVisibility(INVISIBLE);
						bt_ensure_reason.setVisibility(INVISIBLE);
						bt_other_reason.setSelected(false);
						if (reason_view != null)
							reason_view.setSelected(false);
						v.setSelected(true);
						reason_view = v;
					}
					ReasonEditDialog.this.dismiss();
					et_reason_edit.requestFocus();
					et_reason_edit.setText("");
				}

			});
		}
	}

	/**
	 * Stores each selected position as the active account id and saves it for the next launch.
	 */
	class accounts_spinner_listener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			TB_ID_chosen = pos;
			editor.putInt("lastAccount", pos);
			editor.commit();

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	/**
	 * Same layout as the rename dialog, but confirming only copies the typed text into
	 * et_reason_now. It does not touch the buttons or the database. The keyboard is requested as
	 * soon as the dialog is built.
	 */
	public class OtherReasonDialog extends Dialog {
		public OtherReasonDialog(Context context) {
			super(context);
			setContentView(R.layout.dialog_reason);
			setTitle(R.string.edit_reason_title);

			et_reason_edit = (EditText) findViewById(R.id.reason_edit);
			toggleInputMethod(true, 0);

			Button bt_ensure = (Button) findViewById(R.id.reason_ensure);
			Button bt_cancel = (Button) findViewById(R.id.reason_cancel);

			bt_ensure.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					EditText et_reason = (EditText) findViewById(R.id.reason_edit);
					String st_reason = et_reason.getText().toString();
					if (st_reason.length() == 0)
						Toast.makeText(getApplicationContext(),
								R.string.reason_empty, Toast.LENGTH_SHORT)
								.show();
					else {
						et_reason_now.setText(st_reason);
					}
					toggleInputMethod(false, 0);
					et_reason.requestFocus();
					et_reason.setText("");
					OtherReasonDialog.this.dismiss();
				}

			});

			bt_cancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					et_reason_edit.requestFocus();
					et_reason_edit.setText("");
					toggleInputMethod(false, 0);
					OtherReasonDialog.this.dismiss();
				}

			});
		}
	}

	/**
	 * Stores only when the amount is neither empty nor a lone ".". For an expense of "12.5" it
	 * stores "-12.5". Without a picked time, st_time is year.month.day hour:minute; Calendar.MONTH
	 * counts from 0, hence the +1, and fields are not zero-padded, so minute 5 is written as 5.
	 * After storing, the time flag and the keypad state are reset.
	 */
	public void storeRecord() {

		boolean is_number;
		is_number = ((!tv_amount.getText().toString().equals("")) & (!(tv_amount
				.getText().toString().equals("."))));
		if (is_number) {
			Calendar c = Calendar.getInstance();
			String st_amount = st_sign + tv_amount.getText();
			String st_reason = et_reason_now.getText().toString();
			if (!is_set_time) {
				st_time = c.get(Calendar.YEAR) + "."
						+ (c.get(Calendar.MONTH) + 1) + "."
						+ c.get(Calendar.DAY_OF_MONTH) + " "
						+ c.get(Calendar.HOUR_OF_DAY) + ":"
						+ c.get(Calendar.MINUTE);
			}
			helper.addterm(st_reason, st_amount, st_time, TB_ID_chosen);

			Toast.makeText(getApplicationContext(),
					st_time + " " + st_reason + " " + st_amount,
					Toast.LENGTH_SHORT).show();

			is_set_time = false;
			tv_amount.setText("");
			temp = 0;
			is_dot = false;
		}
	}

	class list_listener implements View.OnClickListener {
		public void onClick(View v) {
			isAds_1_6 = pref.getBoolean("isAds_1_6", false);

			// Opens the list screen for the account currently chosen in the spinner.
			Intent intent = new Intent(MoneyTallyActivity.this, list.class);
			intent.putExtra("TB_ID_chosen", TB_ID_chosen);
			MoneyTallyActivity.this.startActivity(intent);
		}
	}

	class time_button_listener implements View.OnLongClickListener {

		/**
		 * Sets the sign here because the record is stored later by time_listener, not by
		 * in_out_listener.
		 */
		public boolean onLongClick(View v) {
			switch (v.getId()) {
			case R.id.income:
				st_sign = "";
				break;
			case R.id.expend:
				st_sign = "-";
				break;
			}
			showDialog(DATE_DIALOG_ID);
			return false;
		}
	}

	class ads_listener implements View.OnClickListener {

		public void onClick(View v) {

		}

	}

	/**
	 * Long-pressing the spinner opens the account rename dialog; its result comes back through
	 * onFinishEditAccountsDialog.
	 */
	class accounts_edit_listener implements View.OnLongClickListener {

		public boolean onLongClick(View v) {
			editAccountsDialog.show(fragmentManager, "fragment_name");
			return false;
		}

	}

	class other_reason_listener implements View.OnClickListener {

		/**
		 * Moves the highlight to the "other" button, clears et_reason_now and shows the free-text
		 * field, its confirm button and the keyboard.
		 */
		public void onClick(View v) {
			if (reason_view != null)
				reason_view.setSelected(false);
			bt_other_reason.setSelected(true);

			et_reason_now.setText("");
			et_reason_now.setVisibility(VISIBLE);
			bt_ensure_reason.setVisibility(VISIBLE);
			toggleInputMethod(true, 0);

		}
	}

	class reason_listener implements View.OnClickListener {

		/**
		 * Copies the button label into et_reason_now, the field storeRecord reads as the reason,
		 * and hides the free-text row and the keyboard.
		 */
		public void onClick(View v) {
			Button bt = (Button) findViewById(v.getId());
			et_reason_now.setText(bt.getText());
			et_reason_now.setVisibility(INVISIBLE);
			bt_ensure_reason.setVisibility(INVISIBLE);
			toggleInputMethod(false, 0);
			bt_other_reason.setSelected(false);
			if (reason_view != null)
				reason_view.setSelected(false);
			v.setSelected(true);
			reason_view = v;
		}
	}

	class reason_edit_listener implements View.OnLongClickListener {

		public boolean onLongClick(View v) {
			// Finds the pressed button's index by matching view ids, selects it as a click would,
			// then opens the rename fragment, which reports back through onFinishEditReasonDialog.
			for (int i = 0; i != 10; i++) {
				if (v.getId() == bt_reason[i].getId())
					reason_id = i;
			}
			Button bt = (Button) findViewById(v.getId());
			et_reason_now.setText(bt.getText());
			et_reason_now.setVisibility(INVISIBLE);
			bt_ensure_reason.setVisibility(INVISIBLE);
			bt_other_reason.setSelected(false);
			if (reason_view != null)
				reason_view.setSelected(false);
			v.setSelected(true);
			reason_view = v;
			editReasonDialog.show(fragmentManager, "fragment_name");
			return false;
		}
	}

	public class bt_reason_now_listener implements View.OnClickListener {

		/**
		 * Opens OtherReasonDialog through the managed-dialog id.
		 */
		public void onClick(View v) {
			showDialog(OTHERREASON_DIALOG_ID);
		}

	}

	class ensure_reason_listener implements View.OnClickListener {
		public void onClick(View v) {
			// The typed reason already sits in et_reason_now, so confirming only sets a flag and
			// hides the keyboard.
			is_other_reason = true;
			toggleInputMethod(false, 0);
		}
	}

	DatePickerDialog.OnDateSetListener date_listener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Writes only the date part, with the month shifted from 0-based, then chains to the
			// time picker.
			st_time = year + "." + (monthOfYear + 1) + "." + dayOfMonth;
			showDialog(TIME_DIALOG_ID);
		}
	};

	TimePickerDialog.OnTimeSetListener time_listener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Appends the time to the date from date_listener and sets is_set_time, so storeRecord
			// keeps this st_time.
			st_time = st_time + " " + hourOfDay + ":" + minute;
			// store the record with the chosen date and time
			is_set_time = true;
			storeRecord();
		}
	};

	/**
	 * Assigned in onCreate. The listeners that write through editor run only after that.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor editor;

	@Override
	protected void onDestroy() {
		// Closes the database helper before the activity is torn down.
		helper.close();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu_layout, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * true schedules a forced keyboard show 10 ms later on a Timer thread and ignores edit_window.
	 * false hides the keyboard at once, using et_reason_now's window for 0 and et_reason_edit's
	 * for 1; other values do nothing.
	 */
	public void toggleInputMethod(boolean isToggle, int edit_window) {
		if (isToggle) {
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				public void run() {

					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(et_reason_now, InputMethodManager.SHOW_FORCED);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
							InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
			}, 10);
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			switch (edit_window) {
			case 0:
				imm.hideSoftInputFromWindow(et_reason_now.getWindowToken(), 0);
				break;
			case 1:
				imm.hideSoftInputFromWindow(et_reason_edit.getWindowToken(), 0);
				break;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_backup:
			backup();
			return true;
		case R.id.menu_restore:
			restore();
			return true;
		case R.id.menu_setting:
			// The settings item shows the ads_removed toast and writes isAds_1_6 as false.
			Toast.makeText(this, R.string.ads_removed, Toast.LENGTH_LONG)
					.show();
			editor.putBoolean("isAds_1_6", false);
			editor.commit();
			return true;
		case R.id.menu_about:
			aboutDialog.show(fragmentManager, "fragment_about");
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	public void backup() {
		// Copies money.db to EasyTallyBackup.db in the external storage root, but only if that
		// directory is writable and the database file exists. Closing the helper first means later
		// queries reopen the file. Every exception is swallowed, so a failed copy shows no toast.
		try {
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
				String backupDBPath = "EasyTallyBackup.db";
				File currentDB = getDatabasePath(db_name);
				File backupDB = new File(sd, backupDBPath);
				// Only copy when the app database file exists
				if (currentDB.exists()) {
					// Close the connection first, so the file holds every committed record.
					helper.close();
					try (FileChannel src = new FileInputStream(currentDB)
							.getChannel();
							FileChannel dst = new FileOutputStream(backupDB)
									.getChannel()) {
						dst.transferFrom(src, 0, src.size());
					}
					Toast.makeText(mContext,
							mContext.getText(R.string.toast_backup),
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
		}
	}

	public void restore() {
		// Copies the backup over money.db when storage is writable and the database exists. A
		// missing backup throws and is swallowed before anything is overwritten. After the copy,
		// the accounts table is created if absent and gets the three default names when it has no
		// rows. recreate() then reloads the spinner and reason buttons from the restored file.
		try {
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
				String backupDBPath = "EasyTallyBackup.db";
				File currentDB = getDatabasePath(db_name);
				File backupDB = new File(sd, backupDBPath);
				// Only overwrite when the app database file exists
				if (currentDB.exists()) {
					// Close the connection first, so the copy does not replace the file under it.
					helper.close();
					try (FileChannel src = new FileInputStream(backupDB)
							.getChannel();
							FileChannel dst = new FileOutputStream(currentDB)
									.getChannel()) {
						dst.transferFrom(src, 0, src.size());
					}

					Cursor c_accounts = helper.query("accounts");
					db = helper.getWritableDatabase();
					String sql = "CREATE  TABLE IF NOT EXISTS accounts (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , name TEXT)";

					db.execSQL(sql);

					if (!c_accounts.moveToFirst()) {
						// initialize accounts names
						helper.addaccounts(TB1_ID,
								getString(R.string.account1));
						helper.addaccounts(TB2_ID,
								getString(R.string.account2));
						helper.addaccounts(TB3_ID,
								getString(R.string.account3));
					}
					c_accounts.close();

					recreate();
					Toast.makeText(mContext,
							mContext.getText(R.string.toast_restore),
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Writable only when the state is MEDIA_MOUNTED.
	 */
	public boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * Readable when mounted, whether or not it is read-only.
	 */
	public boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}

	@Override
	public void onFinishEditReasonDialog(String st_reason) {
		if (st_reason.length() == 0){
			Toast.makeText(getApplicationContext(), R.string.reason_empty,
				Toast.LENGTH_SHORT).show();
		} else {
			et_reason_now.setText(st_reason);
			bt_reason[reason_id].setText(st_reason);
			helper.addreason(reason_id, st_reason, null);
		}
	}

	@Override
	public void onFinishEditAccountsDialog(String st_newname) {
		if (st_newname.length() == 0) {
			Toast.makeText(getApplicationContext(), R.string.account_name_empty,
					Toast.LENGTH_SHORT).show();
		} else {
			helper.addaccounts(TB_ID_chosen, st_newname);
			Cursor c_accounts = helper.query("accounts");
			ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(
					this, android.R.layout.simple_spinner_item);
			c_accounts.moveToFirst();
			while (!c_accounts.isAfterLast()) {
				spinnerAdapter.add(c_accounts.getString(1));
				c_accounts.moveToNext();
			}
			c_accounts.close();
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(spinnerAdapter);
			spinner.setSelection(TB_ID_chosen);
		}
	}
	
	@Override
	public void onFinishUpdateDialog(Intent intent_update) {
		mContext.startActivity(intent_update);
	}

}
