/*
 * Tests the account list screen under Robolectric. open() seeds the database straight through the
 * main screen's helper, taps the list button and builds the list activity from the intent that tap
 * queued. The shown(), confirm() and counts() helpers then read the adapter, answer the confirm
 * dialog and compare the table with the screen. Launch, idle, menu, rows and toast come by static
 * import from the main screen's tests, so both classes drive the app the same way.
 */
package cc.co.lanrimex;

import static cc.co.lanrimex.MoneyTallyActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ListTest {

	/** Starts the app with the given amounts in account1 (reason r1, r2, ...), then opens the list. */
	static list open(String... amounts) {
		MoneyTallyActivity a = launch();
		for (int i = 0; i < amounts.length; i++) {
			a.helper.addterm("r" + (i + 1), amounts[i], "2024.1." + (i + 1) + " 9:0", 0);
		}
		a.helper.addterm("Rent", "-2", "2024.2.1 8:30", 1);
		a.findViewById(R.id.list).performClick();
		// The list is built from the intent the button tap queued, so it sees the same extras as
		// on a device; setup() takes it to resumed, and idle() runs work it posted.
		list l = Robolectric.buildActivity(list.class, shadowOf(a).getNextStartedActivity()).setup().get();
		idle();
		return l;
	}

	/**
	 * Relies on each adapter item's toString(): time, signed amount and reason, separated by three
	 * spaces.
	 */
	static List<String> shown(list l) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = l.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i).toString());
		}
		return rows;
	}

	/** Answers the latest confirm dialog: Yes is its negative button. */
	static void confirm(boolean yes) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(yes ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the looper lets the delete and the list refresh finish before the caller
		// asserts.
		idle();
	}

	/** "rows in the shown account's table:rows shown". */
	static String counts(list l) {
		// "2:2" means the table and the list agree on two rows; a mismatch shows the screen was
		// not refreshed after a change.
		return l.helper.query(l.TB_chosen).getCount() + ":" + shown(l).size();
	}

	@Test
	public void showsRecordsNewestFirstWithTheirTotal() {
		list l = open("2.5", "1.7", "0.1", "0.2", "-4");
		// The title sums the five amounts: 2.5 + 1.7 + 0.1 + 0.2 - 4 = 0.5. Positive amounts get a
		// "+", negative ones keep their own "-".
		assertEquals("[2024.1.5 9:0   -4   r5, 2024.1.4 9:0   +0.2   r4, 2024.1.3 9:0   +0.1   r3, "
				+ "2024.1.2 9:0   +1.7   r2, 2024.1.1 9:0   +2.5   r1]", shown(l).toString());
		assertEquals("Total: 0.5", l.getTitle().toString());
	}

	@Test
	public void actionBarSpinnerSwitchesAccount() {
		list l = open("3");
		assertEquals(3, l.spinner.getCount());
		// Position 1 is the table that open() put the Rent row into, so it becomes the only row
		// and the total.
		l.spinner.setSelection(1);
		idle();
		assertEquals("[2024.2.1 8:30   -2   Rent]", shown(l).toString());
		assertEquals("Total: -2", l.getTitle().toString());
	}

	@Test
	public void tappedRowIsDeletedOnlyAfterYes() {
		list l = open("1", "2", "3");
		// In newest-first order, position 2 of three rows is r1, the oldest. Answering No keeps
		// all three; answering Yes removes r1.
		l.getListView().performItemClick(null, 2, 0);
		confirm(false);
		assertEquals(3, shown(l).size());
		l.getListView().performItemClick(null, 2, 0);
		confirm(true);
		assertEquals(toast(R.string.Toast_Delete), ShadowToast.getTextOfLatestToast());
		assertEquals("[2024.1.3 9:0   +3   r3, 2024.1.2 9:0   +2   r2]", shown(l).toString());
		assertEquals("2:2", counts(l));
	}

	@Test
	public void multiSelectDeletesCheckedOrAllRows() {
		list l = open("1", "2", "3", "4");
		ListView lv = l.getListView();
		lv.setItemChecked(1, true);
		// currentMode is the action mode that checking a row opens; Cancel must clear every check.
		l.currentMode.getMenu().performIdentifierAction(R.id.selection_menu_cancel, 0);
		assertEquals(0, lv.getCheckedItemCount());
		lv.setItemChecked(0, true);
		lv.setItemChecked(3, true);
		// Positions 0 and 3 are r4 and r1, which leaves r3 and r2.
		l.currentMode.getMenu().performIdentifierAction(R.id.selection_menu_delete, 0);
		confirm(true);
		assertEquals("[2024.1.3 9:0   +3   r3, 2024.1.2 9:0   +2   r2]", shown(l).toString());
		lv = l.getListView();
		lv.setItemChecked(0, true);
		l.currentMode.getMenu().performIdentifierAction(R.id.selection_menu_selectall, 0);
		// Select all, then uncheck position 0 (r3), so only r2 is deleted.
		lv.setItemChecked(0, false);
		l.currentMode.getMenu().performIdentifierAction(R.id.selection_menu_delete, 0);
		confirm(true);
		assertEquals("[2024.1.3 9:0   +3   r3]", shown(l).toString());
		lv = l.getListView();
		lv.setItemChecked(0, true);
		l.currentMode.getMenu().performIdentifierAction(R.id.selection_menu_selectall, 0);
		l.currentMode.getMenu().performIdentifierAction(R.id.selection_menu_delete, 0);
		confirm(true);
		// Deleting the last row through select all leaves both the table and the list empty.
		assertEquals("0:0", counts(l));
	}

	@Test
	public void deleteAllEmptiesTheLedgerAndRestartsIds() {
		list l = open("1", "2");
		menu(l, R.id.menu_delete_all);
		confirm(true);
		assertEquals("[]", shown(l).toString());
		assertEquals("Total: 0", l.getTitle().toString());
		l.helper.addterm("r", "5", "t", 0);
		// The new row gets _id 1, so delete all also resets the id sequence instead of only
		// removing rows; a fresh launch reads the same database file.
		assertEquals("[1|r|5]", rows(launch(), "SELECT _id, reason, amount FROM account1").toString());
	}

	@Test
	public void homeClosesTheList() {
		list l = open();
		shadowOf(l).clickMenuItem(android.R.id.home);
		// The action-bar home item must close the list.
		assertTrue(l.isFinishing());
	}
}
