/*
 * Gives every test class run with it a running stub server and a freshly reset sandbox. The
 * constructor starts the server before Robolectric builds any App. beforeTest then reaches into
 * the sandbox's own copies of library classes by reflection and puts their static state back to
 * its default before each test.
 */
package com.brarefen.wordone;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import stubserver.StubServer;

/**
 * Robolectric runner that starts the stub server once per JVM and points the server setting
 * (wordone.server) at it before any App is created.
 */
public class StubServerRunner extends RobolectricTestRunner {
    /**
     * Runs once for each test class that uses this runner, so StubServer.start is called again for
     * every such class in the JVM.
     */
    public StubServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubServer.start();
    }

    /**
     * Resets static state that Robolectric keeps across the tests of one sandbox: ButterKnife turns
     * bound clicks off after a click until a main-looper message (dropped when a test ends) turns
     * them on again, FileProvider caches the roots of a previous test's folders, and the ad
     * stand-in keeps a test's failing ads.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // super runs first so the sandbox is ready. The fields below are then reached through the
        // sandbox's class loader, because each Robolectric sandbox holds its own copies of the
        // classes, and a field set on the test class loader's copy would never reach the code
        // under test.
        super.beforeTest(sandbox, method, bootstrappedMethod);
        Field enabled = sandbox.getRobolectricClassLoader()
                .loadClass("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The static field is read and set with a null target; it is reset to true so that the
        // first click of a test is not swallowed.
        enabled.setBoolean(null, true);
        Field roots = sandbox.getRobolectricClassLoader()
                .loadClass("androidx.core.content.FileProvider").getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Class<?> ads = sandbox.getRobolectricClassLoader().loadClass("com.fenghuajueli.lib_ad.AdShowUtils");
        // failToLoad is a public instance field on the getInstance singleton, so the singleton is
        // fetched first; tests that set it to true get it back as false in the next test.
        ads.getField("failToLoad").setBoolean(ads.getMethod("getInstance").invoke(null), false);
    }
}
