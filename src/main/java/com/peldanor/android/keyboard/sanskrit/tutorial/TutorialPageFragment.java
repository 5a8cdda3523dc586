/*
 * Shows one tutorial page as a URL loaded into a WebView. newInstance puts the URL into a bundle
 * under WEBVIEW_URL and passes that bundle to setArguments. onCreate reads WEBVIEW_URL from the
 * bundle returned by getArguments() into url, and onCreateView inflates the page layout and loads url.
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
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
         View fragment = inflater.inflate(R.layout.tutorial_fragment, container, false);
         WebView view = (WebView)fragment.findViewById(R.id.webView);
         view.loadUrl(url);
         fragment.invalidate();
         return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        this.url = getArguments().getString("WEBVIEW_URL");
    }
}
