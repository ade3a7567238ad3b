/*
 * Copies the values of the application's conference map into a list, shows them through a themed
 * adapter and opens the detail screen for a tapped row. The map must be loaded before this screen
 * is created.
 */
package com.calmevio.conference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the conferences by name, in the server's order. Tapping a row opens that conference.
 */
public class ConferenceListActivity extends Activity implements AdapterView.OnItemClickListener {

    ListView conferenceListView;
    /**
     * Row positions index this copy; it keeps the map's order from creation time and does not
     * follow later fetches.
     */
    ArrayList<ConferenceModel> conferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d("calmevio.clist", "onCreate()");
        super.onCreate(savedInstanceState);

        // A row position indexes this copy of the list's values.
        conferences = new ArrayList<ConferenceModel>(((ConferenceApplication) getApplication()).getConferenceList().values());

        setContentView(R.layout.activity_conference_list);

        conferenceListView = (ListView) findViewById(R.id.conference_listview);
        conferenceListView.setOnItemClickListener(this);

        int resId = android.R.layout.simple_list_item_1;
        // ArrayAdapter shows each item's toString, which for ConferenceModel is its name.
        ArrayAdapter arrayAdapter = new ThemedArrayAdapter(this, resId, conferences);
        conferenceListView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.d("calmevio.clist", "clicked");

        Intent intent = new Intent(this, ConferenceDetailActivity.class);
        // The ID goes into the extra instead of the position, because the detail screen looks it
        // up as a map key.
        intent.putExtra("conferenceListID", conferences.get(position).conferenceID);

        startActivity(intent);
    }
}
