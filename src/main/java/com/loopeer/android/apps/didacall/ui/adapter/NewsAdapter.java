/*
 * Shows a paged list of news items in which each row is either an article or an InMobi native ad.
 * getItemViewType returns a layout id, createItemViewHolder inflates that id and picks the holder
 * from it, and bindViewHolder dispatches on the holder's class. Article rows read and write a
 * local read flag through DBFlow, so visited titles are drawn in the tertiary text color. Ad rows
 * load a sized screenshot, bind the thumbnail to the ad's InMobiNative the first time an ad item
 * is shown, and report a click once. TCAgent events are logged on article clicks, ad shows and ad
 * clicks.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralmebex.ui.adapter.LoadMoreAdapter;
import com.ralmebex.utilities.DisplayUtils;
import com.loopeer.android.apps.didacall.Navigator;
import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.ad.AdItem;
import com.loopeer.android.apps.didacall.ad.AdManager;
import com.loopeer.android.apps.didacall.model.NewsItemTable;
import com.loopeer.android.apps.didacall.model.NewsItem;
import com.loopeer.android.apps.didacall.util.AnalyticsEvent;
import com.loopeer.android.apps.didacall.util.DateUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.inmobi.ads.InMobiNative;
import com.tendcloud.tenddata.TCAgent;

/**
 * Load-more list of NewsItem rows, some of which carry an ad; an item's adItem decides whether
 * it shows as a news row or an ad row.
 */
public class NewsAdapter extends LoadMoreAdapter {

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItemViewHolder(Object item, int position, RecyclerView.ViewHolder vh) {
        // The base class passes items as Object, so every item in this list must be a NewsItem or
        // the cast fails.
        bindViewHolder((NewsItem)item, position, vh);
    }

