/*
 * Shows a native express (feed) ad at a chosen position inside a full-screen RelativeLayout that
 * createView adds to the activity. createView must run first, because loadView, showView, hideView
 * and closeView all use that container. loadView stores the position and the auto-show flag,
 * clears the previous ad and requests a new one. When rendering succeeds, the ad view is placed at
 * the stored dp position converted to pixels, added to the container, and the container is shown
 * or hidden according to autoShow. Every outcome goes to AppActivity.listenerExpressAd as "error",
 * "finish", "click" or "close", and showView and hideView only toggle the container's visibility.
 */
package org.cocos2dx.javascript.ads;

import android.graphics.PixelFormat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.UIUtils;

public class ExpressView
{

    public TTNativeExpressAd mTTAd = null;
    /**
     * Rendered ad view. It is null until onRenderSuccess and is cleared by closeView and by each
     * new load.
     */
    private View slotView = null;
    private boolean autoShow = true;
    /**
     * -999 is the value showView reads as "keep the stored position"; showX and showY are in dp.
     */
    private float showX = -999f;
    private float showY = -999f;
    /**
     * Created once by createView and reused by every load.
     */
    private RelativeLayout mExpressContainer;

    public void createView()
    {
        // Takes the whole activity area, so slotView's x and y are offsets from the container's
        // top-left corner.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mExpressContainer = new RelativeLayout(AppActivity.activity);
        mExpressContainer.setLayoutParams(layoutParams);
        AppActivity.activity.addSplashView(mExpressContainer);
        // Gives the game's GL surface a translucent pixel format and asks the window to show over
        // the lock screen and turn the screen on.
        AppActivity.activity.getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
        AppActivity.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    public void loadView(float x, float y, float adWidth, boolean isAutoShow, String id)
    {
        autoShow = isAutoShow;
        showX = x;
        showY = y;
        Log.e("AD_TAG", "调用加载 信息流 广告 " + adWidth);
        // Destroys the old ad and empties the container before the request, so no stale view stays
        // visible while loading.
        closeView();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, 0)
                .build();
        AppActivity.mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener()
        {
            @Override
            public void onError(int code, String message)
            {
                Log.e("AD_TAG", "加载 信息流 出现错误 " + message);
                AppActivity.listenerExpressAd("error");
                // Errors are reported before the cleanup, so the listener sees "error" while any
                // old state is still being torn down.
                closeView();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list)
            {
                if (list == null || list.size() == 0)
                {
                    Log.e("AD_TAG", "加载 信息流 请求成功回调  出现错误 ");
                    return;
                }

                // Cleared so that a showView arriving before the render stores the new position
                // but does not move a view that is no longer current.
                slotView = null;
                // Destroys an ad left by an overlapping earlier load before the new one replaces
                // it.
                if (mTTAd != null)
                {
                    mTTAd.destroy();
                    mTTAd = null;
                }
                mTTAd = list.get(0);
                bindSlotListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    private void bindSlotListener(TTNativeExpressAd ad)
    {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener()
        {
            @Override
            public void onAdDismiss()
            {
                Log.e("AD_TAG", "信息流 广告关闭回调");
                AppActivity.listenerExpressAd("close");
            }

            @Override
            public void onAdClicked(View view, int type)
            {
                Log.e("AD_TAG", "信息流 被点击");
                AppActivity.listenerExpressAd("click");
            }

            @Override
            public void onAdShow(View view, int type)
            {
                Log.e("AD_TAG", "广告 信息流 展示成功");
            }

            @Override
            public void onRenderFail(View view, String message, int code)
            {
                Log.e("AD_TAG", "广告信息流 渲染失败");
                AppActivity.listenerExpressAd("error");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height)
            {
                Log.e("AD_TAG", "广告信息流 渲染成功 ");
                slotView = view;
                // The stored position is in dp; dip2px converts it to pixels for setX and setY, so
                // the view lands at the same physical spot on any screen density.
                slotView.setX(UIUtils.dip2px(AppActivity.activity, showX));
                slotView.setY(UIUtils.dip2px(AppActivity.activity, showY));

                // The container was emptied by closeView when this load began, so only this ad
                // view is in it.
                mExpressContainer.addView(slotView);
                if (autoShow)
                {
                    mExpressContainer.setVisibility(View.VISIBLE);
                    Log.e("AD_TAG", "广告信息流 渲染成功  显示 " + showX + "  " + showY);
                }
                else
                {
                    mExpressContainer.setVisibility(View.GONE);
                    Log.e("AD_TAG", "广告信息流 渲染成功  隐藏 " + showX + "  " + showY);
                }
                // Reported in both branches, so the game learns the ad is ready even when it is
                // hidden.
                AppActivity.listenerExpressAd("finish");
            }
        });
        ad.setDislikeCallback(AppActivity.activity, new TTAdDislike.DislikeInteractionCallback()
        {
            @Override
            public void onSelected(int position, String value)
            {
                Log.e("AD_TAG", "点击选中回调,开发者可以在此回调中移除广告");
                AppActivity.listenerExpressAd("close");
                // Reports "close" before destroying, so the ad and its view are already gone when
                // the game reacts.
                closeView();
            }

            @Override
            public void onCancel()
            {
                Log.e("AD_TAG", "点击取消回调");
            }

            @Override
            public void onRefuse()
            {

            }
        });
    }

    /**
     * Passing -999 for both values shows the ad where it was; a new position given before the view
     * has rendered is kept for the render to use.
     */
    public void showView(float x, float y)
    {
        if (mTTAd != null)
        {
            // Both coordinates must differ from -999 for the stored position to change;
            // showView(100, -999) keeps the old position and only shows the container.
            if (x != -999 && y != -999)
            {
                showX = x;
                showY = y;
                if (slotView != null)
                {
                    slotView.setX(UIUtils.dip2px(AppActivity.activity, showX));
                    slotView.setY(UIUtils.dip2px(AppActivity.activity, showY));
                }
            }
            // Shows the container even before the view has rendered; onRenderSuccess later sets
            // visibility again from autoShow.
            mExpressContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            Log.e("AD_TAG", "显示 信息流 不存在");
        }
    }

    /**
     * Changes only what the next onRenderSuccess does; an ad that has already rendered keeps its
     * visibility.
     */
    public void showAuto()
    {
        autoShow = true;
    }

    public void hideAuto()
    {
        autoShow = false;
    }

    public void hideView()
    {
        if (mTTAd != null)
        {
            mExpressContainer.setVisibility(View.GONE);
        }
        else
        {
            Log.e("AD_TAG", "隐藏 信息流 不存在");
        }
    }

    public void closeView()
    {
        Log.e("AD_TAG", "销毁 信息流");
        if (mTTAd != null)
        {
            mTTAd.destroy();
            mTTAd = null;
        }
        // The ad view is removed from the container as well, so a later showView has nothing to
        // display until the next load renders.
        slotView = null;
        mExpressContainer.removeAllViews();
    }
}
