/*
 * Screen over one ledger table, picked by the "TB_ID_chosen" intent extra or by the accounts
 * spinner. updateData reads the table through dbHelper into two reversed arrays: st_data for
 * display and int_id for row ids. Both arrays share positions, so a list position maps straight to
 * an id. Single taps and the multi-select action mode both fill al_selected with ids, and the
 * confirm dialog deletes those ids. After every delete or table switch, updateData runs again and
 * a new adapter is bound.
 */
package cc.co.lanrimex;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Lists one ledger table with the newest row first and shows the total in the title.
 * Rows are deleted by tapping one, by multi-select, or by clearing the whole table.
 */
public class list extends ListActivity{
	Context mContext = this;
    LinearLayout listLayout;
    static final String TB1_name = "account1";
    static final String TB2_name = "account2";
    static final String TB3_name = "account3";
	public String db_name = "money.db";
	ListView lv;
    /**
     * SQLiteOpenHelper does not open the database until a get…Database call, so building it at
     * field initialisation runs no query before onCreate.
     */
    final dbHelper helper = new dbHelper(this,db_name,null,1);  
    public SQLiteDatabase db;  
    String[] st_data;
    Integer[] int_id;
    BigDecimal[] bd_amount;
    ArrayList<String> al_data = new ArrayList<String>();
    ArrayList<Integer> al_id = new ArrayList<Integer>();
    ArrayList<BigDecimal> al_amount = new ArrayList<BigDecimal>();
    /**
     * al_selected holds row ids, not positions, waiting to be deleted. al_position records checked
     * positions and is cleared when the action mode ends.
     */
    ArrayList<Integer> al_selected = new ArrayList<Integer>();
    ArrayList<Integer> al_position = new ArrayList<Integer>();
    Boolean isFirstIn = false;
    Boolean isAds_1_6 = false;
    /**
     * TB_chosen must stay in step with TB_ID_chosen, and both are set together on start and on a
     * spinner change.
     */
    String TB_chosen = TB1_name;
    int TB_ID_chosen = 0;
    String account_title = "";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    AlertDialog.Builder sureToDelete;
    AlertDialog.Builder sureToDeleteAll;
    ActionMode currentMode = null;
    private ActionBar actionBar;
    public int delete_id;
    Spinner spinner;
    ActionMode mActionMode;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        
        listLayout = (LinearLayout) findViewById(R.id.listLayout);
        
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        // Mode 0 is Context.MODE_PRIVATE.
        pref = mContext.getSharedPreferences("MoneyTallyActivity", 0); 
        editor = pref.edit();
        
        sureToDelete = new AlertDialog.Builder(this);
        // Yes is attached as the negative button and No as the positive one, so Yes runs the
        // delete listener.
        sureToDelete.setMessage(getText(R.string.del_alert)) 
        .setNegativeButton(getText(R.string.Yes), new yesDeleteListener()) 
        .setPositiveButton(getText(R.string.No), new noListener());
        sureToDeleteAll = new AlertDialog.Builder(this);
        sureToDeleteAll.setMessage(getText(R.string.del_all_alert)) 
        .setNegativeButton(getText(R.string.Yes), new yesDeleteAllListener()) 
        .setPositiveButton(getText(R.string.No), new noListener());
        
        // A missing extra defaults to 0, which is account1. Ids outside 0..2 keep the TB1 default.
        TB_ID_chosen = getIntent().getIntExtra("TB_ID_chosen", 0);
        switch (TB_ID_chosen) {
		case 0:
			TB_chosen = TB1_name;
			break;
		case 1:
			TB_chosen = TB2_name;
			break;
		case 2:
			TB_chosen = TB3_name;
			break;
		default:
			break;
		}
        
        updateData();
        
