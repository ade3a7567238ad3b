package com.calmevio.conference;

/**
 * App settings. Plain static fields, so a run or a test can point the app at another server or
 * switch it to one conference.
 */
public class Const {

    // true: the app is dedicated to the conference with the key singleConfAppID
    public static boolean singleConfApp = false;
    public static int singleConfAppID = 1;

    // where the conference server serves its list of conferences
    public static String conferenceURL = "http://127.0.0.1:8080/conferences.json";
}
