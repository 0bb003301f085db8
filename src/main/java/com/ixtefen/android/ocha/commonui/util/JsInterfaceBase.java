package com.ixtefen.android.ocha.commonui.util;

/**
 * Base of the objects that a web page of the app reaches through
 * WebView.addJavascriptInterface; subclasses mark the methods the page may call with
 * JavascriptInterface.
 */
public abstract class JsInterfaceBase {
}
