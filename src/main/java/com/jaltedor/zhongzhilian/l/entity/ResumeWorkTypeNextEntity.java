/*
 * Parcelable sub-type holder with id, title, content, pid and icon. Only the first four are
 * written to and read from a Parcel, in the same int, string, string, int order.
 */
package com.jaltedor.zhongzhilian.l.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ResumeWorkTypeNextEntity implements Parcelable {

    public int id;
    public String title;
    public String content;
    public int pid;

    /**
     * Must mirror writeToParcel field for field; icon is not read, so it comes back null.
     */
    protected ResumeWorkTypeNextEntity(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        pid = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared after the Parcel methods and not included in them, so it is lost when the object is
     * parcelled.
     */
    public String icon;

    public static final Creator<ResumeWorkTypeNextEntity> CREATOR = new Creator<ResumeWorkTypeNextEntity>() {
        @Override
        public ResumeWorkTypeNextEntity createFromParcel(Parcel in) {
            return new ResumeWorkTypeNextEntity(in);
        }

        @Override
        public ResumeWorkTypeNextEntity[] newArray(int size) {
            return new ResumeWorkTypeNextEntity[size];
        }
    };
}
