package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DSBridge's DWebView, which is not served. A page calls {@link #call} (exposed to it as
 * "_dsbridge") with a method name, "namespace.method" or "method", and a JSON argument; the web view
 * calls the same-named {@link JavascriptInterface} method of the object registered for that namespace.
 * A JSONObject parameter gets the argument, a String parameter the argument's element at its place
 * when the argument is an array, and a CompletionHandler parameter a handler whose answer goes back to
 * the page as {@code window.dsBridgeCallback(method, answer)}.
 */
public class DWebView extends WebView {

    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(this, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /** Calls a handler that the page registered, with the arguments as a JSON array. */
    public void callHandler(String handlerName, Object... args) {
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg);
        }
        evaluateJavascript("window._handleMessageFromNative(" + JSONObject.quote(handlerName) + "," + array + ")", null);
    }

    @JavascriptInterface
    public String call(final String methodName, String argJson) {
        int dot = methodName.lastIndexOf('.');
        Object target = javascriptObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
        String name = methodName.substring(dot + 1);
        if (target == null) {
            return null;
        }
        try {
            Object arg = argJson == null || argJson.isEmpty() ? null : new JSONTokener(argJson).nextValue();
            for (Method method : target.getClass().getMethods()) {
                if (!method.getName().equals(name) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == CompletionHandler.class) {
                        values[i] = (CompletionHandler) result -> post(() -> evaluateJavascript(
                                "window.dsBridgeCallback(" + JSONObject.quote(methodName) + "," + JSONObject.quote(result) + ")", null));
                    } else if (types[i] == JSONObject.class) {
                        values[i] = arg instanceof JSONObject ? arg : null;
                    } else if (types[i] == String.class) {
                        values[i] = arg instanceof JSONArray ? ((JSONArray) arg).optString(i, null) : argJson;
                    }
                }
                Object result = method.invoke(target, values);
                return result == null ? null : String.valueOf(result);
            }
        } catch (Exception e) {
            Log.e("DWebView", "call " + methodName + " failed", e);
        }
        return null;
    }
}
