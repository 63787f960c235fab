// Stand-in for ShareSDK (not served from any reachable registry): a WeChat platform that builds the message
// from the share params and sends it with WeChat's OpenSDK.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_SHARE = 0;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Listener callbacks run synchronously on the caller's thread before share returns, whereas
     * ShareSDK delivers share results asynchronously.
     */
    public void share(ShareParams sp) {
        WXMediaMessage msg = new WXMediaMessage();
        if (sp.shareType == 1) {
            WXTextObject text = new WXTextObject();
            text.text = sp.text;
            msg.mediaObject = text;
            msg.description = sp.text;
        } else if (sp.shareType == 2) {
            WXImageObject image = new WXImageObject();
            image.setImagePath(sp.imagePath);
            msg.mediaObject = image;
        } else if (sp.shareType == 4) {
            msg.mediaObject = new WXWebpageObject(sp.url);
            msg.title = sp.title;
            msg.description = sp.text;
            if (sp.imageData != null) {
                msg.setThumbImage(sp.imageData);
            }
        } else {
            // Types other than text (1), image (2) and web page (4) go straight to onError here,
            // though ShareSDK's WeChat platforms also accept types such as music and video.
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("no share type set"));
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = WechatMoments.NAME.equals(name) ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        String appId = String.valueOf(ShareSDK.devInfos.get(name).get("AppId"));
        IWXAPI api = WXAPIFactory.createWXAPI(ShareSDK.context, appId);
        if (api.sendReq(req)) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        } else {
            listener.onError(this, ACTION_SHARE, new IllegalStateException("WeChat is missing or refused the request"));
        }
    }

    public static class ShareParams {
        int shareType;
        String text;
        String title;
        String url;
        String imagePath;
        Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
