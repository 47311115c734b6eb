/*
 * Base fragment that gives view creation and lifecycle work to a page object, picked in onCreate
 * from the contract interfaces the subclass implements. The page builds the view only when the
 * subclass supplies none, binds to it in onViewCreated and starts its work from onActivityCreated.
 * It releases the view and its resources in the matching teardown callbacks. Typed getters return
 * the page to subclass code and throw when it is of another kind.
 */
package com.valvanor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvanor.contract.ContentContract;
import com.valvanor.contract.PageContract;
import com.valvanor.contract.RecyclerContract;
import com.valvanor.contract.WebContract;
import com.valvanor.page.FragmentDelegate;
import com.valvanor.page.content.BaseContentPage;
import com.valvanor.page.content.ContentFragmentPage;
import com.valvanor.page.recycler.BaseListPage;
import com.valvanor.page.recycler.RecyclerFragmentPage;
import com.valvanor.page.web.WebDelegate;
import com.valvanor.page.web.WebFragmentPage;
import com.ralmebex.rx.SubscriptionFragment;

public class UIPatternFragment extends SubscriptionFragment {
    private FragmentDelegate delegate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each page receives getActivity(), so the fragment must already be attached, as it is
        // during onCreate.
        initPages();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the subclass wins, and the page builds one only when super returns null. For
        // a content page whose layout id was never set, both are null and the fragment has no
        // view.
        if (view == null && hasDelegate()) {
            return delegate.createView(inflater, container);
        } else {
            return view;
        }
    }

    public void setDelegate(FragmentDelegate delegate) {
        this.delegate = delegate;
        // Unlike the activity base, this calls onPostCreate rather than init(); list pages build
        // their adapter and loader here, and content pages do nothing.
        this.delegate.onPostCreate();
    }

    public void initPages() {
        // The checks run in order and each match replaces the page, so a fragment that implements
        // several contracts ends with the last: content over web over recycler.
        if (this instanceof PageContract) {
            if (this instanceof RecyclerContract) {
                RecyclerFragmentPage page = new RecyclerFragmentPage(getActivity(), ((RecyclerContract) this));
                setDelegate(page);
            }

            if (this instanceof WebContract) {
                WebFragmentPage page = new WebFragmentPage(getActivity(), ((WebContract) this));
                setDelegate(page);
            }

            if (this instanceof ContentContract) {
                ContentFragmentPage page = new ContentFragmentPage(getActivity(), ((ContentContract) this));
                setDelegate(page);
            }
        }
    }

    public BaseListPage getRecycler() {
        if (delegate instanceof BaseListPage) {
            return ((BaseListPage) delegate);
        } else {
            throw new IllegalArgumentException("The Fragment must implement IRecycler");
        }
    }

    public WebDelegate getWeb() {
        if (delegate instanceof WebDelegate) {
            return ((WebDelegate) delegate);
        } else {
            throw new IllegalArgumentException("The Activity must implement IWeb");
        }
    }

    public BaseContentPage getContent() {
        if (delegate instanceof BaseContentPage) {
            return ((BaseContentPage) delegate);
        } else {
            throw new IllegalArgumentException("The Activity must implement IContent");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hasDelegate()) {
            delegate.bindView(view);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (hasDelegate()) {
            // The page's onStart is driven from onActivityCreated, not from the fragment's
            // onStart. List pages restore or load here, and content pages request data, after
            // bindView has run in onViewCreated.
            delegate.onStart();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (hasDelegate()) {
            delegate.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasDelegate()) {
            delegate.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hasDelegate()) {
            delegate.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hasDelegate()) {
            delegate.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasDelegate()) {
            delegate.onDestroy();
        }
    }

    private boolean hasDelegate() {
        return delegate != null;
    }

    /**
     * 使唯一值不变
     */
    public String identity(String id) {
        // Returns the argument unchanged, so null in gives null out.
        return id;
    }
}
