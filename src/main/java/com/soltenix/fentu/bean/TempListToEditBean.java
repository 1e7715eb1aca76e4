/*
 * Carries an id, a path and an integer type between Android components through a Parcel.
 * writeToParcel and the Parcel constructor work as a pair: fields go out and come back in the same
 * order, so the two must always be edited together.
 */
package com.soltenix.fentu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TempListToEditBean implements Parcelable {
    private String id;
    private String path;
    private int temp_type;

    /**
     * Reads in exactly the order writeToParcel writes: id, then path, then temp_type. A mismatch
     * would put the path string into id or misread the int.
     */
    protected TempListToEditBean(Parcel in) {
        id = in.readString();
        path = in.readString();
        temp_type = in.readInt();
    }

    /**
     * Android's unparceling looks up this static field by name; without it the class cannot be
     * rebuilt from a Parcel.
     */
    public static final Creator<TempListToEditBean> CREATOR = new Creator<TempListToEditBean>() {
        @Override
        public TempListToEditBean createFromParcel(Parcel in) {
            return new TempListToEditBean(in);
        }

        @Override
        public TempListToEditBean[] newArray(int size) {
            return new TempListToEditBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getTemp_type() {
        return temp_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTemp_type(int temp_type) {
        this.temp_type = temp_type;
    }

    public TempListToEditBean() {
    }

    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(path);
        parcel.writeInt(temp_type);
    }
}
