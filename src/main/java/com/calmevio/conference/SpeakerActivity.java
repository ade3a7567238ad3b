/*
 * Shows one speaker's name, biography and company from a SpeakerModel passed as a Parcelable extra
 * under "speaker", then applies the shared fonts. It does not read the shared conference map;
 * everything shown comes from the parcel, which carries the first name, last name, biography,
 * email and company.
 */
package com.calmevio.conference;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import java.text.DateFormat;

public class SpeakerActivity extends Activity {

    private TextView nameTitleView;
    private TextView bioTextView;
    private TextView companyTextView;
    private DateFormat dateFormat;

    private SpeakerModel speaker;

    public SpeakerActivity() {
        dateFormat = DateFormat.getTimeInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.d("calmevio.speak", "onCreate()");
        super.onCreate(savedInstanceState);

        speaker = getIntent().getExtras().getParcelable("speaker");

        setContentView(R.layout.activity_speaker);

        nameTitleView = (TextView) findViewById(R.id.name);
        bioTextView = (TextView) findViewById(R.id.biography);
        bioTextView.setMovementMethod(new ScrollingMovementMethod());
        companyTextView = (TextView) findViewById(R.id.company);


        // The name is joined with a single space; a null part would appear as the text "null"
        // through string concatenation.
        nameTitleView.setText(speaker.firstName + " " + speaker.lastName);
        bioTextView.setText(speaker.biography);

        // The biography and company are blanked when missing or when they hold the literal text
        // "null", so neither placeholder reaches the screen.
        if (speaker.biography == null || speaker.biography.equals("null"))
            bioTextView.setText("");

        companyTextView.setText(speaker.company);
        if (speaker.company == null || speaker.company.equals("null"))
            companyTextView.setText("");

        setTheme();

    }

    private void setTheme() {
        nameTitleView.setTypeface(Theme.current().boldFont);
        bioTextView.setTypeface(Theme.current().regularFont);
        companyTextView.setTypeface(Theme.current().regularFont);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.d("calmevio.pres", "onOptionsItemSelected()");

        boolean handled = false;

        switch (item.getItemId()) {

            case android.R.id.home:
                Log.d("calmevio.pres", "finish");
                finish(); // just go back, don't recreate
                handled = true;
                break;

            default:
                Log.d("calmevio.pres", "call super");
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
