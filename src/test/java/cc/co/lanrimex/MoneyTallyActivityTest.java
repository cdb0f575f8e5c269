/*
 * Tests the main screen under Robolectric: keypad, preset and custom reasons, accounts, dated
 * records, renames, backup and restore, menus and the update check. The static helpers launch
 * through the manifest's launcher intent, tap views by id, query the database via the activity's
 * helper and find dialog fragments by tag. ListTest reuses these helpers too. Within one test,
 * later launches share the same database and stored settings, so a second launch checks what
 * persisted. The update tests run an external HTTPS server through a shell script around one
 * launch and always stop it afterwards.
 */
package cc.co.lanrimex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class MoneyTallyActivityTest {
	/**
	 * Indexed by digit value, so DIGITS[ch - '0'] gives the key for a digit character.
	 */
	static final int[] DIGITS = { R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4,
			R.id.number5, R.id.number6, R.id.number7, R.id.number8, R.id.number9 };

	/** Starts the activity that the manifest's launcher entry names, as the host does. */
	static MoneyTallyActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails the test if the manifest's launcher entry names another activity.
		assertEquals(MoneyTallyActivity.class.getName(), intent.getComponent().getClassName());
		MoneyTallyActivity activity = Robolectric.buildActivity(MoneyTallyActivity.class, intent)
				.setup().get();
		idle();
		return activity;
	}

	/**
	 * Runs tasks posted to the main looper, such as dialogs being shown or fragment transactions;
	 * without it, assertions would see the state from before those tasks.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the keypad keys for the given text, then the given button. */
	static void key(Activity a, String text, int button) {
		for (char ch : text.toCharArray()) {
			// Only digits and '.' are valid; any other character gives an index outside 0..9, e.g.
			// '-' - '0' = -3, and throws.
			a.findViewById(ch == '.' ? R.id.dot : DIGITS[ch - '0']).performClick();
		}
		// A button of 0 only types the text, leaving the amount unrecorded.
		if (button != 0) {
			a.findViewById(button).performClick();
		}
	}

	/** Each row that the query gives, its columns joined by "|". */
	static List<String> rows(MoneyTallyActivity a, String sql) {
		List<String> rows = new ArrayList<String>();
		Cursor c = a.helper.getReadableDatabase().rawQuery(sql, null);
		while (c.moveToNext()) {
			String row = c.getString(0);
			// Columns after the first are appended with a "|" in front, so a one-column query
			// gives just that value.
			for (int i = 1; i < c.getColumnCount(); i++) {
				row += "|" + c.getString(i);
			}
			rows.add(row);
		}
		c.close();
		return rows;
	}

	static List<String> records(MoneyTallyActivity a, String table) {
		return rows(a, "SELECT reason, amount FROM " + table);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static View dialogView(Activity a, String tag, int id) {
		// The fragment must already be shown under that tag; if it is not, the lookup gives null
		// and this throws.
		return ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getView().findViewById(id);
	}

	static void menu(Activity a, int id) {
		// The assertion fails when the options menu does not handle the id.
		assertTrue(shadowOf(a).getOptionsMenu().performIdentifierAction(id, 0));
		idle();
	}

	static String toast(int id) {
		// Resolves the string resource, so expected toasts follow the app's resources.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void startShowsAccountsAndAboutOnFirstStartOnly() {
		MoneyTallyActivity a = launch();
		Spinner spinner = a.findViewById(R.id.accounts);
		assertEquals(3, spinner.getCount());
		assertEquals("Account 1", spinner.getItemAtPosition(0));
		assertEquals("Account 3", spinner.getItemAtPosition(2));
		assertNotNull(a.getFragmentManager().findFragmentByTag("fragment_about"));
		// The analytics tracker logs under the "EasyTracker" tag, and ShadowLog keeps those lines
		// for the test to read.
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").stream()
				.anyMatch(l -> l.msg.equals("activityStart " + MoneyTallyActivity.class.getName())));
		Cursor c = a.helper.getReadableDatabase().rawQuery("SELECT count(*) FROM sqlite_master WHERE "
				+ "name IN ('account1','account2','account3','reasons','accounts')", null);
		c.moveToFirst();
		// Five means three account tables plus the reasons and accounts tables all exist after the
		// first start.
		assertEquals(5, c.getInt(0));

		// The second launch shares the stored state of the first, so the about dialog must not
		// appear again.
		assertNull(launch().getFragmentManager().findFragmentByTag("fragment_about"));
	}

	@Test
	public void keypadBuildsAmountAndClearRemovesKeys() {
		MoneyTallyActivity a = launch();
		// The second '.' is ignored, giving "1.5"; two Clear taps then remove '5' and '.', leaving
		// "1".
		key(a, "1.5.", 0);
		assertEquals("1.5", text(a, R.id.amount));
		key(a, "", R.id.clear);
		key(a, "", R.id.clear);
		assertEquals("1", text(a, R.id.amount));
		key(a, "2.34567890", 0);
		// After "12." only six decimals are accepted: 3 to 8 are kept, and 9 and 0 are dropped.
		assertEquals("12.345678", text(a, R.id.amount));
		a.findViewById(R.id.clear).performLongClick();
		assertEquals("", text(a, R.id.amount));
		key(a, ".", 0);
		// A lone "." is accepted as input.
		assertEquals(".", text(a, R.id.amount));
	}

	@Test
	public void presetReasonIsSelectedAndBecomesTheReason() {
		MoneyTallyActivity a = launch();
		a.findViewById(R.id.reason2).performClick();
		a.findViewById(R.id.reason3).performClick();
		// Choosing another preset reason deselects the previous one.
		assertFalse(a.findViewById(R.id.reason2).isSelected());
		assertTrue(a.findViewById(R.id.reason3).isSelected());
		key(a, "5", R.id.income);
		assertEquals("[Shopping|5]", records(a, "account1").toString());
	}

	@Test
	public void otherReasonShowsFieldAndItsTextBecomesTheReason() {
		MoneyTallyActivity a = launch();
		a.findViewById(R.id.reason1).performClick();
		a.findViewById(R.id.other_reason_button).performClick();
		assertTrue(a.findViewById(R.id.other_reason_button).isSelected());
		assertFalse(a.findViewById(R.id.reason1).isSelected());
		assertEquals(View.VISIBLE, a.findViewById(R.id.edit_reason).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ensure_reason).getVisibility());
		((EditText) a.findViewById(R.id.edit_reason)).setText("Taxi");
		a.findViewById(R.id.ensure_reason).performClick();
		key(a, "3", R.id.expend);
		assertEquals("[Taxi|-3]", records(a, "account1").toString());
	}

	@Test
	public void recordNowStoresIncomeAndExpenseButNoEmptyAmount() {
		MoneyTallyActivity a = launch();
		Calendar c = Calendar.getInstance();
		key(a, "12", R.id.income);
		// Recording an amount clears the field.
		assertEquals("", text(a, R.id.amount));
		String time = rows(a, "SELECT time FROM account1").get(0);
		// The time is year.month.day h:m without zero padding; Calendar.MONTH counts from 0, hence
		// the + 1.
		assertTrue(time.matches(c.get(Calendar.YEAR) + "\\." + (c.get(Calendar.MONTH) + 1) + "\\."
				+ c.get(Calendar.DAY_OF_MONTH) + " \\d+:\\d+"));
		// The toast shows the stored time, two spaces, then the amount.
		assertEquals(time + "  12", ShadowToast.getTextOfLatestToast());
		key(a, "", R.id.expend);
		key(a, ".", R.id.income);
		key(a, "0.5", R.id.expend);
		// Recording an empty field stores nothing. The rejected "." stays in the field, "0.5" then
		// makes ".0", ignores the second '.', and ends as ".05", which is stored as an expense of
		// -0.05.
		assertEquals("[|12, |-0.05]", records(a, "account1").toString());
	}

	@Test
	public void recordAtChosenDateAndTime() {
		MoneyTallyActivity a = launch();
		key(a, "7", 0);
		a.findViewById(R.id.expend).performLongClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 1 is stored as 2.
		date.updateDate(2024, 1, 29);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// A long press on expend stores a negative amount at the picked time, with minutes
		// unpadded; no reason was chosen, so the reason is empty.
		assertEquals("[2024.2.29 9:5||-7]", rows(a, "SELECT time, reason, amount FROM account1").toString());
	}

	void renameReason(MoneyTallyActivity a, String name, int button) {
		// A long press on the fourth preset opens the rename dialog under the tag "fragment_name".
		a.findViewById(R.id.reason4).performLongClick();
		idle();
		((EditText) dialogView(a, "fragment_name", R.id.reason_edit)).setText(name);
		dialogView(a, "fragment_name", button).performClick();
		idle();
	}

	@Test
	public void renameReasonSavesItAndRefusesEmptyName() {
		MoneyTallyActivity a = launch();
		renameReason(a, "Lunch", R.id.reason_ensure);
		assertEquals("Lunch", text(a, R.id.reason4));
		// An empty name is refused with a toast and the label stays "Lunch".
		renameReason(a, "", R.id.reason_ensure);
		assertEquals(toast(R.string.reason_empty), ShadowToast.getTextOfLatestToast());
		renameReason(a, "Dinner", R.id.reason_cancel);
		assertEquals("Lunch", text(a, R.id.reason4));
		a.helper.addterm("Tips", "5", "2024.1.1 9:0", dbHelper.TB_REASON_ID);
		// The renamed preset is the reasons row with _id 3, and addterm with TB_REASON_ID appends
		// a row to that table as _id 4.
		assertEquals("[3|Lunch, 4|Tips]", rows(a, "SELECT _id, reason FROM reasons").toString());
		assertEquals("Lunch", text(launch(), R.id.reason4));
	}

	@Test
	public void chosenAccountTakesRecordsAndIsRemembered() {
		MoneyTallyActivity a = launch();
		((Spinner) a.findViewById(R.id.accounts)).setSelection(2);
		idle();
		key(a, "4", R.id.income);
		assertEquals("[]", records(a, "account1").toString());
		assertEquals("[|4]", records(a, "account3").toString());
		assertEquals(2, ((Spinner) launch().findViewById(R.id.accounts)).getSelectedItemPosition());
	}

	void renameAccount(MoneyTallyActivity a, String name) {
		// A long press on the account spinner opens a dialog under the same tag, "fragment_name",
		// with its own ids.
		a.findViewById(R.id.accounts).performLongClick();
		idle();
		((EditText) dialogView(a, "fragment_name", R.id.edit_accounts_edit)).setText(name);
		dialogView(a, "fragment_name", R.id.edit_accounts_ensure).performClick();
		idle();
	}

	@Test
	public void renameAccountRenamesTheChosenOneOnly() {
		MoneyTallyActivity a = launch();
		Spinner spinner = a.findViewById(R.id.accounts);
		spinner.setSelection(0);
		idle();
		renameAccount(a, "Wallet");
		// An empty name is refused with a toast, so the first account stays "Wallet".
		renameAccount(a, "");
		assertEquals(toast(R.string.account_name_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(3, spinner.getCount());
		assertEquals("Wallet", spinner.getItemAtPosition(0));
		assertEquals("Account 2", spinner.getItemAtPosition(1));
		// Only the chosen account's row in the accounts table changes.
		assertEquals("[1|Wallet, 2|Account 2, 3|Account 3]", rows(a, "SELECT * FROM accounts").toString());
	}

	@Test
	public void backupThenRestoreBringsBackTheBackedUpLedger() {
		MoneyTallyActivity a = launch();
		// WAL, as devices open the database: no file copy may run under an open connection
		a.helper.setWriteAheadLoggingEnabled(true);
		key(a, "1", R.id.income);
		menu(a, R.id.menu_backup);
		assertEquals(toast(R.string.toast_backup), ShadowToast.getTextOfLatestToast());
		// The backup is a file named EasyTallyBackup.db in the root of external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "EasyTallyBackup.db").exists());
		// This row is added after the backup, so the restore must drop it.
		key(a, "2", R.id.income);
		menu(a, R.id.menu_restore);
		assertEquals(toast(R.string.toast_restore), ShadowToast.getTextOfLatestToast());
		// the restored screen anew: its list shows the backed-up row and deletes it, then restore again
		MoneyTallyActivity b = launch();
		b.helper.setWriteAheadLoggingEnabled(true);
		b.findViewById(R.id.list).performClick();
		ActivityController<list> l = Robolectric.buildActivity(list.class, shadowOf(b).getNextStartedActivity()).setup();
		assertEquals("[|1]", records(b, "account1").toString());
		l.get().getListView().performItemClick(null, 0, 0);
		ListTest.confirm(true);
		l.destroy();
		// The row just deleted through the list must come back, so restore copies the backup again
		// on each run.
		menu(b, R.id.menu_restore);
		assertEquals("[|1]", records(b, "account1").toString());
	}

	@Test
	public void settingsAndAboutMenu() {
		MoneyTallyActivity a = launch();
		menu(a, R.id.menu_setting);
		// The about dialog from the first start is still open; Continue must remove it.
		assertEquals(toast(R.string.ads_removed), ShadowToast.getTextOfLatestToast());
		dialogView(a, "fragment_about", R.id.about_continue).performClick();
		idle();
		assertNull(a.getFragmentManager().findFragmentByTag("fragment_about"));
		menu(a, R.id.menu_about);
		dialogView(a, "fragment_about", R.id.about_support).performClick();
		TextView author = (TextView) dialogView(a, "fragment_about", R.id.about_author);
		assertEquals(toast(R.string.alipay), author.getText().toString());
		// Tapping support replaces the author text with a string resource and colours it rgb(0,
		// 188, 255).
		assertEquals(Color.rgb(0, 188, 255), author.getCurrentTextColor());
	}

	static void updateServer(String... args) throws Exception {
		// The script path is relative, so the tests must run from the project root; an exit code
		// other than 0 fails the test.
		List<String> command = new ArrayList<String>(List.of("bash", "stubs/update-server.sh"));
		command.addAll(List.of(args));
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
	}

	/** Starts the app against the update server stand-in serving the given version. */
	static MoneyTallyActivity launchWithUpdateServer(String version) throws Exception {
		File notes = File.createTempFile("notes", ".txt");
		// The quotes and the line break check that the notes reach the update dialog unchanged
		// after JSON escaping.
		Files.writeString(notes.toPath(), "Faster \"lists\"\nand more");
		updateServer("start", version, notes.getPath());
		try {
			MoneyTallyActivity a = launch();
			// the update check runs on a plain worker thread
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// Unnamed Java threads are named "Thread-" plus a number; each one gets up to 20
				// seconds, and join returns after the timeout even if the thread is still running.
				if (t.getName().startsWith("Thread-")) {
					t.join(20000);
				}
			}
			idle();
			// The server's log shows that the app did POST its update query.
			assertTrue(Files.readString(new File("target/update-server.log").toPath())
					.contains("POST /mainServlet?mac=easytallyupdate"));
			return a;
		} finally {
			// The server is stopped even when an assertion fails, so the next test can start it
			// again.
			updateServer("stop");
		}
	}

	@Test
	public void newerVersionShowsUpdateDialogAndEnsureHandsOnTheApk() throws Exception {
		// Version "8" brings up the update dialog, while "7" in the next test does not.
		MoneyTallyActivity a = launchWithUpdateServer("8");
		assertEquals("Faster \"lists\"\nand more", ((TextView) dialogView(a, "fragment_update", R.id.update_detail))
				.getText().toString());
		dialogView(a, "fragment_update", R.id.update_ensure).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Ensure opens the download with ACTION_VIEW on a URI that ends in ".apk".
		assertTrue(intent.getDataString().endsWith(".apk"));
	}

	@Test
	public void sameVersionShowsNoUpdateDialog() throws Exception {
		MoneyTallyActivity a = launchWithUpdateServer("7");
		assertNull(a.getFragmentManager().findFragmentByTag("fragment_update"));
	}
}
