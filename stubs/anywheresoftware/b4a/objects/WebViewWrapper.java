// Stand-in for the B4A runtime's WebViewWrapper (outside code).
package anywheresoftware.b4a.objects;

import android.webkit.WebView;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    /**
     * JavaScript stays at WebView's default of off in this stub, unlike B4A, whose WebView enables
     * it.
     */
    public void Initialize(BA ba, String eventName) {
        setObject(new WebView(ba.context));
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }
}
