/*
 * WebView that links the images in a page to the native photo browser. Every constructor registers
 * an ImageListener under the name imageListener. The script that notifyPageReady() injects calls
 * it when an image is tapped, passing all image URLs joined by newlines and the tapped index. The
 * listener splits the URLs and starts ViewPagerBrowserActivity on the UI thread.
 * notifyPageReady(WebView) is separate and acts on whichever WebView it is given.
 */
package com.global.motortravel.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.global.motortravel.ui.photobrowser.ViewPagerBrowserActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * WebView for HTML post and event texts. Once a page has loaded, notifyPageReady() fits its
 * images to the width and makes a tap on an image open all the page's images in the photo
 * browser; notifyPageReady(WebView) sizes the view to its content so it can sit in a list.
 */
public class ShowImageWebView extends WebView {

    private static final String JS_NAME = "imageListener";

    public ShowImageWebView(Context context) {
        super(context);
        init();
    }

    public ShowImageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowImageWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addJavascriptInterface(new ImageListener(), JS_NAME);
    }

    /**
     * Fits the page's images to the width and hooks their taps to the photo browser. Needs
     * JavaScript enabled.
     */
    public void notifyPageReady() {
        // The URL list is built before the click handlers, so every handler shares the full list;
        // the inner function captures k by value, because a plain closure over j would see its
        // final value, imgs.length, on every tap.
        loadUrl("javascript:(function(){"
                + "var imgs=document.getElementsByTagName('img');"
                + "var urls=[];"
                + "for(var i=0;i<imgs.length;i++){urls.push(imgs[i].src);}"
                + "for(var j=0;j<imgs.length;j++){"
                + "imgs[j].style.maxWidth='100%';imgs[j].style.height='auto';"
                + "(function(k){imgs[k].onclick=function(){window." + JS_NAME + ".openImage(urls.join('\\n'),k);};})(j);"
                + "}})()");
    }

    /**
     * Sets the view's height to the loaded content's height.
     */
    public void notifyPageReady(final WebView view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // getContentHeight is in CSS pixels, so it is scaled by density: 500 at density 3
                // gives 1500 px. A height of 0 means nothing is laid out yet and leaves the layout
                // unchanged.
                int height = (int) (view.getContentHeight() * view.getResources().getDisplayMetrics().density);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null && height > 0) {
                    params.height = height;
                    view.setLayoutParams(params);
                }
            }
        });
    }

    private class ImageListener {
        @JavascriptInterface
        public void openImage(final String urls, final int position) {
            // JavaScript interface methods run on a background thread, so the intent is started
            // from the view's UI thread through post.
            post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getContext(), ViewPagerBrowserActivity.class);
                    intent.putStringArrayListExtra("ImageUrlList", new ArrayList<>(Arrays.asList(urls.split("\n"))));
                    intent.putExtra("Position", position);
                    if (!(getContext() instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
