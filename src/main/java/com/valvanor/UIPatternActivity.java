/*
 * Base activity that gives its layout and lifecycle work to a page object, chosen by the contract
 * interfaces the subclass implements. onCreate picks a list or web page, and a content page is
 * made when the subclass calls setContentView. Each page is stored through setDelegate, which runs
 * its init() at once. Later lifecycle callbacks go to the stored page after the framework's own
 * handling, and the typed getters hand the page back, throwing when it is of another kind.
 */
package com.valvanor;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.DynamicActivity;
import com.valvanor.contract.ContentContract;
import com.valvanor.contract.PageContract;
import com.valvanor.contract.RecyclerContract;
import com.valvanor.contract.WebContract;
import com.valvanor.page.ActivityDelegate;
import com.valvanor.page.content.BaseContentPage;
import com.valvanor.page.content.ContentActivityPage;
import com.valvanor.page.recycler.BaseListPage;
import com.valvanor.page.recycler.RecyclerActivityPage;
import com.valvanor.page.web.WebActivityPage;
import com.valvanor.page.web.WebDelegate;
import com.ralmebex.R;

public class UIPatternActivity extends DynamicActivity {
    /**
     * The one current page; it is null until a contract matches, which is why every lifecycle
     * forward checks for it first.
     */
    private ActivityDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPages();
    }


    public void initPages() {
        // PageContract is the gate, so an activity with RecyclerContract or WebContract but not
        // PageContract gets no page here. If both inner contracts match, both layouts are set in
        // turn, and the web page, created second, becomes the delegate.
        if (this instanceof PageContract) {
            if (this instanceof RecyclerContract) {
                getDelegate().setContentView(R.layout.activity_recycler);
                RecyclerActivityPage page = new RecyclerActivityPage(this, ((RecyclerContract) this));
                setDelegate(page);
            }

            if (this instanceof WebContract) {
                getDelegate().setContentView(R.layout.valvanor_layout_web);
                WebActivityPage page = new WebActivityPage(this, ((WebContract) this));
                setDelegate(page);
            }
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Only ContentContract activities are wrapped: the requested layout goes into
        // factory_container of a shell layout, the shell becomes the content view, and a new
        // ContentActivityPage replaces any earlier delegate. Other activities go straight to the
        // framework.
        if (this instanceof ContentContract) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View root = inflater.inflate(R.layout.view_activity_content, null);
            ViewGroup factoryContainer = (ViewGroup) root.findViewById(R.id.factory_container);
            inflater.inflate(layoutResID, factoryContainer, true);

            // The shell is set before the page is built, because setDelegate runs init(), which
            // binds the status view to factory_container.
            getDelegate().setContentView(root);

            ContentActivityPage page = new ContentActivityPage(this, (ContentContract) this);
            setDelegate(page);
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * init() runs on every assignment, so the page must be fully built when it is passed in; a
     * null argument throws.
     */
    public void setDelegate(ActivityDelegate delegate) {
        this.delegate = delegate;
        this.delegate.init();
    }

    public BaseListPage getRecycler() {
        // Null also fails the instanceof test, so calling this before any page is set throws
        // IllegalArgumentException instead of returning null.
        if (delegate instanceof BaseListPage) {
            return ((BaseListPage) delegate);
        } else {
            throw new IllegalArgumentException("The Activity must implement IRecycler");
        }
    }

    public BaseContentPage getContent() {
        if (delegate instanceof BaseContentPage) {
            return ((BaseContentPage) delegate);
        } else {
            throw new IllegalArgumentException("The Activity must implement IContent");
        }
    }

    public WebDelegate getWeb() {
        if (delegate instanceof WebDelegate) {
            return ((WebDelegate) delegate);
        } else {
            throw new IllegalArgumentException("The Activity must implement IWeb");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (hasDelegate()) {
            delegate.onPostCreate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (hasDelegate()) {
            delegate.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasDelegate()) {
            delegate.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasDelegate()) {
            delegate.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (hasDelegate()) {
            delegate.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hasDelegate()) {
            delegate.onDestroy();
        }
    }

    private boolean hasDelegate() {
        return delegate != null;
    }
}
