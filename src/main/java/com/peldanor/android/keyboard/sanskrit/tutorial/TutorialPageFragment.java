/*
 * Shows one tutorial page as a URL loaded into a WebView. newInstance puts the URL into a bundle
 * under WEBVIEW_URL and passes that bundle to b. d reads WEBVIEW_URL from the bundle returned by
 * b() into url, and a inflates the page layout and loads url.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.peldanor.android.keyboard.sanskrit.R;

public class TutorialPageFragment extends Fragment 
{
    private String url;

    public static final TutorialPageFragment newInstance(String url) 
    {
    	TutorialPageFragment fragment = new TutorialPageFragment();
        // Capacity 1 because the bundle carries only the URL.
        Bundle bundle = new Bundle(1);
        bundle.putString("WEBVIEW_URL", url);
        fragment.b(bundle);
        return fragment;
    }

    @Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
         View fragment = inflater.inflate(R.layout.tutorial_fragment, container, false);
         WebView view = (WebView)fragment.findViewById(R.id.webView);
         view.loadUrl(url);
         fragment.invalidate();
         return fragment;
    }

    @Override
    public void d(Bundle savedInstanceState) 
    {
        super.d(savedInstanceState);
        this.url = b().getString("WEBVIEW_URL");
    }
}
