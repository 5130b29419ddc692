/*
 * Header row for an expandable, multi-type list built on AbstractExpandableItem, with
 * SelectReceiverEntity children. It is Parcelable, but only the title is written to the Parcel.
 */
package com.dralevo.gondi.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level0Item extends AbstractExpandableItem<SelectReceiverEntity> implements MultiItemEntity, Parcelable {

    public String title;

    public Level0Item(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Because only the title is written, children and expansion state held by
     * AbstractExpandableItem are not carried across a Parcel; the Parcel constructor must read
     * fields in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
    }

    protected Level0Item(Parcel in) {
        this.title = in.readString();
    }

    public static final Parcelable.Creator<Level0Item> CREATOR = new Parcelable.Creator<Level0Item>() {
        @Override
        public Level0Item createFromParcel(Parcel source) {
            return new Level0Item(source);
        }

        @Override
        public Level0Item[] newArray(int size) {
            return new Level0Item[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
