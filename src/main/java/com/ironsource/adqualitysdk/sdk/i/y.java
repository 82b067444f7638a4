/*
 * Implements t by turning each call whose WebView and View arrive as Object into a call on a
 * WebView- and View-typed overload of this class, and every typed overload has an empty body, so a
 * call has no effect beyond its casts. The target does not always share the caller's name: ﻐ
 * forwards to ﾇ, ﾇ to ﻐ, ﻛ and ｋ to each other, and ﾒ to itself. The four-argument ﻐ, ﻛ and ﾇ
 * forward to ﻛ, ﾇ and ﾒ. Because the class is public and not final, a subclass changes behaviour
 * by overriding the typed overloads.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

// No-op handlers; each untyped interface method casts its arguments and forwards to a typed overload.
public class y implements t {
    public void ﻐ(JSONObject eventData, WebView webView, View view) {}

    public void ﻛ(JSONObject eventData, WebView webView, View view) {}

    public void ｋ(JSONObject eventData, WebView webView, View view) {}

    public void ﾇ(JSONObject eventData, WebView webView, View view) {}

    public void ﾒ(JSONObject eventData, WebView webView, View view) {}

    public void ﻛ(JSONObject eventData, WebView webView, Object extra, View view) {}

    public void ﾇ(JSONObject eventData, WebView webView, Object extra, View view) {}

    public void ﾒ(JSONObject eventData, WebView webView, Object extra, View view) {}


    /**
     * A non-null argument of another type makes the cast throw ClassCastException before any
     * overload runs, while null passes through the cast unchanged.
     */
    @Override
    public void ﻐ(JSONObject eventData, Object webView, Object view) {
        ﾇ(eventData, (WebView) webView, (View) view);
    }

    @Override
    public void ｋ(JSONObject eventData, Object webView, Object view) {
        ﻛ(eventData, (WebView) webView, (View) view);
    }

    /**
     * extra is passed on uncast, so any object is accepted for it.
     */
    @Override
    public void ﻐ(JSONObject eventData, Object webView, Object extra, Object view) {
        ﻛ(eventData, (WebView) webView, extra, (View) view);
    }

    @Override
    public void ﻛ(JSONObject eventData, Object webView, Object view) {
        ｋ(eventData, (WebView) webView, (View) view);
    }

    @Override
    public void ﾇ(JSONObject eventData, Object webView, Object view) {
        ﻐ(eventData, (WebView) webView, (View) view);
    }

    @Override
    public void ﾒ(JSONObject eventData, Object webView, Object view) {
        ﾒ(eventData, (WebView) webView, (View) view);
    }

    @Override
    public void ﻛ(JSONObject eventData, Object webView, Object extra, Object view) {
        ﾇ(eventData, (WebView) webView, extra, (View) view);
    }

    @Override
    public void ﾇ(JSONObject eventData, Object webView, Object extra, Object view) {
        ﾒ(eventData, (WebView) webView, extra, (View) view);
    }


}
