/*
 * Looks up one conference in the application's fetched map, using the conferenceListID extra as
 * the key. It shows the conference's name and description and passes the same key to the schedule
 * or speakers screen, depending on the button tapped. The map must already be loaded when this
 * screen is created, because onCreate reads it at once.
 */
package com.calmevio.conference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.LinkedHashMap;

/**
 * Shows one conference, and opens its schedule or its speakers with the same conference id.
 */
public class ConferenceDetailActivity extends Activity implements View.OnClickListener {

    private TextView nameTextView;
    private TextView descriptionTextView;
    private Button scheduleButton;
    private Button speakersButton;

    /**
     * A conferenceID map key, not a row position; passed on unchanged to the next screens.
     */
    private int conferenceListID;
    private ConferenceModel conference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d("calmevio.detail", "onCreate()");
        super.onCreate(savedInstanceState);

        LinkedHashMap<Integer, ConferenceModel> conferenceList = ((ConferenceApplication) getApplication()).getConferenceList();

        // Extras are required here. The value is looked up as a key: 2 finds the conference whose
        // ID is 2, not the second conference.
        conferenceListID = getIntent().getExtras().getInt("conferenceListID");
        conference = conferenceList.get(conferenceListID);

        // Views exist only after setContentView, so the lookups below must follow it.
        setContentView(R.layout.activity_conference_detail);

        nameTextView = (TextView) findViewById(R.id.name);
        descriptionTextView = (TextView) findViewById(R.id.description);
        scheduleButton = (Button) findViewById(R.id.schedule);
        scheduleButton.setOnClickListener(this);
        speakersButton = (Button) findViewById(R.id.speakers);
        speakersButton.setOnClickListener(this);

        nameTextView.setText(conference.name);
        descriptionTextView.setText(conference.description);

        // Must run after the views are found, since it sets their typefaces.
        setTheme();
    }

    private void setTheme() {
        nameTextView.setTypeface(Theme.current().boldFont);
        descriptionTextView.setTypeface(Theme.current().regularFont);
        scheduleButton.setTypeface(Theme.current().regularFont);
        speakersButton.setTypeface(Theme.current().regularFont);
    }

    @Override
    public void onClick(View view) {
        Log.d("calmevio.detail", "onClick()");

        // Only the two buttons register this listener; every view other than the schedule button
        // leads to the speakers screen.
        Class next = view == scheduleButton ? ScheduleActivity.class : SpeakerListActivity.class;
        Intent intent = new Intent(this, next);
        intent.putExtra("conferenceListID", conferenceListID);

        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.d("calmevio.detail", "onOptionsItemSelected()");

        boolean handled = false;

        switch (item.getItemId()) {

            case android.R.id.home:
                Log.d("calmevio.detail", "finish");
                finish(); // just go back, don't recreate
                handled = true;
                break;

            default:
                Log.d("calmevio.detail", "call super");
                // Other items go to the default handling, and its result is returned as is.
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
