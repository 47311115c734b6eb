/*
 * Gson fills the fields by their serialized names; paging fields missing from the body stay 0, and
 * a missing data field stays null.
 */
package com.ralmebex.paging;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every API response: a code (0 on success), the server's message, the data and,
 * on list endpoints, the page it answers.
 */
public class ApiResult<T> {
    @SerializedName("code")
    public int mCode;

    @SerializedName("msg")
    public String mMsg;

    @SerializedName("data")
    public T mData;

    @SerializedName("page")
    public long mPage;

    @SerializedName("page_size")
    public long mPageSize;

    @SerializedName("total_size")
    public long mTotalSize;

    public boolean isSuccess() {
        // A body with no code field leaves mCode at 0, so it also counts as success.
        return mCode == 0;
    }
}
