/*
 * Lists the presentations of the first track of one conference and opens the presentation screen
 * for a tapped row. The conference is found in the application's shared map using the
 * "conferenceListID" extra. On a tap, that same ID and the row position are passed on, so
 * PresentationActivity can find the same presentation by index. The up button finishes this
 * activity rather than recreating its parent.
 */
package com.calmevio.conference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.LinkedHashMap;

public class ScheduleActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Log tag shared by this screen's messages.
     */
    public static final String mod = "calmevio.sched";

    ListView scheduleListView;

    private int conferenceListID;
    private ConferenceModel conference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d(mod, "onCreate()");
        super.onCreate(savedInstanceState);
        LinkedHashMap<Integer, ConferenceModel> conferenceList = ((ConferenceApplication) getApplication()).getConferenceList();

        conferenceListID = getIntent().getExtras().getInt("conferenceListID");
        conference = conferenceList.get(conferenceListID);

        setContentView(R.layout.activity_schedule);

        scheduleListView = (ListView) findViewById(R.id.schedule_listview);
        scheduleListView.setOnItemClickListener(this);

        // only the first track is shown
        TrackModel trackModel = conference.tracks.get(0);

        int resId = android.R.layout.simple_list_item_1;
        // Each row shows a PresentationModel's toString(), which is its title, in list order; that
        // order is what the passed position refers to.
        ArrayAdapter arrayAdapter = new ThemedArrayAdapter(this, resId, trackModel.presentations);
        scheduleListView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.d(mod, "clicked");

        Intent intent = new Intent(this, PresentationActivity.class);
        intent.putExtra("conferenceListID", conferenceListID);
        // The position is a valid index only while PresentationActivity reads the same track's
        // presentations list in the same order.
        intent.putExtra("presentationListIndex", position);

        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.d(mod, "onOptionsItemSelected()");

        boolean handled = false;

        switch (item.getItemId()) {

            case android.R.id.home:
                Log.d("calmevio.pres", "finish");
                finish(); // just go back, don't recreate
                handled = true;
                break;

            default:
                Log.d(mod, "call super");
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
