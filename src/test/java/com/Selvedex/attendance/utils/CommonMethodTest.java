/*
 * Robolectric tests of two CommonMethod helpers. isOnline is driven through the shadow of the
 * system ConnectivityManager. getCharacterDataFromElement is fed DOM elements built in memory.
 */
package com.Selvedex.attendance.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodTest {

    @Test
    public void aConnectingNetworkCountsAsOnlineAndNoNetworkAsOffline() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is mobile, available and still CONNECTING, and the test expects even that to
        // count as online.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(CommonMethod.isOnline(context));

        // With no active network at all, isOnline must report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(CommonMethod.isOnline(context));
    }

    @Test
    public void characterDataIsTheFirstTextChildOrEmpty() throws Exception {
        // null, an element without children and one holding only an element all give ""; mixed
        // starts with an element, then holds the text nodes "Late" and "r".
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element empty = document.createElement("In1");
        Element nested = document.createElement("alex");
        nested.appendChild(document.createElement("EmpCode"));
        Element mixed = document.createElement("Status");
        mixed.appendChild(document.createElement("b"));
        mixed.appendChild(document.createTextNode("Late"));
        mixed.appendChild(document.createTextNode("r"));

        assertEquals("", CommonMethod.getCharacterDataFromElement(null));
        assertEquals("", CommonMethod.getCharacterDataFromElement(empty));
        assertEquals("", CommonMethod.getCharacterDataFromElement(nested));
        // Only the first text child is returned: the element before it is skipped and the later
        // "r" is not appended.
        assertEquals("Late", CommonMethod.getCharacterDataFromElement(mixed));
    }
}
