/*
 * Tab host that swaps fragments in one container. setup must run before addTab, since the empty
 * tab contents use mContext and tab changes use mFragmentManager and mContainerId. Every tab
 * change goes through onTabChanged, which adds the chosen tab's fragment on first use or shows it
 * otherwise. It hides the rest in one transaction, then passes the change on to the listener set
 * from outside. The current tab's tag is saved and restored with the view.
 */
package com.loopeer.android.apps.didacall.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * A tab host whose tabs are fragments in one container. A tab's fragment is added the first time
 * the tab is chosen, then only shown and hidden, so it keeps its state and hears onHiddenChanged.
 */
public class DidacallFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        /**
         * Null until the tab is first chosen or its fragment is found by tag in the fragment
         * manager.
         */
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;

    public DidacallFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // Sets up the host's own tab widget and content first; registering through super keeps
        // this class as the host's real listener.
        setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // Stores the outside listener instead of replacing this class as the host's listener,
        // which would stop the fragment switching.
        mOnTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // The tab's own content is an empty view: the fragment container shows the tab.
        tabSpec.setContent(tag -> new View(mContext));
        // The TabInfo is recorded before the tab is added, since adding the first tab can select
        // it at once and onTabChanged then needs its entry.
        mTabs.add(new TabInfo(tabSpec.getTag(), clss, args));
        addTab(tabSpec);
    }

    /**
     * The current tab is kept across a restart of the screen.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putString("tab", getCurrentTabTag());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        // Selecting the saved tab runs onTabChanged, which finds the restored fragments by tag.
        setCurrentTabByTag(bundle.getString("tab"));
    }

    @Override
    public void onTabChanged(String tabId) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (TabInfo tab : mTabs) {
            if (tab.fragment == null) {
                // After a restart the fragment manager already holds the tab's fragment.
                tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            }
            if (tab.tag.equals(tabId)) {
                if (tab.fragment == null) {
                    tab.fragment = Fragment.instantiate(mContext, tab.clss.getName(), tab.args);
                    ft.add(mContainerId, tab.fragment, tab.tag);
                } else {
                    ft.show(tab.fragment);
                }
            } else if (tab.fragment != null) {
                ft.hide(tab.fragment);
            }
        }
        // commitAllowingStateLoss lets a tab change go through even after the state has been
        // saved, at the cost of that change being lost on restore.
        ft.commitAllowingStateLoss();
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }
}
