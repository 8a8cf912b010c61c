// Stand-in for AndroidX webkit's WebViewProviderFactory interface (obfuscated n0_2): the three factory calls the app adapts.
package androidx.appcompat.widget;

import android.webkit.WebView;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public interface n0_2 {
    String[] a();

    WebViewProviderBoundaryInterface createWebView(WebView webView);

    StaticsBoundaryInterface getStatics();
}
