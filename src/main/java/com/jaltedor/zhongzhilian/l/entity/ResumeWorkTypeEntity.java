/*
 * Parcelable holder for a work type with an id, a title, content, a parent id, an icon and a list
 * of sub-types. The protected Parcel constructor and writeToParcel move only id, title, content
 * and pid. After a trip through a Parcel, icon and next_list are null.
 */
package com.jaltedor.zhongzhilian.l.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResumeWorkTypeEntity implements Parcelable {

    public int id;
    public String title;
    public String content;
    public int pid;
    public String icon;
    public ArrayList<ResumeWorkTypeNextEntity> next_list;

    /**
     * Reads must follow the exact order writeToParcel writes (int, string, string, int); changing
     * either side alone misaligns every later field.
     */
    protected ResumeWorkTypeEntity(Parcel in) {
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
     * Android looks up this static CREATOR to rebuild instances. It is the only way to get one
     * here, since the Parcel constructor is the only constructor declared.
     */
    public static final Creator<ResumeWorkTypeEntity> CREATOR = new Creator<ResumeWorkTypeEntity>() {
        @Override
        public ResumeWorkTypeEntity createFromParcel(Parcel in) {
            return new ResumeWorkTypeEntity(in);
        }

        @Override
        public ResumeWorkTypeEntity[] newArray(int size) {
            return new ResumeWorkTypeEntity[size];
        }
    };
}
