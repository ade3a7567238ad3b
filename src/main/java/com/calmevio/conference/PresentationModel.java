/*
 * Holds one presentation's text, type, timing and speakers; its string form is the title, which
 * the list adapters show, and its natural order is by start time.
 */
package com.calmevio.conference;

import java.util.ArrayList;
import java.util.Date;

public class PresentationModel implements Comparable<PresentationModel> {
    public String title;
    public String description;
    public int presentationID;
    public String type;
    public Date starttime;
    public Date endtime;

    public ArrayList<SpeakerModel> speakers;

    @Override
    public String toString() {
        return title;
    }

    public Date getStarttime() { return starttime; }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    /**
     * Orders by starttime ascending, so a 9:00 talk comes before a 10:30 talk.
     */
    @Override
    public int compareTo(PresentationModel p) {
        return this.getStarttime().compareTo(p.getStarttime());
    }
}