        // simple_list_item_activated_1 shows checked rows as activated during multi-select.
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1,st_data));
        lv = getListView();
        lv.setTextFilterEnabled(true);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
				// A tap replaces any earlier selection with just this row's id. For example,
				// tapping position 0 when int_id is [3,2,1] queues id 3.
				al_selected.clear();
				al_selected.add(int_id[position]);
				sureToDelete.show();
				
			}
        });
        // MULTIPLE_MODAL starts the action mode on a long press, and
        // listviewMultiChoiceModeListener handles it.
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        lv.setMultiChoiceModeListener(new listviewMultiChoiceModeListener());
    }

    public void updateData(){
		// The lists are cleared so that repeated calls rebuild from scratch rather than append.
		al_data.clear();
		al_id.clear();
		al_amount.clear();
		st_data = null;
		Cursor c= helper.query(TB_chosen);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String str;
			// The REAL amount keeps its decimals, so 0.5 gets its "+".
			if (c.getDouble(3)<=0) {
				str = c.getString(1) + "   " + c.getString(3) + "   " + c.getString(2);
			} else {
				str = c.getString(1) + "   +" + c.getString(3) + "   " + c.getString(2);
			}
			al_data.add(str);
			al_id.add(c.getInt(0));
			// Building the BigDecimal from the column's string form keeps the printed digits, so
			// the sum avoids binary rounding; for example, 0.1 plus 0.2 totals 0.3.
			al_amount.add(new BigDecimal(c.getString(3)));
			c.moveToNext();
		}
		c.close();
		String[] st_data1 = new String[al_data.size()];
		Integer[] int_id1 = new Integer[al_id.size()];
		// bd_amount is filled directly here, while st_data and int_id receive the reversed copies.
		bd_amount = new BigDecimal[al_amount.size()];
		
		st_data = new String[al_data.size()];
		int_id = new Integer[al_id.size()];
		
		al_data.toArray(st_data1);
		al_id.toArray(int_id1);
		al_amount.toArray(bd_amount);
		
		// Reverses the order for display. With ids [1,2,3], int_id becomes [3,2,1]. bd_amount
		// stays unreversed because it is only summed.
		for (int i = al_data.size()-1; i>=0;i-- ) {
			st_data[al_data.size()-i-1] = st_data1[i];
			int_id[al_data.size()-i-1] = int_id1[i];
		}
		
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = 0; i < al_amount.size(); i++) {
			sum = sum.add(bd_amount[i]);
		}
		// stripTrailingZeros turns 12.50 into 12.5, and toPlainString keeps a total of 100 from
		// showing as 1E+2.
		setTitle(getText(R.string.total) + sum.stripTrailingZeros().toPlainString());
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_menu_layout, menu);
        
        // The spinner lives in the action view of the menu_multiaccounts item.
        spinner = (Spinner) menu.findItem(R.id.menu_multiaccounts).getActionView()
                .findViewById(R.id.menu_spinner);
        spinner.setOnItemSelectedListener(new accounts_spinner_listener());
    	// Spinner entries come from the accounts table in row order, and an entry's position is
    	// taken as the ledger id.
    	Cursor c_accounts = helper.query(dbHelper.TB5_NAME);
    	ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_spinner_item);
    	c_accounts.moveToFirst();
		while (!c_accounts.isAfterLast()) {
			spinnerAdapter.add(c_accounts.getString(1));
			c_accounts.moveToNext();
		}
		c_accounts.close();
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(spinnerAdapter);
		// Selecting TB_ID_chosen fires the listener with the current position, which the guard in
		// the listener ignores.
		spinner.setSelection(TB_ID_chosen);
    	
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // home is the up arrow enabled in onCreate, and it closes the screen.
        case android.R.id.home:
            finish();
            break;
        case R.id.menu_delete_all:
        	sureToDeleteAll.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    class accounts_spinner_listener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        	// Skips the reload when the position is unchanged, including the initial selection
        	// call.
        	if (TB_ID_chosen != pos) {
            	TB_ID_chosen = pos;
                // Positions beyond 2 update TB_ID_chosen but keep the previous table.
                switch (TB_ID_chosen) {
        		case 0:
        			TB_chosen = TB1_name;
        			break;
        		case 1:
        			TB_chosen = TB2_name;
        			break;
        		case 2:
        			TB_chosen = TB3_name;
        			break;
        		default:
        			break;
        		}
                
        		updateData();
	    		
        		// The list view is taken out of listLayout's first slot and put back there after
        		// the new adapter is set, so it stays first in the layout.
        		listLayout.removeViewAt(0);
            	setListAdapter(new ArrayAdapter<String>(list.this, android.R.layout.simple_list_item_activated_1,st_data));
        		listLayout.addView(list.this.getListView(), 0);
        	}
        }

        public void onNothingSelected(AdapterView<?> parent) {
          // Do nothing.
        }
    }
    
    class listviewMultiChoiceModeListener implements AbsListView.MultiChoiceModeListener{

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
	        switch (item.getItemId()) {
	        case R.id.selection_menu_delete:
	        	 sureToDelete.show();
	        	 return true;
	         case R.id.selection_menu_selectall:
	         	// Each setItemChecked call fires onItemCheckedStateChanged, which records the id
	         	// of that row, so rows already checked are skipped.
	         	for(int i = 0; i < st_data.length; i++){
		             if (!lv.isItemChecked(i))
		                 lv.setItemChecked(i, true);
		         }
	         	// Rows are checked one by one above, so al_selected ends up holding every id
	         	// shown.
	         	mode.setTitle( "全选" );
	        	 return true;
	         case R.id.selection_menu_cancel:
	        	 mode.finish();
	        	 return true;
	        default:
	            return false;
	        }
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
	        MenuInflater inflater = mode.getMenuInflater();
	        inflater.inflate(R.menu.selection_menu, menu);
	        // currentMode lets the delete dialogs end this action mode after they run.
	        currentMode = mode;
	        // A new multi-select session starts with no queued ids, which drops any earlier
	        // single-tap selection.
	        al_selected.clear();
	        return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
            al_position.clear();
			
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells the framework the menu needs no update.
			return false;
		}

		@Override
		public void onItemCheckedStateChanged(ActionMode mode, int position,
				long id, boolean checked) {
			// Because int_id holds Integer objects, the uncheck branch calls remove(Object). It
			// drops that id value, not the element at that index; for example, unchecking id 3
			// removes 3 wherever it sits in the list.
			if (checked)
				{
				al_selected.add(int_id[position]);
                al_position.add(position);
				}
			else 
				al_selected.remove(int_id[position]);
			
		}

    }
    

    class yesDeleteListener implements android.content.DialogInterface.OnClickListener {
            
        public void onClick(DialogInterface dialog, int which) {  
        	Toast.makeText(getApplicationContext(), getText(R.string.Toast_Delete),Toast.LENGTH_SHORT).show();
        	db = helper.getWritableDatabase();
        	for (int i = 0; i < al_selected.size(); i++){
        		// Each delete targets one _id, the primary key, so it removes at most one row.
        		String cmd = "_id="+Integer.toString(al_selected.get(i));
        		db.delete(TB_chosen, cmd, null);
        	}
        	// The ids are cleared before the rebuild so the next tap or session starts empty.
        	al_selected.clear();
        	updateData();
	    	// currentMode is set to null after finishing, so a later single-tap delete does not
	    	// finish a stale mode.
	    	if(currentMode != null){
	    		currentMode.finish();
	    		currentMode = null;
	    	}
    		
    		listLayout.removeViewAt(0);
        	setListAdapter(new ArrayAdapter<String>(list.this, android.R.layout.simple_list_item_activated_1,st_data));
    		listLayout.addView(list.this.getListView(), 0);

        }
    }

    class yesDeleteAllListener implements android.content.DialogInterface.OnClickListener {
        
        public void onClick(DialogInterface dialog, int which) {  
        	db = helper.getWritableDatabase();
        	// Dropping and recreating the table empties it, and the column list must stay the same
        	// as in dbHelper.onCreate.
        	String sql = "DROP TABLE "+TB_chosen;
			db.execSQL(sql); 
			sql = "CREATE  TABLE IF NOT EXISTS " + TB_chosen + " (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , time TEXT, reason TEXT,amount REAL)";
			db.execSQL(sql);  	
	    	updateData();
	    	if(currentMode != null){
	    		currentMode.finish();
	    		currentMode = null;
	    	}
    		listLayout.removeViewAt(0);
        	setListAdapter(new ArrayAdapter<String>(list.this, android.R.layout.simple_list_item_activated_1,st_data));
    		listLayout.addView(list.this.getListView(), 0);
        }
    }
    
    @Override
    protected void onDestroy() {
        // Closes the database helper together with the activity.
        helper.close();
        super.onDestroy();
    }

    class noListener implements android.content.DialogInterface.OnClickListener {
        /**
         * Nothing changes on No, and al_selected keeps its ids.
         */
        public void onClick(DialogInterface dialog, int which) {  
        }
    } 

    
}
