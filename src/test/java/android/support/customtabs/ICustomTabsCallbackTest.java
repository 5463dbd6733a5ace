/*
 * Checks that the callback's Stub and Proxy carry each call's arguments through a real Parcel,
 * nulls included, under Robolectric so that Parcel and Binder work in a JVM. When transact fails,
 * calls fall back to the static default implementation. Rec stores each call as a list, so one
 * assertEquals checks the method name and every argument together. Bundles are compared through
 * their string form, because unparcelling produces a new Bundle.
 */
package android.support.customtabs;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calls go through Stub.Proxy, a Parcel and Binder.transact to a Stub, as across processes. */
@RunWith(RobolectricTestRunner.class)
public class ICustomTabsCallbackTest {
    /** Records the last call; a Bundle is kept as "B" + its "k" value, null as null. */
    static class Rec extends ICustomTabsCallback.Stub {
        List<Object> last;
        Bundle reply;
        void got(Object... a) { last = Arrays.asList(a); }
        static Object b(Bundle b) { return b == null ? null : "B" + b.getString("k"); }
        public void onPostMessage(String s, Bundle b) { got("onPostMessage", s, b(b)); }
        public void onMessageChannelReady(Bundle b) { got("onMessageChannelReady", b(b)); }
        /**
         * Returns whatever reply holds, which is null unless a test sets it, so the null test
         * expects no Bundle back.
         */
        public Bundle extraCallbackWithResult(String s, Bundle b) { got("extraCallbackWithResult", s, b(b)); return reply; }
        public void onRelationshipValidationResult(int i, Uri u, boolean z, Bundle b) { got("onRelationshipValidationResult", i, u, z, b(b)); }
        public void extraCallback(String s, Bundle b) { got("extraCallback", s, b(b)); }
        public void onNavigationEvent(int i, Bundle b) { got("onNavigationEvent", i, b(b)); }
    }

    static Bundle bundle(String k, String v) { Bundle b = new Bundle(); b.putString(k, v); return b; }

    @Test
    public void proxyCallsReachStubWithSameArguments() throws Exception {
        Rec stub = new Rec();
        // Given a Stub, asInterface returns that same object, and given null it returns null. Only
        // the Proxy built by hand on the next line forces the Parcel path.
        assertSame(stub, ICustomTabsCallback.Stub.asInterface(stub));
        assertNull(ICustomTabsCallback.Stub.asInterface(null));
        ICustomTabsCallback p = new ICustomTabsCallback.Stub.Proxy(stub);
        assertSame(stub, p.asBinder());
        Bundle b = bundle("k", "v");
        // A Uri with a path and a query checks that the whole value survives writing and reading.
        Uri u = Uri.parse("https://example.org/page?q=1");

        p.onNavigationEvent(7, b);
        assertEquals(Arrays.asList("onNavigationEvent", 7, "Bv"), stub.last);
        p.extraCallback("nav", b);
        assertEquals(Arrays.asList("extraCallback", "nav", "Bv"), stub.last);
        p.onPostMessage("msg", b);
        assertEquals(Arrays.asList("onPostMessage", "msg", "Bv"), stub.last);
        p.onMessageChannelReady(b);
        assertEquals(Arrays.asList("onMessageChannelReady", "Bv"), stub.last);
        p.onRelationshipValidationResult(-3, u, true, b);
        assertEquals(Arrays.asList("onRelationshipValidationResult", -3, u, true, "Bv"), stub.last);

        stub.reply = bundle("r", "ok");
        Bundle out = p.extraCallbackWithResult("ask", b);
        assertEquals(Arrays.asList("extraCallbackWithResult", "ask", "Bv"), stub.last);
        // The reply is a new Bundle read back from the Parcel, not the object the stub returned,
        // but its contents match.
        assertNotSame(stub.reply, out);
        assertEquals("ok", out.getString("r"));
    }

    @Test
    public void nullBundleAndUriStayNull() throws Exception {
        Rec stub = new Rec();
        ICustomTabsCallback p = new ICustomTabsCallback.Stub.Proxy(stub);
        // A null Uri and a null Bundle must arrive as null, not as empty objects.
        p.onRelationshipValidationResult(0, null, false, null);
        assertEquals(Arrays.asList("onRelationshipValidationResult", 0, null, false, null), stub.last);
        p.onMessageChannelReady(null);
        assertEquals(Arrays.asList("onMessageChannelReady", null), stub.last);
        p.onNavigationEvent(1, null);
        assertEquals(Arrays.asList("onNavigationEvent", 1, null), stub.last);
        // A null reply Bundle also comes back as null.
        assertNull(p.extraCallbackWithResult("none", null));
        assertEquals(Arrays.asList("extraCallbackWithResult", "none", null), stub.last);
    }

    @Test
    public void failedTransactGoesToDefaultImpl() throws Exception {
        Rec def = new Rec();
        def.reply = bundle("r", "def");
        // sDefaultImpl is static, so the finally block clears it to keep the other tests on the
        // transact path.
        ICustomTabsCallback.Stub.Proxy.sDefaultImpl = def;
        try {
            // A plain Binder knows none of the codes, so transact answers false.
            ICustomTabsCallback p = ICustomTabsCallback.Stub.asInterface(new Binder());
            // A Binder that is not a Stub gets wrapped in a Proxy.
            assertTrue(p instanceof ICustomTabsCallback.Stub.Proxy);
            Bundle b = bundle("k", "x");
            p.onRelationshipValidationResult(2, Uri.EMPTY, true, b);
            assertEquals(Arrays.asList("onRelationshipValidationResult", 2, Uri.EMPTY, true, "Bx"), def.last);
            p.extraCallback("h", null);
            assertEquals(Arrays.asList("extraCallback", "h", null), def.last);
            // The default's reply comes back as the same object, with no Parcel in between.
            assertSame(def.reply, p.extraCallbackWithResult("q", b));
        } finally {
            ICustomTabsCallback.Stub.Proxy.sDefaultImpl = null;
        }
    }
}
