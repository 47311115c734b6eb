/*
 * Parcelable holder of a contact's name and number. The Parcel constructor reads both strings in
 * the order writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 * Contact extends this class and appends its own fields after these two.
 */
package com.loopeer.android.apps.didacall.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseContact implements Parcelable {
    private String name;
    private String number;

    /**
     * Leaves name and number null until the setters run.
     */
    public BaseContact() {
    }

    /**
     * Protected so that subclasses can read this shared prefix before reading their own fields.
     */
    protected BaseContact(Parcel in) {
        this.name = in.readString();
        this.number = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.number);
    }

    @Override
    public int describeContents() {
        // Reports no special contents, since only two strings are written.
        return 0;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Builds plain BaseContact instances; Contact declares its own CREATOR for its longer layout.
     */
    public static final Parcelable.Creator<BaseContact> CREATOR =
            new Parcelable.Creator<BaseContact>() {
                @Override
                public BaseContact createFromParcel(Parcel in) {
                    return new BaseContact(in);
                }

                @Override
                public BaseContact[] newArray(int size) {
                    return new BaseContact[size];
                }
            };

}
