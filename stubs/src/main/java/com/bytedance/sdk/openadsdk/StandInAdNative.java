// Stand-in for the closed Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not on Maven Central):
// the loader; each load answers on the main thread with as many placeholder ads as the slot asks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

class StandInAdNative implements TTAdNative {
    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        AdStandIn.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // The real loader fetches ads from its servers and can answer with onError; this stub
            // never calls onError, and a count of zero or less still gives one ad.
            for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                ads.add(new ExpressAd(context, adSlot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        AdStandIn.post(() -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                ads.add(new FeedAd());
            }
            listener.onFeedAdLoad(ads);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        AdStandIn.post(() -> {
            // Loaded and cached arrive together in one posted task with nothing downloaded, while
            // the real SDK reports cached only once the video has been fetched.
            listener.onFullScreenVideoAdLoad(new FullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        AdStandIn.post(() -> {
            listener.onRewardVideoAdLoad(new RewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    /** A template ad: render() makes the placeholder; Close is the dislike choice. */
    static class ExpressAd implements TTNativeExpressAd {
        private final Context context;
        private final AdSlot slot;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislike;

        ExpressAd(Context context, AdSlot slot) {
            this.context = context;
            this.slot = slot;
        }

        /**
         * The carousel interval is ignored, so this stub's ads never rotate.
         */
        @Override
        public void setSlideIntervalTime(int intervalTime) {
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            this.dislike = callback;
        }

        @Override
        public void render() {
            float density = context.getResources().getDisplayMetrics().density;
            float widthDp = slot.getExpressViewAcceptedWidth() > 0 ? slot.getExpressViewAcceptedWidth() : context.getResources().getDisplayMetrics().widthPixels / density;
            float heightDp = slot.getExpressViewAcceptedHeight() > 0 ? slot.getExpressViewAcceptedHeight() : widthDp * 9 / 16;
            View[] view = new View[1];
            view[0] = AdStandIn.placeholder(context, () -> {
                if (listener != null) {
                    listener.onAdClicked(view[0], 0);
                }
            }, () -> {
                if (dislike != null) {
                    // The real SDK shows its dislike dialog first; here the close button picks a
                    // choice at once, and onShow and onCancel are never called.
                    dislike.onSelected(0, "close", false);
                }
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
                AdStandIn.detach(view[0]);
            });
            view[0].setLayoutParams(new ViewGroup.LayoutParams((int) (widthDp * density), (int) (heightDp * density)));
            AdStandIn.onFirstAttach(view[0], () -> {
                if (listener != null) {
                    listener.onAdShow(view[0], 0);
                }
            });
            AdStandIn.post(() -> {
                if (listener != null) {
                    listener.onRenderSuccess(view[0], widthDp, heightDp);
                }
            });
        }
    }

    /** A list ad with the title "Ad" and no images; taps on the registered views are its clicks. */
    static class FeedAd implements TTFeedAd {
        @Override
        public String getTitle() {
            return "Ad";
        }

        @Override
        public String getDescription() {
            return "";
        }

        @Override
        public List<TTImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public Bitmap getAdLogo() {
            return null;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> listener.onAdClicked(view, this));
            }
            for (View v : creativeViews) {
                v.setOnClickListener(view -> listener.onAdCreativeClick(view, this));
            }
            if (container.isAttachedToWindow()) {
                AdStandIn.post(() -> listener.onAdShow(this));
            } else {
                AdStandIn.onFirstAttach(container, () -> listener.onAdShow(this));
            }
        }
    }

    static class FullScreenVideoAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            AdStandIn.showFullScreen(activity, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }, () -> {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onAdClose();
                }
            });
        }
    }

    static class RewardVideoAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            AdStandIn.showFullScreen(activity, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }, () -> {
                if (listener != null) {
                    listener.onVideoComplete();
                    // The reward is always granted here, with amount 1, an empty name and error 0,
                    // while the real SDK's verification can also answer false.
                    listener.onRewardVerify(true, 1, "", 0, "");
                    listener.onAdClose();
                }
            });
        }
    }
}