    public void bindViewHolder(NewsItem item, int position, RecyclerView.ViewHolder holder) {
        // Any holder that is not a NewsViewHolder is cast to AdViewHolder, which matches
        // createItemViewHolder building only these two holder types.
        if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).bind(item, position);
        } else {
            ((AdViewHolder) holder).bindAd(item);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only ad rows pass their thumbnail view to InMobiNative.unbind when they leave the
        // window; news rows need nothing extra.
        if (holder instanceof AdViewHolder) {
            InMobiNative.unbind(((AdViewHolder) holder).mImgThumbnail);
        }
    }

    // The layout id doubles as the view type; ads pick their layout by placement id.
    @Override
    public int getItemViewType(int position) {
        NewsItem item = (NewsItem) getItem(position);
        // Example: an item with no adItem gives list_item_news, and one whose placeId equals
        // AdManager.placeIds[1] gives list_item_news_ad_b. A null item, or an ad with any other
        // placement id, falls back to the base class's type.
        return item != null ? (item.adItem == null
                ? R.layout.list_item_news
                : item.adItem.placeId == AdManager.placeIds[0]
                ? R.layout.list_item_news_ad_a
                : item.adItem.placeId == AdManager.placeIds[1]
                ? R.layout.list_item_news_ad_b
                : super.getItemViewType(position)) : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(viewType, parent, false);
        // Any type other than list_item_news gets an AdViewHolder, which keeps the type so it can
        // size its thumbnail.
        return viewType == R.layout.list_item_news ? new NewsViewHolder(v) : new AdViewHolder(v, viewType);
    }

    class NewsViewHolder  extends RecyclerView.ViewHolder {
        @Bind(R.id.img_thumbnail)
        SimpleDraweeView mImgThumbnail;
        @Bind(R.id.txt_title)
        TextView mTxtTitle;
        @Bind(R.id.txt_category)
        TextView mTxtCategory;
        @Bind(R.id.txt_news_date)
        TextView mTxtNewsDate;

        NewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs a single-row query for the item's id on every bind. Every call sets the title
         * color, thumbnail visibility, all three texts and the click listener, so a recycled
         * holder keeps nothing from its previous item.
         */
        public void bind(NewsItem item, int position) {
            // Read state stored locally for this news id, if any
            final NewsItem cachedNews = SQLite.select(NewsItemTable.isReadColumn)
                    .from(NewsItem.class)
                    .where(NewsItemTable.idColumn.eq(item.id))
                    .querySingle();
            // A title counts as read when either the item or its local row says so; an id with no
            // local row gets null and the primary color.
            if (item.isRead || (cachedNews != null && cachedNews.isRead)) {
                mTxtTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_tertiary));
            } else {
                mTxtTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_primary));
            }
            if (TextUtils.isEmpty(item.thumbnail)) {
                mImgThumbnail.setVisibility(View.GONE);
            } else {
                mImgThumbnail.setImageURI(UriUtil.parseUriOrNull(item.thumbnail));
                mImgThumbnail.setVisibility(View.VISIBLE);
            }
            mTxtTitle.setText(item.title);
            mTxtCategory.setText(item.category);
            mTxtNewsDate.setText(DateUtils.formatDate(DateUtils.parseDate(item.newsDate, "yyyy-MM-dd HH:mm:ss")));
            // The lambda captures item, position and cachedNews from this bind, so a click acts on
            // the values seen when the row was last bound.
            itemView.setOnClickListener(view -> onNewsClicked(item, position, cachedNews, view));
        }

        /**
         * Saves through update when a local row existed at bind time and through insert otherwise,
         * then opens the detail screen and logs an event whose single parameter holds the news id.
         */
        final void onNewsClicked(NewsItem item, int position, NewsItem cachedNews, View view) {
            // The flag is set on the item first, so the rebind that notifyItemChanged triggers
            // reads isRead as true from the item itself.
            item.isRead = true;
            notifyItemChanged(position);
            if (cachedNews != null) {
                item.update();
            } else {
                item.insert();
            }
            Navigator.openNewsDetail(getContext(), item.id, item);

            TCAgent.onEvent(getContext(), "Discovery_News_Click", null,
                    AnalyticsEvent.singletonParams("\u65b0\u95fbID", item.id));
        }
    }

    /**
     * viewType is the layout this holder was inflated from and decides the thumbnail size; adItem
     * is the ad last bound, and the click handler and both report methods read it.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_thumbnail)
        SimpleDraweeView mImgThumbnail;
        @Bind(R.id.txt_title)
        TextView mTxtTitle;

        private final int viewType;

        private AdItem adItem;

        AdViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.viewType = viewType;
        }

        public void bindAd(NewsItem item) {
            // An item without an ad leaves the holder's previous content and ad untouched.
            if (item.adItem == null) return;

            adItem = item.adItem;
            loadThumbnail(item);
            mTxtTitle.setText(adItem.ad.title);
            reportAdShown();

            TCAgent.onEvent(getContext(), "Discovery_News_Adv_Show");

            itemView.setOnClickListener(view -> onAdClicked(view));
        }

        private void onAdClicked(View view) {
            if (adItem != null) {
                Navigator.openUrlInBrowser(getContext(), adItem.ad.landingURL);
                // The browser opens on every click, but reportAdClicked passes the click to InMobi
                // at most once per ad item.
                reportAdClicked();

                TCAgent.onEvent(getContext(), "Discovery_News_Adv_Click");
            }
        }

        /**
         * Picks a decode size from the layout. ad_a uses a fixed 100 by 75 dp box, and ad_b spans
         * the screen width less 32 dp, with a height taken from the screenshot's aspect ratio.
         * Example: on a 1080 px screen where dpToPx(32) gives 96, the width is 984, and a ratio of
         * 2 gives a height of 492. Any other layout, or a size of zero or less, sets the URI
         * without resizing.
         */
        private void loadThumbnail(NewsItem item) {
            String url = adItem.ad.screenshots.url;
            int width = 0, height = 0;
            Uri uri = UriUtil.parseUriOrNull(url);

            if(viewType == R.layout.list_item_news_ad_a) {
                width = DisplayUtils.dpToPx(100, getContext());
                height = DisplayUtils.dpToPx(75, getContext());
            } else if(viewType == R.layout.list_item_news_ad_b) {
                width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(32, getContext());
                height = (int)(width / item.adItem.ad.screenshots.aspectRatio);
            }
            if (width > 0 && height > 0) {
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(width, height))
                        .build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(mImgThumbnail.getController())
                        .setImageRequest(request)
                        .build();
                mImgThumbnail.setController(controller);
            } else {
                mImgThumbnail.setImageURI(uri);
            }
        }

        /**
         * Unbinds the thumbnail from any earlier ad on every show, but binds it to this ad's
         * InMobiNative only the first time, guarded by isUploadViewEvent.
         */
        private void reportAdShown() {
            InMobiNative.unbind(mImgThumbnail);
            if(adItem != null && !adItem.isUploadViewEvent) {
                InMobiNative.bind(mImgThumbnail, adItem.inMobiNative);
                adItem.isUploadViewEvent = true;
            }
        }

        private void reportAdClicked() {
            if(adItem != null && !adItem.isUploadClickEvent) {
                adItem.inMobiNative.reportAdClick(null);
                adItem.isUploadClickEvent = true;
            }
        }
    }
}
