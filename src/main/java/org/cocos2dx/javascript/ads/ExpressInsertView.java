/*
 * Requests a single interstitial express ad from the ad SDK, renders it, and shows it either as
 * soon as rendering succeeds or later through showView. mTTAd holds the current ad and finishView
 * records that it has rendered; both are reset by closeView. Each load, render, click, dismiss and
 * dislike outcome is reported to AppActivity.listenerInsertAd as one of "error", "finish", "click"
 * or "close". The expected order is loadView, then showView once "finish" has arrived, then
 * closeView or another loadView.
 */
package org.cocos2dx.javascript.ads;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class ExpressInsertView
{

    /**
     * Current ad, or null before the first load and after closeView; showView checks it before
     * showing.
     */
    public TTNativeExpressAd mTTAd = null;
    public boolean autoShow = true;
    /**
     * True only between a successful render and the next loadView or closeView, so showView
     * refuses an ad that is still loading or rendering.
     */
    private boolean finishView = false;

    public void loadView(float adWidth, boolean isAutoShow)
    {
        autoShow = isAutoShow;
        // Cleared before the request so that a showView arriving while the new ad loads is
        // refused.
        finishView = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945761930")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adWidth / 600f * 600f)
                .build();
        AppActivity.mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener()
        {
            @Override
            public void onError(int code, String message)
            {
                Log.e("AD_TAG", "加载 插屏广告 出现错误 " + message);
                AppActivity.listenerInsertAd("error");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list)
            {
                // An empty result returns without reporting anything to AppActivity.
                if (list == null || list.size() == 0)
                {
                    return;
                }
                // Destroys any earlier ad before replacing it, so at most one ad is held at a
                // time.
                closeView();
                mTTAd = list.get(0);
                // Listeners are attached before render() so that the render callbacks reach them.
                bindSlotListener();
                mTTAd.render();
            }
        });
    }

    private void bindSlotListener()
    {
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener()
        {
            @Override
            public void onAdDismiss()
            {
                Log.e("AD_TAG", "广告 插屏 关闭回调");
                closeView();
                AppActivity.listenerInsertAd("close");
            }

            @Override
            public void onAdClicked(View view, int type)
            {
                Log.e("AD_TAG", "广告 插屏 点击回调");
                AppActivity.listenerInsertAd("click");
            }

            @Override
            public void onAdShow(View view, int type)
            {
                Log.e("AD_TAG", "广告 插屏 展示成功");
            }

            @Override
            public void onRenderFail(View view, String message, int code)
            {
                Log.e("AD_TAG", "广告 插屏 渲染失败");
                AppActivity.listenerInsertAd("error");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height)
            {
                Log.e("AD_TAG", "广告 插屏 渲染成功 ");
                // Set before showing, so with autoShow false the ad stays ready for a later
                // showView.
                finishView = true;
                if (autoShow)
                {
                    mTTAd.showInteractionExpressAd(AppActivity.activity);
                }
                // "finish" is reported whether or not the ad was shown automatically.
                AppActivity.listenerInsertAd("finish");
            }
        });
        mTTAd.setDislikeCallback(AppActivity.activity, new TTAdDislike.DislikeInteractionCallback()
        {
            @Override
            public void onSelected(int position, String value)
            {
                Log.e("AD_TAG", "插屏 点击选中回调,开发者可以在此回调中移除广告");
                AppActivity.listenerInsertAd("close");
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
                Log.e("AD_TAG", "您已成功提交反馈，请勿重复提交哦");
            }
        });
    }

    public void showView()
    {
        if (mTTAd != null)
        {
            if (finishView)
            {
                Log.e("AD_TAG", "显示 插屏 成功");
                mTTAd.showInteractionExpressAd(AppActivity.activity);
            }
            else
            {
                Log.e("AD_TAG", "显示 插屏 失败");
            }
        }
        else
        {
            Log.e("AD_TAG", "显示插屏 不存在");
        }
    }

    /**
     * Can be called when no ad is loaded; it then only clears finishView.
     */
    public void closeView()
    {
        Log.e("AD_TAG", "销毁 插屏");
        finishView = false;
        if (mTTAd != null)
        {
            mTTAd.destroy();
            mTTAd = null;
        }
    }
}
