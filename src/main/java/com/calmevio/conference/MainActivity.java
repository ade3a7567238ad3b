package com.calmevio.conference;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import java.util.LinkedHashMap;

/**
 * Entry screen. It asks the application to fetch conferences, then waits for the result broadcast
 * and opens either one conference's detail screen or the conference list.
 */
public class MainActivity extends Activity implements OnClickListener {

    // ListView we use to display the conferences
    private ListView mainListView;

    // list of conferences
    private LinkedHashMap<Integer, ConferenceModel> conferenceList;

    // button to reload the list of conferences
    private Button reloadButton;

    // ArrayAdapter to give the listview data
    private ArrayAdapter mArrayAdapter;

    // Toast we use on this screen to communicate messages
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d("calmevio.main", "onCreate()");
        super.onCreate(savedInstanceState);
        Crashlytics.start(this);

        // Must come before setContentView; Android refuses window features once the content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        reloadButton = (Button) findViewById(R.id.reload);
        reloadButton.setOnClickListener(this);

        // A single Toast is reused, so each new message replaces the shown text instead of queuing
        // another toast.
        mToast = Toast.makeText(this, "", Toast.LENGTH_LONG);

        fetchConferences();
    }

    @Override
    public void onClick(View view) {
        Log.d("calmevio.main", "onClick()");
        fetchConferences();
    }

    public void fetchConferences() {

        Log.d("calmevio.main", "fetchConferences()");

        mToast.setText("Getting list of conferences");
        mToast.show();

        // Get the list of conferences; the result arrives as a broadcast
		((ConferenceApplication) getApplication()).fetchConferences();
    }


    /**
     * The broadcast carries no data. The outcome is read back from the application, and the error
     * is checked first, so a stale list is never used after a failed fetch.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {

            Log.d("calmevio.main", "onReceive()");

            String err = ((ConferenceApplication) getApplication()).getLastError();
            if (err != null) {
                String msg = String.format("Error: %s", err);
                Log.d("calmevio.main", msg);
                mToast.setText(msg);
                mToast.show();

                // Offers a manual retry only after a failure.
                reloadButton.setVisibility(View.VISIBLE);
            } else {

                // success; use brand new list of conferences
                conferenceList = ((ConferenceApplication) getApplication()).getConferenceList();
                // No error and no list is still treated as a failure.
                if (conferenceList == null) {
                    mToast.setText("Internal error: no conferences received");
                    mToast.show();
                } else {
                    Log.d("calmevio.main", String.format("Got %d conferences", conferenceList.size()));
                    // Removes the "Getting list" message now that the next screen is opening.
                    mToast.cancel();

                    if (Const.singleConfApp) {

                        // This app is dedicated to a single conference.  So immediately bring up the detail screen for
                        // this conference
                        Intent detailIntent = new Intent(context, ConferenceDetailActivity.class);
                        // The "conferenceListID" key must match the one the detail screen reads.
                        detailIntent.putExtra("conferenceListID", Const.singleConfAppID);
                        startActivity(detailIntent);

                    } else {
                        // NOT a single conference app...

                        // display the list of conferences

                        Intent i = new Intent(context, ConferenceListActivity.class);
                        startActivity(i);
                    }
                    // The next screen replaces this one, so going back from it leaves the app
                    // rather than resuming here, fetching again and reopening it.
                    finish();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("calmevio.main", "onResume()");

        // Register mMessageReceiver to receive service completion notifications
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("SERVICE_HANDLER_RESULT"));

        // Registration above must come first so the result of this fetch is not missed.
        fetchConferences();
    }

    /**
     * Pairs with the registration in onResume; results that arrive while paused are dropped.
     */
    @Override
    protected void onPause() {
        Log.d("calmevio.main", "onPause()");
        // Unregister since the activity is not visible
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        super.onPause();
    }
}
