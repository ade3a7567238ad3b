/*
 * Lists every speaker of one conference and opens the speaker detail screen for a tapped row. The
 * conference comes from the application's shared map by the "conferenceListID" extra. Its speakers
 * are copied into speakerList, which backs the adapter, so a tapped position indexes that same
 * list. The selected SpeakerModel is passed on as a Parcelable under "speaker", the key
 * SpeakerActivity reads. The up button finishes this activity rather than recreating its parent.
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

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SpeakerListActivity extends Activity implements AdapterView.OnItemClickListener {

    ListView speakerListView;
    ArrayList<SpeakerModel> speakerList;

    private int conferenceListID;
    private ConferenceModel conference;

    /**
     * The list is created empty here and filled once in onCreate, so each new instance of the
     * activity starts with no speakers.
     */
    public SpeakerListActivity() {
        speakerList = new ArrayList<SpeakerModel>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d("calmevio.slist", "onCreate()");
        super.onCreate(savedInstanceState);

        LinkedHashMap<Integer, ConferenceModel> conferenceList = ((ConferenceApplication) getApplication()).getConferenceList();

        conferenceListID = getIntent().getExtras().getInt("conferenceListID");
        conference = conferenceList.get(conferenceListID);


        setContentView(R.layout.activity_speaker_list);

        speakerListView = (ListView) findViewById(R.id.speaker_listview);
        speakerListView.setOnItemClickListener(this);


        Log.d("calmevio.slist", String.format("Found %d speakers", conference.speakers.size()));


        // Copies the speakers in the conference's iteration order; an empty collection gives a
        // list with no rows, so no click can occur.
        for (SpeakerModel sm : conference.speakers) {
            speakerList.add(sm);
        }

        int resId = android.R.layout.simple_list_item_1;
        ArrayAdapter arrayAdapter = new ThemedArrayAdapter(this, resId, speakerList);
        speakerListView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.d("calmevio.slist", "clicked");

        Intent intent = new Intent(this, SpeakerActivity.class);
        // The position matches speakerList because the adapter was built from that same list.
        SpeakerModel speaker = speakerList.get(position);
        intent.putExtra("speaker", speaker);

        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.d("calmevio.slist", "onOptionsItemSelected()");

        boolean handled = false;

        switch (item.getItemId()) {

            case android.R.id.home:
                Log.d("calmevio.pres", "finish");
                finish(); // just go back, don't recreate
                handled = true;
                break;

            default:
                Log.d("calmevio.sched", "call super");
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
