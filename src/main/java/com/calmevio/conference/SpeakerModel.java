/*
 * Describes a speaker and lets one be sent between screens inside an Intent. Its display text is
 * "first last", ordering is by last name and then first name, and equality and hashing use the
 * same four fields: first name, last name, email and company. Parceling writes five strings in a
 * fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.calmevio.conference;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeakerModel implements Comparable<SpeakerModel>, Parcelable {
    public int speakerID;
    public String firstName;
    public String lastName;
    public String email;
    public String biography;
    public String company;

    @Override
    public String toString() {
        return firstName + " " + lastName;
    }

    public SpeakerModel() {
    }

    /**
     * Last names decide first: "Bell" sorts before "Cole" whatever the first names are; only when
     * the last names are equal is the first-name result used.
     */
    @Override
    public int compareTo(SpeakerModel speaker) {
        int result = this.lastName.compareTo(speaker.lastName);
        int result2 = this.firstName.compareTo(speaker.firstName);
        if (result == 0) {
            result = result2;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpeakerModel that = (SpeakerModel) o;

        // company and email may be null, but firstName and lastName are dereferenced without a
        // null check.
        if (company != null ? !company.equals(that.company) : that.company != null) return false;
        if (email != null ? !email.equals(that.email) : that.email != null) return false;
        if (!firstName.equals(that.firstName)) return false;
        if (!lastName.equals(that.lastName)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal speakers get equal hashes; a null
        // email or company adds 0.
        int result = firstName.hashCode();
        result = 31 * result + lastName.hashCode();
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (company != null ? company.hashCode() : 0);
        return result;
    }


    public static final Parcelable.Creator<SpeakerModel> CREATOR = new Parcelable.Creator<SpeakerModel>() {
        public SpeakerModel createFromParcel(Parcel in) {
            return new SpeakerModel(in);
        }

        public SpeakerModel[] newArray(int size) {
            return new SpeakerModel[size];
        }
    };

    public SpeakerModel(Parcel in) {
        // The array size and slot order must match writeToParcel exactly: first name, last name,
        // biography, email, company.
        String[] data = new String[5];

        in.readStringArray(data);
        this.firstName = data[0];
        this.lastName = data[1];
        this.biography = data[2];
        this.email = data[3];
        this.company = data[4];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{
                this.firstName,
                this.lastName,
                this.biography,
                this.email,
                this.company
        });
    }
}
