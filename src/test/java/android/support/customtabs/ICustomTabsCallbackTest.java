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
        public void P2(String s, Bundle b) { got("P2", s, b(b)); }
        public void V2(Bundle b) { got("V2", b(b)); }
        public Bundle X0(String s, Bundle b) { got("X0", s, b(b)); return reply; }
        public void e3(int i, Uri u, boolean z, Bundle b) { got("e3", i, u, z, b(b)); }
        public void h2(String s, Bundle b) { got("h2", s, b(b)); }
        public void z2(int i, Bundle b) { got("z2", i, b(b)); }
    }

    static Bundle bundle(String k, String v) { Bundle b = new Bundle(); b.putString(k, v); return b; }

    @Test
    public void proxyCallsReachStubWithSameArguments() throws Exception {
        Rec stub = new Rec();
        assertSame(stub, ICustomTabsCallback.Stub.asInterface(stub));
        assertNull(ICustomTabsCallback.Stub.asInterface(null));
        ICustomTabsCallback p = new ICustomTabsCallback.Stub.Proxy(stub);
        assertSame(stub, p.asBinder());
        Bundle b = bundle("k", "v");
        Uri u = Uri.parse("https://example.org/page?q=1");

        p.z2(7, b);
        assertEquals(Arrays.asList("z2", 7, "Bv"), stub.last);
        p.h2("nav", b);
        assertEquals(Arrays.asList("h2", "nav", "Bv"), stub.last);
        p.P2("msg", b);
        assertEquals(Arrays.asList("P2", "msg", "Bv"), stub.last);
        p.V2(b);
        assertEquals(Arrays.asList("V2", "Bv"), stub.last);
        p.e3(-3, u, true, b);
        assertEquals(Arrays.asList("e3", -3, u, true, "Bv"), stub.last);

        stub.reply = bundle("r", "ok");
        Bundle out = p.X0("ask", b);
        assertEquals(Arrays.asList("X0", "ask", "Bv"), stub.last);
        assertNotSame(stub.reply, out);
        assertEquals("ok", out.getString("r"));
    }

    @Test
    public void nullBundleAndUriStayNull() throws Exception {
        Rec stub = new Rec();
        ICustomTabsCallback p = new ICustomTabsCallback.Stub.Proxy(stub);
        p.e3(0, null, false, null);
        assertEquals(Arrays.asList("e3", 0, null, false, null), stub.last);
        p.V2(null);
        assertEquals(Arrays.asList("V2", null), stub.last);
        p.z2(1, null);
        assertEquals(Arrays.asList("z2", 1, null), stub.last);
        assertNull(p.X0("none", null));
        assertEquals(Arrays.asList("X0", "none", null), stub.last);
    }

    @Test
    public void failedTransactGoesToDefaultImpl() throws Exception {
        Rec def = new Rec();
        def.reply = bundle("r", "def");
        ICustomTabsCallback.Stub.Proxy.sDefaultImpl = def;
        try {
            // A plain Binder knows none of the codes, so transact answers false.
            ICustomTabsCallback p = ICustomTabsCallback.Stub.asInterface(new Binder());
            assertTrue(p instanceof ICustomTabsCallback.Stub.Proxy);
            Bundle b = bundle("k", "x");
            p.e3(2, Uri.EMPTY, true, b);
            assertEquals(Arrays.asList("e3", 2, Uri.EMPTY, true, "Bx"), def.last);
            p.h2("h", null);
            assertEquals(Arrays.asList("h2", "h", null), def.last);
            assertSame(def.reply, p.X0("q", b));
        } finally {
            ICustomTabsCallback.Stub.Proxy.sDefaultImpl = null;
        }
    }
}
