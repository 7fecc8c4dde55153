// Stand-in for the CSJ ad SDK's express ad (banner, feed or interstitial): render() draws a plain
// view of the slot's accepted size, a click on it reports the click, and dismiss() and dislike()
// are the user's other acts.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTNativeExpressAd {
    public interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final TextView view;
    private final AdSlot slot;
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot, boolean interstitial) {
        this.slot = slot;
        float density = context.getResources().getDisplayMetrics().density;
        int height = slot.expressHeight > 0 ? Math.round(slot.expressHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
        view = new TextView(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(Math.round(slot.expressWidth * density), height, Gravity.CENTER));
        view.setBackgroundColor(interstitial ? Color.rgb(239, 108, 0) : Color.rgb(46, 125, 50));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("广告");
        view.setOnClickListener(v -> listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_BROWSER));
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /**
     * Ignored here; the real SDK rotates carousel banners at this interval.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void render() {
        // Always succeeds here; onRenderFail never fires, unlike the real SDK.
        TTAdSdk.post(() -> listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight));
    }

    /** Shows an interstitial over the activity's content. */
    public void showInteractionExpressAd(Activity activity) {
        if (view.getParent() == null) {
            activity.addContentView(view, view.getLayoutParams());
        }
        listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
    }

    public void destroy() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The user closes the ad. */
    public void dismiss() {
        destroy();
        listener.onAdDismiss();
    }

    /** The user picks a reason in the dislike dialog. */
    public void dislike(int position, String value) {
        dislikeCallback.onSelected(position, value);
    }
}
