package com.elveza.commonlib.utils;

import android.webkit.WebChromeClient;

/**
 * The WebView's chrome client (progress, title, dialogs): the platform's default handling.
 */
public class HarlanWebChromeClient extends WebChromeClient {
}
