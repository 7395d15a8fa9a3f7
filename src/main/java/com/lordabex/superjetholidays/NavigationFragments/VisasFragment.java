/*
 * Shows one web page in a WebView, zoomed out to fit its width, and reports the loading progress
 * through the host Activity's progress bar.
 */
package com.lordabex.superjetholidays.NavigationFragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordabex.superjetholidays.R;

public class VisasFragment extends Fragment {
    WebView webViewVisas;
    WebSettings settings;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visas,container,false);

        webViewVisas = view.findViewById(R.id.webViewVisas);
        settings = webViewVisas.getSettings();
        settings.setUseWideViewPort(true);
        // An initial scale of 1 percent, together with the wide viewport, starts the page as far
        // zoomed out as the WebView allows, so it fits the screen width.
        webViewVisas.setInitialScale(1);

        // Captured once as final so that the anonymous WebChromeClient can use it in every
        // progress callback.
        final Activity activity = getActivity();
        webViewVisas.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress arrives as 0 to 100, and the Activity scale runs to 10000, so it is
                // multiplied by 100; for example 50 becomes 5000.
                activity.setProgress(progress*100);
            }
        });
        webViewVisas.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        // Any exception from loadUrl is only printed, and the WebView stays blank.
        try {
            webViewVisas.loadUrl("https://www.tourbooking.example/json/webview.php?htpage=visas");
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }
}
