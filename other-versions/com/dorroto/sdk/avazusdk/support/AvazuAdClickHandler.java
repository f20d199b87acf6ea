/*
 * Handles a click on an Avazu ad. onAdClick tags the click URL with a generated click id and
 * reports the event through StatisticalManager. It then either opens store links with an external
 * intent or follows the URL in a WebView that this class creates but never attaches to a layout.
 * The WebView client keeps following redirects inside that view until a store URL appears, which
 * goes to openExternalUrl, and its download listener passes file downloads to DownloadManager.
 * Every WebView created is added to a static set of soft references shared by all instances.
 */
package com.dorroto.sdk.avazusdk.support;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrafen.lib.device.DeviceId;
import com.renrafen.lib.statistical.StatisticalManager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AvazuAdClickHandler {
    /**
     * The set is static, so entries from every handler build up here and are never removed. Soft
     * references let the garbage collector reclaim the views under memory pressure.
     */
    private static Set<SoftReference<WebView>> webViews = new HashSet<>();

    private WebView webView;
    private Context context;

    private AvazuAdClickHandler(Context context, String appId, String pubId) {
        this.context = context;
    }

    /**
     * A URL counts as a store link when its host is play.google.com or market.android.com, or its
     * scheme is market. A null or empty URL gives false.
     */
    private static boolean isMarketUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return "play.google.com".equals(host)
                || "market.android.com".equals(host)
                || "market".equals(scheme);
    }

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Every download started in the WebView goes straight to startDownload.
            startDownload(url);
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every URL stops the WebView's default handling. Other URLs are
            // loaded again with view.loadUrl, so redirects stay inside this view, and store URLs
            // leave it.
            if (isMarketUrl(url)) {
                // start google play
                openExternalUrl(url);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    };

    public static AvazuAdClickHandler create(Context context) {
        // appId and pubId are passed as empty strings.
        return new AvazuAdClickHandler(context, "", "");
    }

    public void onAdClick(String clickUrl) {
        // The click id is computed from the current time in milliseconds concatenated with the
        // device id.
        String clickId = com.renrafen.lib.hash.HashUtils.hash(System.currentTimeMillis() + DeviceId.getDeviceId
                (context));
        String url = clickUrl;
        if (!TextUtils.isEmpty(url)) {
            // The id is added with a leading &, so it joins the URL's existing query string. A
            // null or empty URL is left as it is, without an id.
            url = TextUtils.concat(url, "&clickid=", clickId).toString();
        }
        HashMap<String, String> eventParams = new HashMap<>();
        // 点击触发器Id
        eventParams.put("clickid", clickId);
        // The event is sent before any navigation, including for an empty URL.
        StatisticalManager.getInstance().sendEvent(context,
                4, "avazu_api_ad_click",
                eventParams);

        // This runs after the click id is appended, so the store link carries it.
        if (isMarketUrl(url)) {
            openExternalUrl(url);
            return;
        }

        // A new WebView is created for every click that is not a store link.
        initWebView();
        webView.loadUrl(url);
    }

    private void startDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Uses the default request settings, and the download id returned by enqueue is not kept.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context
                .DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }

    private void openExternalUrl(String clickUrl) {
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.setData(Uri.parse(clickUrl));
        mIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity; without it
        // startActivity throws.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        PackageManager mPackageManager = context.getPackageManager();
        List<ResolveInfo> mInfo = mPackageManager.queryIntentActivities(mIntent, 0);
        // If the Play Store app (com.android.vending) resolves the intent, it becomes the explicit
        // target. Otherwise the system picks any matching handler.
        for (ResolveInfo apInfo : mInfo) {
            if ("com.android.vending".equals(apInfo.activityInfo.packageName)){
                mIntent.setClassName(apInfo.activityInfo.packageName, apInfo.activityInfo.name);
                break;
            }
        }
        // When nothing handles the URL, startActivity throws. The exception is caught and printed,
        // so the click does not crash the app.
        try {
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri uri = Uri.parse(clickUrl);
        String channelId = uri.getQueryParameter("id");
        if (TextUtils.isEmpty(channelId)){
        }
    }

    private void initWebView() {
        webView = new WebView(context);
        // Registered in the static set before it is configured.
        webViews.add(new SoftReference<WebView>(webView));

        // 开启js脚本支持
        webView.getSettings().setJavaScriptEnabled(true);
        // With JavaScript on, script-driven navigation reaches shouldOverrideUrlLoading, while
        // network images are never fetched.
        webView.getSettings().setBlockNetworkImage(true);
        webView.setDownloadListener(downloadListener);
        webView.setWebViewClient(webViewClient);
    }
}
