/*
 * Shows a web page in a WebView inside the app. The address and title come from intent extras, or
 * else from query parameters of the intent's data URI. onCreate records a tracking event,
 * normalises the address and installs a WebViewClient. That client handles every link itself: it
 * sends sms-style links to the SMS app, swallows one host and loads everything else in the same
 * view. It also logs events when certain result pages start loading. The back key walks the
 * WebView history before leaving, and onDestroy detaches and destroys the WebView.
 */
package com.zendavel.agency.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.nortevia.carbase.activity.ActionbarUtil;
import com.nortevia.carbase.activity.BaseActivity;
import com.loopj.android.http.PersistentCookieStore;
import com.zendavel.agency.AgenceApplication;
import com.zendavel.agency.R;
import com.zendavel.agency.Store;
import com.zendavel.agency.model.EventInfo;
import com.zendavel.agency.model.TrackInfo;
import com.zendavel.agency.utils.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity {

    /**
     * Intent extra key for the page address; the same name is read as a query parameter from the
     * intent's data URI when the extra is empty.
     */
    public static final String URL = "web_url";
    public static final String TITLE = "title";

    /**
     * Intent extra key read into type, with a default of 0.
     */
    public static final String TYPE = "type";

    public static final String WEIXIN_SHARE_TEXT = "安装“百姓聚车商”即送置顶！确认邀请，我们都能再获得刷新券哦！";

    public static final int QIANCHENGGUOHU = 1;
    public static final int FUWUQUAN = 2;

    private WebView mWebView;
    private String url;
    private String title;
    private int type;
    private ProgressBar mProgressbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        url = getIntent().getStringExtra(URL);

        if (TextUtils.isEmpty(url)) {
            // Fallback for launches by URI, where the address arrives as a query parameter of the
            // intent data instead of an extra.
            url = getIntent().getData().getQueryParameter(URL);
        }

        // A "key" extra marks a launch from a push message and is logged as push_click. Otherwise
        // the visit is logged as website with the address.
        String key = getIntent().getStringExtra("key");
        if (!TextUtils.isEmpty(key)) {
            EventInfo eventInfo = new EventInfo();
            eventInfo.initPushInfo("push_click", key, NetworkUtil.getNetworkType(mContext));
            TrackInfo trackInfo = TrackInfo.getInstance();
            trackInfo.addEvent(eventInfo);
        } else {
            EventInfo eventInfo = new EventInfo();
            eventInfo.initPushInfo("website", url, NetworkUtil.getNetworkType(mContext));
            TrackInfo trackInfo = TrackInfo.getInstance();
            trackInfo.addEvent(eventInfo);
        }

        if (!url.contains("http")) {
            url = "http://" + url;
        }

        title = getIntent().getStringExtra(TITLE);
        // The title falls back to the URI query parameter only when intent data exists. If both
        // are empty, the action bar keeps its default title and setTile may set one later.
        if (TextUtils.isEmpty(title) && getIntent().getData() != null) {
            title = getIntent().getData().getQueryParameter(TITLE);
        }

        type = getIntent().getIntExtra(TYPE, 0);

        ActionbarUtil.init(this, ActionbarUtil.WEBVIEW);

        if (!TextUtils.isEmpty(title)) {
            ActionbarUtil.setTitle(this, title);
        }
        mWebView = (WebView) findViewById(R.id.webview);
        mProgressbar = (ProgressBar) findViewById(R.id.progressbar);
        mWebView.getSettings().setJavaScriptEnabled(true);


        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.v("tinglog", "url:" + url);
                // Always returns true, so the WebView never navigates on its own. Links to the
                // listed host are dropped, links containing "sms" open the SMS composer, and any
                // other link is loaded into this same view.
                if (!url.contains("m.qq.com")) {
                    if (url.contains("sms")) {
                        // For "sms:x?content=hi" the params are "content=hi". With no '?', indexOf
                        // returns -1 and the whole URL is parsed as parameters.
                        int questionIndex = url.indexOf('?');

                        String params = url.substring(questionIndex + 1, url.length());

                        Map<String,String> urlParam = getUrlParams(params);
                        Uri smsToUri = Uri.parse("smsto:");
                        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                        intent.putExtra("sms_body", urlParam.get("content"));
                        WebActivity.this.startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.v("tinglog", "urlSTART:" + url);
                mProgressbar.setVisibility(View.VISIBLE);

                // The checks run in order, so a URL matching several fragments logs only the first
                // matching event.
                if (url.contains("illegmb/result")) {
                    TrackInfo trackInfo = TrackInfo.getInstance();
                    EventInfo eventInfo = new EventInfo();
                    eventInfo.initInfo("WeiZhang", null, NetworkUtil.getNetworkType(WebActivity.this));
                    trackInfo.addEvent(eventInfo);

                } else if (url.contains("merchmb/merchList")) {
                    TrackInfo trackInfo = TrackInfo.getInstance();
                    EventInfo eventInfo = new EventInfo();
                    eventInfo.initInfo("GuoHu", null, NetworkUtil.getNetworkType(WebActivity.this));
                    trackInfo.addEvent(eventInfo);

                } else if (url.contains("partner/result")) {
                    TrackInfo trackInfo = TrackInfo.getInstance();
                    EventInfo eventInfo = new EventInfo();
                    eventInfo.initInfo("Gujia", null, NetworkUtil.getNetworkType(WebActivity.this));
                    trackInfo.addEvent(eventInfo);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressbar.setVisibility(View.GONE);
                Log.v("tinglog", "onPageFinished");
            }

        });

        HashMap<String, Object> cookieMaps = new HashMap<String, Object>();
        cookieMaps.put("token", Store.getSharedPreferenceString("key_token"));
        cookieMaps.put("apikey", "YOUR_API_KEY");
        cookieMaps.put("version", AgenceApplication.getVersionInfo()[1]);
        cookieMaps.put("channel", "ershouche");
        String cityEng = Store.getSharedPreferenceString("location_place_english_name");
        cookieMaps.put("city", cityEng);

        // Addresses containing either of the two listed domain strings are not loaded, and the
        // view stays blank.
        if (!url.contains("jalsaria.com") && !url.contains("jalsaria.cn") && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {
            try {
                // The WebView is removed from its parent before destroy(). Any exception during
                // teardown is caught and printed, so closing the screen does not crash.
                ViewGroup parent = ((ViewGroup) mWebView.getParent());
                if (parent != null)
                    parent.removeView(mWebView);

                mWebView.removeAllViews();
                mWebView.destroy();
            } catch (Exception e) {
                System.out.println("后台no kills");
            }
        }
    }

    /**
     * Sets the action bar title only when no title came with the intent, so a title given by the
     * caller is never replaced.
     */
    public void setTile(String title) {
        if (TextUtils.isEmpty(this.title)) {
            ActionbarUtil.setTitle(this, title);
        }
    }

    /**
     * Parses "a=1&b=2" into {a=1, b=2}, URL-decoding both sides as UTF-8. Pieces without exactly
     * one '=' are skipped, e.g. "a=" or "a=b=c". A repeated key keeps its last value. An empty or
     * null input gives an empty map.
     */
    private Map<String, String> getUrlParams(String param) {
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(param)) {
            String[] params = param.split("&");
            for (int i = 0; i < params.length; i++) {
                String[] p = params[i].split("=");
                if (p.length == 2) {
                    try {
                        map.put(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return map;
    }

    /**
     * Turns on cookie acceptance and removes session cookies from the shared WebView cookie store.
     */
    private void setCookie() {
        CookieSyncManager.createInstance(AgenceApplication.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();

        PersistentCookieStore myCookieStore = new PersistentCookieStore(AgenceApplication.getContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves to the previous page while the WebView has history. Only on the first page
        // does it fall through to the default handling, which closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
