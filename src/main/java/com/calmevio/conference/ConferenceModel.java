package com.calmevio.conference;

import java.util.ArrayList;

/**
 * A plain data holder. speakers holds every speaker of the conference's presentations once, in
 * SpeakerModel's order.
 */
public class ConferenceModel {
    public int conferenceID;
    public String name;
    public String description;

    public ArrayList<TrackModel> tracks;
    public ArrayList<SpeakerModel> speakers;

    @Override
    public String toString() {
        return name;
    }
}
