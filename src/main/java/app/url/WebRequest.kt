/*
 * Holds the listeners, cancel state and response parser for one web-based captcha request, and
 * drives the parser's dialog and web view. show attaches a CaptchaEventDispatcher carrying the
 * given observer to the parser's web view and JS bridge. It then creates and shows a WebDialog on
 * the main thread, or posts a ShowDialogTask through the Activity when called off it.
 * invokeShowBox and dismissDialog do nothing without a parser. reportFailure marks the request
 * cancelled, so later failures are ignored.
 */
package app.url

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Looper
import app.device.util.WebdidLogger
import java.io.UnsupportedEncodingException
import org.json.JSONException

class WebRequest(val context: Context, val dataBean: CaptchaConfig) {
    var failureListener: Captcha.CaptchaCallback? = null
    var responseParser: ResponseParser? = null
    var successListener: Captcha.CaptchaParams? = null
    var state: BaseRecord = BaseRecord.FLOWING
    var mode: BaseRecord.Mode = BaseRecord.Mode.NONE
    var requestId = 0

    fun isCancelled(): Boolean {
        return state == BaseRecord.CANCEL
    }

    fun show(context: Context, dataBean: CaptchaConfig, webViewObserver: CaptchaListener) {
        try {
            // Without a parser, nothing is wired or shown.
            if (responseParser != null) {
                val observable =
                    CaptchaEventDispatcher()
                observable.addObserver(webViewObserver)

                // 在Parser中需要用到的类设置Observable
                val webView = responseParser!!.webView
                webView?.setWebViewObservable(observable)

                val jsInterfaceHost = responseParser!!.jsInterfaceHost
                if (jsInterfaceHost != null) {
                    jsInterfaceHost.setObservable(observable)
                    jsInterfaceHost.initJsBridge(jsInterfaceHost.webView, jsInterfaceHost.url)
                }

                // Off the main thread, context must be an Activity; otherwise the cast throws and
                // the catch below only prints the trace.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    (context as Activity).runOnUiThread(
                        ResponseParser.ShowDialogTask(
                            responseParser!!, context, webViewObserver
                        )
                    )
                } else {
                    responseParser!!.dialog = WebDialog(context)
                    responseParser!!.dialog?.webView = responseParser!!.webView

                    // webView事件监听
                    ResponseParser.Companion.bind(
                        responseParser!!.dialog, webViewObserver
                    )
                    responseParser!!.dialog?.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun request(context: Context, dataBean: CaptchaConfig, webViewObserver: CaptchaListener) {
        // Delegates to the parser's own show with the same arguments and does nothing when no
        // parser is set.
        responseParser?.show(context, dataBean, webViewObserver)
    }

    /** 请求OK，回调结果  */
    private class SuccessRunnable(private val webRequest: WebRequest, private val success: Boolean, private val message: String) :
        Runnable {

        override fun run() {
            webRequest.successListener?.onSuccess(success, message)
        }
    }

    /** 请求失败，回调结果  */
    fun reportFailure(error: String) {
        try {
            WebdidLogger.debug("Request.onFailure: $error")
            // Once cancelled, a request reports no more failures, so only the first failure
            // reaches the listener.
            if (isCancelled())
                return
            if (Looper.getMainLooper() != Looper.myLooper()) {
                (context as Activity).runOnUiThread {
                    if (failureListener != null) {
                        failureListener!!.onFailure(error)
                    }
                }
            } else {
                if (failureListener != null) {
                    failureListener!!.onFailure(error)
                }
            }
            // Set right after dispatch, even though off the main thread the listener may run
            // later, so any later reportFailure returns early.
            state = BaseRecord.CANCEL
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun invokeShowBox() {
        val view = responseParser?.webView ?: return
        // evaluateJavascript needs API 19; older versions run the same script through loadUrl.
        if (Build.VERSION.SDK_INT >= 19) {
            view?.evaluateJavascript(
                "javascript:jsBridge.callback('showBox')",
                ResponseParser.ShowBoxCallback.instance
            )
        } else {
            view?.loadUrl("javascript:jsBridge.callback('showBox')")
        }
    }

    fun dismissDialog() {
        val dialog = responseParser?.dialog ?: return
        if (dialog != null && dialog.isShowing()) {
            // Off the main thread, dismissal is posted through the web view's context, which must
            // be an Activity.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                (responseParser!!.webView?.context as Activity).runOnUiThread(
                    ResponseParser.DismissDialogTask(
                        responseParser!!
                    )
                )
            } else {
                dialog.dismiss()
            }
        }
    }

    companion object DEFAULT {

    }
}
