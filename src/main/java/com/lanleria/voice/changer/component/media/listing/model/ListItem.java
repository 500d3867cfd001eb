/*
 * Holds one row of a media listing, either a media entry or a header, date or footer marker, and
 * can be passed between Android components as a Parcelable. The public constructor formats the
 * created timestamp and the duration into display strings once, so later reads and parceling carry
 * them ready-made. The factory methods build marker rows with id -1 and no Uri, and only the date
 * marker keeps a timestamp. writeToParcel and the private Parcel constructor must keep the same
 * order: int array, long array, string array, boolean array, then the Uri.
 */
package com.lanleria.voice.changer.component.media.listing.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import format.DurationFormatter;

import text.StringBuilderUtils;

public class ListItem implements Parcelable {

    /**
     * Row kinds returned by getType; the factories use HEADER, DATE and FOOTER for marker rows.
     */
    public static final int ITEM_TYPE_NORMAL = 1;
    public static final int ITEM_TYPE_HEADER = 2;
    public static final int ITEM_TYPE_DATE = 3;
    public static final int ITEM_TYPE_FOOTER = 4;

    private final long id;
    private final int type;
    private final String name;
    private final String mimeType;
    private final String description;
    private final String durationStr;
    private final long durationMillis;
    private final long size;
    private final long created;
    private final String createTime;
    /**
     * The only non-final field, so the bookmark can be toggled on an existing item without
     * rebuilding it.
     */
    private boolean bookmarked;
    private final String avatar_url;
    private final Uri uri;

    public ListItem(long id, int type, String name,
                    String mimeType, String description,
                    long duration, long size, long created,
                    boolean bookmarked, Uri uri) {
        this.id = id;
        this.uri = uri;
        this.type = type;
        this.name = name;
        this.mimeType = mimeType;
        this.description = description;
        this.created = created;
        // Formatted once with the default locale at construction, so a later locale change does
        // not refresh createTime; for marker rows with created 0 this yields the epoch instant in
        // the device time zone.
        this.createTime = convertTimeToStr(created);

        this.durationMillis = duration;
        this.size = size;
        this.durationStr = convertDurationToStr(duration);

        // The public constructor always stores an empty value here; only a parcel can carry a
        // different one.
        this.avatar_url = "";
        this.bookmarked = bookmarked;
    }

    private ListItem(Parcel parcel) {
        // Each array is sized to exactly what writeToParcel wrote, since the typed array reads
        // expect the written length to match.
        int[] prarr = new int[1];

        parcel.readIntArray(prarr);
        type = prarr[0];

        long[] prarr2 = new long[4];

        parcel.readLongArray(prarr2);
        id = prarr2[0];
        durationMillis = prarr2[1];
        size = prarr2[2];
        created = prarr2[3];

        // Positions follow writeToParcel: name, mimeType, description, durationStr, createTime,
        // avatar_url; reordering one side alone swaps fields silently.
        String[] strarr = new String[6];

        parcel.readStringArray(strarr);
        name = strarr[0];
        mimeType = strarr[1];
        description = strarr[2];
        durationStr = strarr[3];
        createTime = strarr[4];
        avatar_url = strarr[5];

        boolean[] barr = new boolean[1];

        parcel.readBooleanArray(barr);
        bookmarked = barr[0];
        // Read last with this class's loader to match writeParcelable at the end of writeToParcel;
        // the null Uri of marker rows comes back as null.
        uri = parcel.readParcelable(getClass().getClassLoader());
    }

    /**
     * The int argument is ignored; CREATOR passes 0 and this only delegates to the private
     * constructor.
     */
    public ListItem(Parcel parcel, int i) {
        this(parcel);
    }

    /**
     * Android uses this to rebuild single items and item arrays from a Parcel.
     */
    public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
        @Override
        public ListItem createFromParcel(Parcel parcel) {
            return new ListItem(parcel, 0);
        }

        @Override
        public ListItem[] newArray(int i) {
            return new ListItem[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private String convertDurationToStr (long duration) {
        return DurationFormatter.formatDuration(duration);
    }

    /**
     * Uses SHORT styles for both date and time, and builds a new DateFormat on every call.
     */
    private String convertTimeToStr (long created) {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
        return df.format(new Date(created));
    }

    public static ListItem createHeaderItem () {
        return new ListItem(-1,
                ListItem.ITEM_TYPE_HEADER, "HEADER", "", "",
                0, 0, 0, false, null);
    }

    /**
     * The date is stored as created, so getCreateTime returns it formatted while duration and size
     * stay 0.
     */
    public static ListItem createDateItem (long date) {
        return new ListItem(-1,
                ListItem.ITEM_TYPE_DATE, "DATE", "", "",
                0, 0, date, false, null);
    }

    public static ListItem createFooterItem () {
        return new ListItem(-1,
                ListItem.ITEM_TYPE_FOOTER, "FOOTER", "", "",
                0, 0, 0, false, null);
    }

    public int getType () {
        return this.type;
    }

    public long getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public String getCreateTime() { return createTime; }

    public long getCreated() { return created; }

    public String getMimeType () {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Scalars are wrapped in one-element arrays; any change in field count or order here must
        // be mirrored in the private constructor.
        parcel.writeIntArray(new int[]{this.type});

        parcel.writeLongArray(new long[]{this.id, this.durationMillis, this.size, this.created});

        parcel.writeStringArray(new String[]{this.name, this.mimeType, this.description, this.durationStr, this.createTime, this.avatar_url});

        parcel.writeBooleanArray(new boolean[]{this.bookmarked});

        parcel.writeParcelable(this.uri, 0);
    }

    @Override
    public String toString() {
        // The mimeType value is labelled format in this output.
        return StringBuilderUtils.appendAndBuild(new StringBuilder("ListItem{" +
                "id=" + id +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", format='" + mimeType + '\'' +
                ", description='" + description + '\'' +
                ", durationStr='" + durationStr + '\'' +
                ", duration=" + durationMillis +
                ", size=" + size +
                ", created=" + created +
                ", createTime='" + createTime + '\'' +
                ", bookmarked=" + bookmarked +
                ", avatar_url='"), avatar_url, "");
    }
}
