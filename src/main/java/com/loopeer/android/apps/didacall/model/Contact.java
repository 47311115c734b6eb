/*
 * Extends BaseContact with state for pinyin and T9 searching. The public constructor cleans the
 * number and builds a PinyinItem from the name, computeInitials derives the initials and full
 * pinyin from that item, and getText exposes the pinyin through StringProvider. A reusable
 * StringBuffer, a SearchMode, a match count and a sort index carry per-search results, and the
 * shared comparator orders contacts by sortIndex.
 */
package com.loopeer.android.apps.didacall.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.loopeer.android.apps.didacall.listener.StringProvider;

import java.util.Comparator;

public class Contact extends BaseContact implements StringProvider{
    /**
     * Comes from ContactComparator's raw Comparator, which casts both arguments to Contact, so
     * sort only lists of Contact with it.
     */
    public static final Comparator<Contact> comparator = ContactComparator.getInstance();
    /**
     * Both start empty, so getText and getInitials return non-null values before computeInitials
     * runs.
     */
    public String initials = "";
    public String pinyin = "";
    public long timestamp;
    private loopeer.com.t9search.model.PinyinItem pinyinItem;
    private SearchMode searchMode;
    private StringBuffer buffer;
    /**
     * The public constructor sets this to -1; compareBySortIndex orders contacts ascending on it.
     */
    private int sortIndex;
    private int matchCount;
    private String photoUri;

    /**
     * Order must match writeToParcel: the base fields, then sortIndex, matchCount, initials,
     * pinyin, photoUri. timestamp, pinyinItem, searchMode and buffer are not parcelled, so they
     * come back as 0 or null, and the buffer as a new empty one.
     */
    protected Contact(Parcel in) {
        super(in);
        this.buffer = new StringBuffer();
        this.sortIndex = in.readInt();
        this.matchCount = in.readInt();
        this.initials = in.readString();
        this.pinyin = in.readString();
        this.photoUri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.sortIndex);
        dest.writeInt(this.matchCount);
        dest.writeString(this.initials);
        dest.writeString(this.pinyin);
        dest.writeString(this.photoUri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getText() {
        // Returns the pinyin, which stays empty on a newly constructed contact until
        // computeInitials runs.
        return pinyin;
    }

    /**
     * The public constructor sets SearchByNull; other values are assigned only through
     * setSearchMode.
     */
    public enum SearchMode {
        SearchByNull,
        SearchByName,
        SearchByPhoneNumber
    }

    public static final Parcelable.Creator<Contact> CREATOR =
            new Parcelable.Creator<Contact>() {
                @Override
                public Contact createFromParcel(Parcel in) {
                    return new Contact(in);
                }

                @Override
                public Contact[] newArray(int size) {
                    return new Contact[size];
                }
            };

    /**
     * A null name or number becomes an empty string, but the PinyinItem is built from the name
     * argument as passed, before that replacement.
     */
    public Contact(String name, String number, long timestamp) {
        this.setName(name != null ? name : "");
        // Strips spaces and hyphens, so "138 0013-8000" is stored as "13800138000".
        this.setNumber(number != null ? number.replaceAll(" ", "").replaceAll("-", "") : "");
        this.setPinyinItem(new loopeer.com.t9search.model.PinyinItem(name));
        this.setSearchMode(SearchMode.SearchByNull);
        this.buffer = new StringBuffer();
        this.buffer.delete(0, this.buffer.length());
        this.setSortIndex(-1);
        this.setMatchCount(0);
        this.timestamp = timestamp;
    }

    /**
     * Returns lhs minus rhs: negative when lhs sorts first, zero when they are equal. For example,
     * indexes 3 and 7 give -4, so index 3 comes first.
     */
    static int compareBySortIndex(Contact lhs, Contact rhs) {
        return lhs.sortIndex - rhs.sortIndex;
    }

    public loopeer.com.t9search.model.PinyinItem getPinyinItem() {
        return pinyinItem;
    }

    public void setPinyinItem(loopeer.com.t9search.model.PinyinItem pinyinItem) {
        this.pinyinItem = pinyinItem;
    }

    public SearchMode getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(SearchMode searchMode) {
        this.searchMode = searchMode;
    }

    public StringBuffer getBuffer() {
        return this.buffer;
    }

    /**
     * Clears the buffer, then appends, so it ends up holding exactly text. The same StringBuffer
     * object is kept, so references obtained from getBuffer see the change.
     */
    public void replaceBuffer(String text) {
        this.buffer.delete(0, this.buffer.length());
        this.buffer.append(text);
    }

    // Builds the initials and the full pinyin from the first reading of each character.
    public void computeInitials() {
        StringBuilder sbInitials = new StringBuilder();
        StringBuilder sbPinyin = new StringBuilder();

        // Takes the first word of each key. Keys reading zhang and san give initials "zs" and
        // pinyin "zhangsan". get(0) and substring(0, 1) require at least one word per key and a
        // non-empty pinyin.
        for (loopeer.com.t9search.model.PinyinKey key : this.pinyinItem.getKeys()) {
            loopeer.com.t9search.model.PinyinWord word = key.getWords().get(0);
            sbInitials.append(word.getPinyin().substring(0, 1));
            sbPinyin.append(word.getPinyin());
        }
        // Both fields are replaced, not appended to, so calling this again on the same PinyinItem
        // gives the same result.
        this.initials = sbInitials.toString();
        this.pinyin = sbPinyin.toString();
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getPhotoUri() {
        return this.photoUri;
    }

    /**
     * Empties the shared buffer in place rather than replacing it.
     */
    public void clearBuffer() {
        this.buffer.delete(0, this.buffer.length());
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public void setSortIndex(int index) {
        this.sortIndex = index;
    }

    public int getMatchCount() {
        return this.matchCount;
    }

    public void setMatchCount(int count) {
        this.matchCount = count;
    }

    public String getInitials() {
        return this.initials;
    }

    public String getPinyin() {
        return this.pinyin;
    }
}
