/*
 * Checks the shared network layer through CommunityBiz and the seed-user login. A GET returns the
 * backend's community list, and a JSON post logs the seed user in. A missing network and an
 * unreachable server both give an envelope with success false, a null retObj and a localized
 * message that tells the two causes apart.
 */
package com.talnolin.smartyt.common.intf.biz;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.CommunityBiz;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.CommunitiesNetEnt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseNetBizTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resetting before each test keeps counts, such as the two communities, independent of
        // what earlier tests changed on the backend.
        TestSupport.resetBackend();
    }

    @Test
    public void getAndJsonPostGoThroughTheStandIn() {
        CommunitiesNetEnt ent = new CommunityBiz(app).getCommunities();
        assertTrue(ent.success);
        assertEquals(2, ent.retObj.size());
        assertEquals("逸天花园", ent.retObj.get(0).name);
        // UserBiz posts the entity as JSON with the MD5 of the password
        UserEnt user = TestSupport.loginAsSeedUser();
        assertEquals("13800000001", user.phoneNum);
    }

    @Test
    public void noNetworkAndFailureGiveAnEmptyEnvelopeWithAMessage() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back before the second case; left
        // null, that request would fail with no_network again instead of trying the server.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        CommunitiesNetEnt ent = new CommunityBiz(app).getCommunities();
        assertFalse(ent.success);
        assertNull(ent.retObj);
        assertEquals(app.getString(R.string.no_network), ent.msg);
        shadowOf(cm).setActiveNetworkInfo(network);

        // The previous port is read first so the finally block restores it even if the request
        // throws, keeping later tests pointed at the working server.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // nothing listens there: the server is unreachable
        try {
            // The network is present now, so the request is actually tried, and its failure maps
            // to network_request_failure rather than no_network.
            ent = new CommunityBiz(app).getCommunities();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertFalse(ent.success);
        assertNull(ent.retObj);
        assertEquals(app.getString(R.string.network_request_failure), ent.msg);
    }
}
