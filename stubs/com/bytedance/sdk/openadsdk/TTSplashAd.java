// Stand-in for the CSJ ad SDK's splash ad: a plain view that, while it is on screen, counts down on
// the main looper and then reports its time over; skip() is the user's tap on skip.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView view;
    private int secondsLeft = 5;
    private AdInteractionListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft == 0) {
                listener.onAdTimeOver();
                return;
            }
            Log.d("TTSplashAd", "countdown " + secondsLeft);
            view.setText("跳过 " + secondsLeft--);
            handler.postDelayed(this, 1000);
        }
    };

    TTSplashAd(Context context) {
        view = new TextView(context);
        view.setBackgroundColor(Color.rgb(21, 101, 192));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(tick);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(tick);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always the browser type in this stub; the CSJ SDK returns the loaded ad's own interaction
     * type.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /**
     * The listener is ignored, so no download callback ever fires; the CSJ SDK reports download
     * progress to it for download ads.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void skip() {
        handler.removeCallbacks(tick);
        listener.onAdSkip();
    }
}
