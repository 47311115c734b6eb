/*
 * Builds the discover screen: a toolbar title, a tab strip over a ViewPager of child fragments
 * from DiscoverPagerAdapter, and a looping banner carousel. Banners are fetched from AdvertService
 * when the view is created, and again each time the fragment is shown after being hidden.
 * showBanners then either hides the carousel or rebinds it with the new list. Tapping a banner
 * logs an analytics event, and handleBannerAction maps its numeric actionType to a Navigator
 * screen. Selecting the second tab also logs an event.
 */
package com.loopeer.android.apps.didacall.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.DidacallTabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmebex.utilities.CollectionUtils;
import com.ralmebex.utilities.DisplayUtils;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.api.ApiHelper;
import com.loopeer.android.apps.didacall.api.ServiceFactory;
import com.loopeer.android.apps.didacall.api.service.AdvertService;
import com.loopeer.android.apps.didacall.model.ActionBanner;
import com.loopeer.android.apps.didacall.ui.adapter.DiscoverPagerAdapter;
import com.loopeer.android.apps.didacall.ui.fragment.base.BaseFragment;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.librarys.autolooppager.AutoLoopLayout;
import com.loopeer.android.librarys.autolooppager.ILoopAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class DiscoverFragment extends BaseFragment {

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.layout_tab)
    DidacallTabLayout mLayoutTab;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.layout_auto_loop)
    AutoLoopLayout mLayoutAutoLoop;

    /**
     * Created in onCreate and read by loadBanners, which is called from both onViewCreated and
     * onHiddenChanged.
     */
    private AdvertService advertService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        advertService = ServiceFactory.advertService();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to visible triggers a reload, so returning to this fragment refreshes the
        // banners.
        if (!hidden) {
            loadBanners();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes the carousel pager once for each created view; later banner loads reuse these
        // layout params.
        adjustBannerSize();
        mToolbarTitle.setText("发现");
        // The child fragment manager nests the page fragments under this fragment, so they follow
        // its lifecycle.
        mViewPager.setAdapter(new DiscoverPagerAdapter(getChildFragmentManager()));
        mLayoutTab.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Position 1 is the second page; selecting any other page logs nothing.
                if (position == 1) {
                    TCAgent.onEvent(getActivity(), "Discovery_GetFlow_Click");
                }
            }
        });

        loadBanners();
    }

    private void adjustBannerSize() {
        ViewPager viewPager = mLayoutAutoLoop.getViewPager();
        // This cast assumes the carousel's pager sits in a FrameLayout; any other parent makes it
        // throw.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        params.width = DisplayUtils.getScreenWidth(getContext());
        // Keeps a 3.125:1 width-to-height ratio and truncates the result: a 1080 px wide screen
        // gives 1080 / 3.125 = 345.6, so 345 px tall.
        params.height = (int) (params.width / 3.125);
        viewPager.setLayoutParams(params);
    }

    private void loadBanners() {
        // Only emitted lists are handled here, and each one rebuilds the carousel through
        // showBanners.
        addSubscription(ApiHelper.observeData(this, advertService.advertDiscovers())
                .subscribe(banners -> showBanners(banners)));
    }

    private void showBanners(List<ActionBanner> banners) {
        // An empty list hides the whole carousel rather than leaving a blank area.
        if (CollectionUtils.isEmpty(banners)) {
            mLayoutAutoLoop.setVisibility(View.GONE);
        } else {
            mLayoutAutoLoop.setVisibility(View.VISIBLE);
            // Every load sets a fresh adapter, replacing the one from any earlier load.
            mLayoutAutoLoop.setILoopAdapter(
                    new ILoopAdapter<ActionBanner>() {
                        @Override
                        public View createView(ViewGroup vg, LayoutInflater inflater, Context context) {
                            return inflater.inflate(R.layout.view_auto_loop, vg, false);
                        }

                        @Override
                        public void bindView(View convertView, int position, ActionBanner banner) {
                            SimpleDraweeView mViewImage = (SimpleDraweeView) convertView.findViewById(R.id.view_image);
                            // parseUriOrNull returns null for a null url instead of throwing.
                            mViewImage.setImageURI(UriUtil.parseUriOrNull(banner.url));
                            // The click listener is replaced on each bind, so a reused view opens
                            // the banner it currently shows.
                            mViewImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBannerClick(banner, v);
                                }
                            });
                        }

                        private void onBannerClick(ActionBanner banner, View view) {
                            handleBannerAction(banner);

                            // The event carries the banner id as its single parameter.
                            TCAgent.onEvent(getActivity(), "Discovery_Banner_Click", null,
                                    AnalyticsEvent.singletonParams("图片ID", banner.id));
                        }
                    });
            mLayoutAutoLoop.setData(banners);
        }
    }

    private void handleBannerAction(ActionBanner banner) {
        // If actionType is null or empty, the tap only logs the analytics event.
        if (!TextUtils.isEmpty(banner.actionType)) {
            // A non-numeric actionType makes parseInt throw NumberFormatException. Numbers outside
            // 1 to 9 match no case and do nothing.
            switch (Integer.parseInt(banner.actionType)) {
                case 1:
                    // Case 1 opens actionValue in an outside browser, while case 2 opens it in an
                    // in-app web view.
                    Navigator.openUrlInBrowser(getActivity(), banner.actionValue);
                    break;
                case 2:
                    Navigator.openInnerWeb(getActivity(), banner.actionValue);
                    break;
                case 3:
                    Navigator.openOnlineService(getActivity());
                    break;
                case 4:
                    Navigator.openEarnBalance(getActivity());
                    break;
                case 5:
                    Navigator.openCheckIn(getActivity());
                    break;
                case 6:
                    // Cases 6 and 7 pass actionValue as the item to open and null as the second
                    // argument.
                    Navigator.openNewsDetail(getActivity(), banner.actionValue, null);
                    break;
                case 7:
                    Navigator.openEventDetail(getActivity(), banner.actionValue, null);
                    break;
                case 8:
                    Navigator.openRechargeCardList(getActivity());
                    break;
                case 9:
                    Navigator.openQuestion(getActivity());
                    break;
            }
        }
    }

}
