/*
 * Feeds a RecyclerView that mixes image rows with native ad rows. getItemViewType marks every
 * position divisible by five as an ad. onCreateViewHolder inflates the ad container or the image
 * layout for that type. onBindViewHolder either starts refreshAd or loads the row's URL with
 * Picasso. refreshAd requests one native ad per bind, and when it arrives
 * populateUnifiedNativeAdView fills an inflated ad layout that replaces the row's frame contents.
 * Image taps go to the listener given by setOnImageClickListener. The list sits in a static field,
 * and each image bind also writes the bound URL into Constants.templateString.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagesAdapterQuotesAct extends RecyclerView.Adapter<ImagesAdapterQuotesAct.ViewHolder> {

    /**
     * Implemented by the screen to react to image taps; OnImageClick receives the adapter
     * position, which indexes quotesImages.
     */
    public interface OnImageClickListener {
        void OnImageClick(int position);
    }

    private Context context;
    private final LayoutInflater inflater;
    private OnImageClickListener imageClickListener;
    /**
     * Static, so each constructor call replaces the list for every instance of this adapter and
     * for any code reading it through the class.
     */
    public static ArrayList<CategoryItems> quotesImages;

    public ImagesAdapterQuotesAct(Context context, ArrayList<CategoryItems> quotesImages) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.quotesImages = quotesImages;
    }

    @Override
    public ImagesAdapterQuotesAct.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This local inflater is used only for the ad layout; content rows use the field built in
        // the constructor, and both come from the same context.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == Constants.AD_TYPE) {
            View v = inflater.inflate(R.layout.nadive_ad_container, parent, false);
            return new ViewHolder(v, Constants.AD_TYPE);
        } else {
            View view = this.inflater.inflate(R.layout.image_item_image_act, parent, false);
            return new ViewHolder(view, Constants.CONTENT_TYPE);
        }

    }

    @Override
    public void onBindViewHolder(ImagesAdapterQuotesAct.ViewHolder holder, int position) {
        // HOLDER is written only for ad holders, in the ViewHolder constructor, so the type chosen
        // at creation decides the binding here.
        if (holder.HOLDER == Constants.AD_TYPE) {
            // Every bind of an ad row starts a fresh ad request, including a recycled row scrolled
            // back into view.
            refreshAd(holder);
        } else {
            // Picasso loads asynchronously into the thumbnail, so the image can appear after the
            // bind returns.
            Picasso.get().load(String.valueOf(quotesImages.get(position).url)).into(holder.ivThumbnail);
            // Holds the URL of whichever image row was bound last, not the row the user taps.
            Constants.templateString = String.valueOf(quotesImages.get(position).url);
        }
    }

    @Override
    public int getItemCount() {
        // Ad positions are counted inside this size, so with 12 images, positions 0, 5 and 10 are
        // ads and 9 rows show images.
        return quotesImages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivThumbnail;
        public FrameLayout frameLayout;
        /**
         * Set only for ad rows; content rows keep the int default of 0.
         */
        public int HOLDER;
        /**
         * The native ad this row's frame shows, kept so it can be destroyed when the row's next
         * ad arrives. Each ad row has its own.
         */
        UnifiedNativeAd nativeAd;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == Constants.AD_TYPE) {
                HOLDER = Constants.AD_TYPE;
                frameLayout = itemView.findViewById(R.id.ad_container);
            } else {
                ivThumbnail = (ImageView) itemView.findViewById(R.id.ivThumbnail);
                // The listener is attached once per holder and reads getAdapterPosition at tap
                // time, so it reports the row's current position after recycling, or -1
                // (NO_POSITION) if the row was removed.
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // With no listener set, taps are ignored.
                        if (imageClickListener != null) {
                            imageClickListener.OnImageClick(getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.imageClickListener = onImageClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // Every fifth item, starting with the first, is an ad.
        if ( position % 5 == 0) {
                // For example, position 10 gives 10 % 5 = 0 and is an ad, while position 7 gives 2
                // and is content.
                return Constants.AD_TYPE;
            } else {
                return Constants.CONTENT_TYPE;
            }
    }

    /**
     * Registers each asset view of the ad_custom layout with the UnifiedNativeAdView and fills it
     * from nativeAd; all views are registered before setNativeAd at the end so the SDK can track
     * them.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        // FIT_XY stretches the media to the view's bounds whatever its aspect ratio.
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline and mediaContent are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Every asset view except the call to action is disabled here.
        adView.getMediaView().setEnabled(false);
        adView.getHeadlineView().setEnabled(false);
        adView.getIconView().setEnabled(false);
        adView.getPriceView().setEnabled(false);
        adView.getStarRatingView().setEnabled(false);
        adView.getStoreView().setEnabled(false);
        adView.getAdvertiserView().setEnabled(false);


        // INVISIBLE keeps the button's space in the layout, so the ad's height is the same whether
        // or not it has a call to action.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);

        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // In both branches the price view ends GONE, with its text set only when present; store,
        // star rating and advertiser below follow the same pattern.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.GONE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.GONE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.GONE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.GONE);
        }

        // Called after every asset view is registered and filled, which attaches the ad to this
        // view.
        adView.setNativeAd(nativeAd);

        nativeAd.getVideoController();

    }

    /**
     * Builds a loader for the native ad unit id from resources and loads one ad for the given
     * holder; the result arrives later through the listener, by which time the holder may be bound
     * to another ad position.
     */
    private void refreshAd(final ViewHolder holder) {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.admob_native_id));

        // Devices with these IDs receive test ads; MobileAds.setRequestConfiguration applies the
        // list app-wide and is repeated on every refresh.
        final List<String> TEST_DEVICES =
                Arrays.asList("5A2F32BB13FE27013C04395EDE71F6ED",
                        "E63A0CE8FE5F8D4A468DFED3A175147F",
                        "828E03F935B3E010C1192B52E2B7F3AC",
                        "D36094EDBC5DB41B241F896A269CEA11");

        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(TEST_DEVICES)
                .build();

        MobileAds.setRequestConfiguration(requestConfiguration);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Replace the ad this row showed before with the new one.
                if (holder.nativeAd != null) {
                    holder.nativeAd.destroy();
                }
                holder.nativeAd = unifiedNativeAd;
                // Inflated with a null parent, so the root's own layout params are dropped and the
                // frame gives it default ones in addView.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                        .inflate(R.layout.ad_custom, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                // Clearing the frame first keeps exactly one ad view in each row.
                holder.frameLayout.removeAllViews();
                holder.frameLayout.addView(adView);
            }
        });

        // Load failures are ignored, so the frame keeps whatever it showed before, or stays empty.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
