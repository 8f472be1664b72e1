package compat;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import boundary.ReflectionUtil;

/**
 * Reaches the support-library glue of the installed WebView, through which framework objects are
 * converted to boundary objects and back.
 */
public final class WebViewGlue {
    public static final WebViewGlue compatConverter = new WebViewGlue();

    /** The glue's provider factory, of which only the converter is used; it answers by method name. */
    interface ProviderFactory {
        InvocationHandler getWebkitToCompatConverter();
    }

    private Object boundaryInterface;

    private WebViewGlue() {
    }

    /** The glue's converter, looked up in the WebView provider's class loader on first use. */
    public synchronized Object getBoundaryInterface() {
        if (boundaryInterface == null) {
            try {
                Object provider = Class.forName("android.webkit.WebViewFactory").getMethod("getProvider").invoke(null);
                Object factory = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false,
                        provider.getClass().getClassLoader()).getDeclaredMethod("createWebViewProviderFactory").invoke(null);
                ProviderFactory glue = ReflectionUtil.castToSuppLibClass(ProviderFactory.class, (InvocationHandler) factory);
                boundaryInterface = ReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface.class,
                        glue.getWebkitToCompatConverter());
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new UnsupportedOperationException("The installed WebView has no support library glue", e);
            }
        }
        return boundaryInterface;
    }
}
