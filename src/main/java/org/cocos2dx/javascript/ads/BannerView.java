/*
 * Manages one express banner ad from the ad SDK, drawn over the game's GL view. createView must
 * run first: it builds a full-screen RelativeLayout container, adds it through addSplashView and
 * makes the GL surface translucent, and every later method uses that container. loadView clears
 * any current banner and requests a new one; the load callback keeps the ad and renders it, and
 * the render callback places the view at showX/showY and shows or hides the container per
 * autoShow. Events go back to the game through AppActivity.listenerBanner as "error", "finish",
 * "click" or "close".
 */
package org.cocos2dx.javascript.ads;

import android.graphics.PixelFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.UIUtils;

public class BannerView {
    public TTNativeExpressAd mTTAd = null;
    private RelativeLayout mExpressContainer;
    private View slotView = null;
    private boolean autoShow = true;//创建广告的时候自动显示
    /**
     * -999 means no position was given; showView keeps the previous position when either
     * coordinate equals it.
     */
    private float showX = -999;
    private float showY = -999;


    //创建广告视图
    public void createView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, //设置宽度为屏幕的宽度
                ViewGroup.LayoutParams.MATCH_PARENT); //设置高度为屏幕的高度
        mExpressContainer = new RelativeLayout(AppActivity.activity);
        mExpressContainer.setLayoutParams(params);
        AppActivity.activity.addSplashView(mExpressContainer);
        AppActivity.activity.getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
        AppActivity.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    //加载 bannerView
    public void loadView(float showX, float showY, float baseWidth, float basicHeight, float rate, boolean autoShow, String codeId) {
        // These are stored before the asynchronous request because the render callback reads them
        // later.
        this.autoShow = autoShow;
        this.showX = showX;
        this.showY = showY;

        // Height keeps the base aspect ratio scaled by rate, e.g. base 600, basicHeight 2, rate
        // 150 gives 600/2*150 = 45000; the width is baseWidth unchanged.
        float height = baseWidth / basicHeight * rate;
        Log.e("AD_TAG", "调用加载banner广告 " + baseWidth + "  " + height);
        // The old banner is destroyed and the container emptied before the new request, so if this
        // load fails nothing is left on screen.
        closeView();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(baseWidth, height)
                .build();
        AppActivity.mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("AD_TAG", "加载banner出现错误 " + message);
                AppActivity.listenerBanner("error");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result only logs and returns, without notifying the game through
                // listenerBanner.
                if (list == null || list.size() == 0) {
                    Log.e("AD_TAG", "加载banner  请求成功回调  出现错误 ");
                    return;
                }
                // slotView is cleared and any ad still held is destroyed so that only the newly
                // loaded ad is kept and rendered.
                slotView = null;
                if (mTTAd != null) {
                    mTTAd.destroy();
                    mTTAd = null;
                }

                mTTAd = list.get(0);
                // 30 * 1000 = 30000 ms between banner rotations.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindSlotListener(mTTAd);
                // Rendering is asynchronous; the result arrives in onRenderSuccess or onRenderFail
                // below.
                mTTAd.render();
            }
        });
    }

    private void bindSlotListener(TTNativeExpressAd bannerAd) {
        bannerAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                //当广告关闭时的回调
                Log.e("AD_TAG", "广告关闭回调");
                AppActivity.listenerBanner("close");
            }

            @Override
            public void onAdClicked(View view, int type) {
                //当广告被点击时的回调
                Log.e("AD_TAG", "Banner被点击");
                AppActivity.listenerBanner("click");
            }

            @Override
            public void onAdShow(View view, int type) {
                //当广告展示成功时的回调
                Log.e("AD_TAG", "广告Banner展示成功");

            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                //当广告渲染失败时的回调
                Log.e("AD_TAG", "广告Banner渲染失败");
                AppActivity.listenerBanner("error");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //当广告渲染成功时的回调
                Log.e("AD_TAG", "广告Banner渲染成功 ");
                slotView = view;
                // showX and showY are in dp and converted to pixels; the container fills the
                // parent, so they are offsets from its top-left corner.
                slotView.setX(UIUtils.dip2px(AppActivity.activity, showX));
                slotView.setY(UIUtils.dip2px(AppActivity.activity, showY));
                mExpressContainer.addView(slotView);
                // Visibility is set on the container, not on the slot view, so showView and
                // hideView later switch the same container.
                if (autoShow) {
                    mExpressContainer.setVisibility(View.VISIBLE);
                    Log.e("AD_TAG", "广告Banner渲染成功  显示 " + showX + "  " + showY);
                } else {
                    mExpressContainer.setVisibility(View.GONE);
                    Log.e("AD_TAG", "广告Banner渲染成功  隐藏 " + showX + "  " + showY);
                }
                AppActivity.listenerBanner("finish");
            }
        });
        //dislike设置
        bannerAd.setDislikeCallback(AppActivity.activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.e("AD_TAG", "点击选中回调,开发者可以在此回调中移除广告");
                AppActivity.listenerBanner("close");
                // After closeView the ad is null, so showView and hideView only log that no banner
                // exists until loadView runs again.
                closeView();
            }

            @Override
            public void onCancel() {
                Log.e("AD_TAG", "点击取消回调");
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * mTTAd can be set while slotView is still null (loaded but not yet rendered); a position
     * given in that window is kept for the render to use.
     */
    public void showView(float x, float y) {
        if (mTTAd != null) {
            // If either coordinate is -999 the previous position is kept and only visibility
            // changes.
            if (x != -999 && y != -999) {
                showX = x;
                showY = y;
                if (slotView != null) {
                    slotView.setX(UIUtils.dip2px(AppActivity.activity, showX));
                    slotView.setY(UIUtils.dip2px(AppActivity.activity, showY));
                }
            }
            // The container becomes visible even before rendering finishes; the view is added when
            // onRenderSuccess runs.
            mExpressContainer.setVisibility(View.VISIBLE);
        } else {
            Log.e("AD_TAG", "显示 banner 不存在");
        }
    }

    public void hideView() {
        if (mTTAd != null) {
            mExpressContainer.setVisibility(View.GONE);
        } else {
            Log.e("AD_TAG", "隐藏 banner 不存在");
        }
    }

    /**
     * Works when no ad is held, since slotView is cleared and the container emptied either way,
     * but mExpressContainer must already exist from createView.
     */
    public void closeView() {
        Log.e("AD_TAG", "销毁 banner");
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
        slotView = null;
        mExpressContainer.removeAllViews();
    }

    /**
     * Only affects the next onRenderSuccess; the current visibility is left unchanged.
     */
    public void showAuto() {
        autoShow = true;
    }

    public void hideAuto() {
        autoShow = false;
    }
}
