/*
 * Base for pages that keep a context and a status view, with helpers that set the status view's
 * empty message and its four icons.
 */
package com.valvanor.page.recycler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.gartatra.status.StatusView;
import com.gartatra.status.TitleStatusView;
import com.valvanor.page.PageBase;

public abstract class BasePage extends PageBase {
    protected StatusView dynamic;

    protected Context context;

    public BasePage(Context context) {
        this.context = context;
    }

    /**
     * The cast runs on every call, so this throws ClassCastException when the bound status view is
     * not a TitleStatusView.
     */
    public TitleStatusView getDynamic() {
        return (TitleStatusView) dynamic;
    }

    public void setTitleRes(@StringRes int titleRes) {
        setTitle(context.getString(titleRes));
    }

    /**
     * Needs a bound status view; the text becomes its empty message.
     */
    public void setTitle(String title) {
        getDynamic().setEmptyMessage(title);
    }

    /**
     * A zero id means no icon and leaves a null drawable in that slot; for example, ids (a, 0, 0,
     * b) load two drawables and pass nulls for the middle two.
     */
    public void setIconResources(
            @DrawableRes int icon1,
            @DrawableRes int icon2,
            @DrawableRes int icon3,
            @DrawableRes int icon4) {
        Drawable drawable1 = null;
        Drawable drawable2 = null;
        Drawable drawable3 = null;
        Drawable drawable4 = null;

        if (icon1 != 0) {
            drawable1 = ContextCompat.getDrawable(context, icon1);
        }

        if (icon2 != 0) {
            drawable2 = ContextCompat.getDrawable(context, icon2);
        }

        if (icon3 != 0) {
            drawable3 = ContextCompat.getDrawable(context, icon3);
        }

        if (icon4 != 0) {
            drawable4 = ContextCompat.getDrawable(context, icon4);
        }

        setIcons(drawable1, drawable2, drawable3, drawable4);
    }


    public void setIcons(
            @Nullable Drawable icon1,
            @Nullable Drawable icon2,
            @Nullable Drawable icon3,
            @Nullable Drawable icon4) {
        getDynamic().setIcons(icon1, icon2, icon3, icon4);
    }
}
