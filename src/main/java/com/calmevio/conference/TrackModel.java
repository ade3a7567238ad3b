/*
 * Holds one track's descriptive text and its ordered list of presentations.
 */
package com.calmevio.conference;

import java.util.ArrayList;

public class TrackModel {
    public String name;
    public String location;
    public String description;
    public String type;

    public ArrayList<PresentationModel> presentations;
}
