/*
 * Shows audio clips from DataBaseHelper in a searchable list and hands the tapped clip back to
 * addPlayerActivity. onCreate reads every cursor row into rows, skipping the name "ABBO", sorts
 * them by name and copies the result into temolist as the full list. Each edit of the search box
 * rebuilds rows from temolist through filter and filterList, so the adapter's list shrinks and
 * grows in place. A tap stores the clip's file and name in static fields of addPlayerActivity and
 * returns to the previous screen.
 */
package com.elnonia.russbraypro;

import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class selectAudioActivity extends AppCompatActivity implements MyRecyclerViewAudioAdapter.ItemClickListener{

    /**
     * The list the adapter shows; filtering replaces its contents but never the object.
     */
    ArrayList<Players> rows = new ArrayList<>();
     DataBaseHelper myDbHelper;
    private Toolbar toolbar;
    private MyRecyclerViewAudioAdapter adapter;
    EditText editTextSearch;
    private long mLastClickTime = 0;
    /**
     * Full sorted list, left unchanged after onCreate; filtering always starts from it because
     * rows loses entries.
     */
    ArrayList<Players> temolist = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_audio);
        getWindow().getDecorView().setBackgroundResource(R.color.backgroundColor);
        toolbar = (Toolbar) findViewById(R.id.add_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        editTextSearch = (EditText)findViewById(R.id.editTextSearch);

        myDbHelper = DataBaseHelper.getInstance(getApplicationContext());

        Cursor c = myDbHelper.getAllData();
        Players row;
        if (c.moveToFirst()) {
            do {
                // Passing values
                String name= c.getString(0);
                String file = c.getString(1);

                // The row named "ABBO" is left out of the choices.
                if (!name.equals("ABBO")) {
                    // Only the name and file come from the database; the other constructor
                    // arguments are fixed values.
                    row = new Players(name, "",0, file, "bullseye","0");

                    rows.add(row);

                }




            } while (c.moveToNext());

        }
        // Closed right after reading, since the rows are now held as Players objects; the helper
        // stays open until onDestroy.
        c.close();



        Collections.sort(rows, new Comparator<Players>() {
                    @Override
                    public int compare(Players p1, Players p2)
                    {
                        return p1.getFirst().compareTo(p2.getFirst());
                    }
                });

        // Copied after sorting, so every filtered list keeps alphabetical order.
        temolist.addAll(rows);

        // set up the RecyclerView
        RecyclerView recyclerView = findViewById(R.id.rvPlayers);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new MyRecyclerViewAudioAdapter(this, rows);

        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        // create a divider for standard list
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                llm.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(),R.drawable.custom_divider_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every edit, including deletions, so clearing the box brings back the
                // full list.
                filter(s.toString());
            }
        });

    }

    /**
     * Case-insensitive substring match on the first name: "an" keeps "Dan" and "ANNA", and an
     * empty string matches every item.
     */
    private void filter(String text){
        ArrayList<Players> filterList = new ArrayList<>();

        //looping through existing elements
        for(Players item: temolist){
            //if the existing elements contains the search input
            if(item.getFirst().toLowerCase().contains(text.toLowerCase())){
                //adding the element to filtered list
                filterList.add(item);
            }
        }

        filterList(filterList);

    }

    /**
     * Clears rows before adding, so the argument must be a separate list, as filter supplies.
     */
    public void filterList(ArrayList<Players> filteredList){
        rows.clear();
        rows.addAll(filteredList);
        Log.w("elements", rows.size() + "");
        adapter.notifyDataSetChanged();
    }

    
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {

        // Ignores taps within 1000 ms of the last accepted one, so a double tap does not store the
        // choice and go back twice.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // position counts within the list currently shown, which after a search is the filtered
        // rows.
        addPlayerActivity.audioFile = adapter.getSounds(position);
        addPlayerActivity.audioName = adapter.getName(position);
        // Returns to the previous screen, which can then read the static fields set above.
        onBackPressed();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
       myDbHelper.close();
    }
}
