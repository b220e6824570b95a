/*
 * Calls the portal methods of LiveViewModel, VodViewModel, SeriesViewModel and VpnViewModel
 * against PortalServer, which is started once for the class. Before each test, AppSession holds a
 * portal URL and an account. Each result arrives as a Resource in a LiveData. Await.value idles
 * the main looper until the status leaves LOADING, and success() then requires SUCCESS and unwraps
 * the data, putting the Resource's message in the failure text.
 */
package app.dream.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.dream.com.ZalApp;
import app.dream.com.data.model.Resource;
import app.dream.com.data.model.guide.Epg;
import app.dream.com.data.model.liveChannels.RecordResponse;
import app.dream.com.data.model.login.LoginBody;
import app.dream.com.data.model.login.LoginResponse;
import app.dream.com.data.model.seriesInfo.SeriesInfo;
import app.dream.com.data.model.vodInfo.VodInfo;
import app.dream.com.vpn.VpnViewModel;

import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.AppSession;
import stubs.portal.PortalServer;

/** The MAC request and login, and what the screens read: the view models' portal calls against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PortalCallsTest {

    @BeforeClass
    public static void portal() {
        PortalServer.start();
    }

    @Before
    public void session() {
        AppSession session = ZalApp.getSession();
        // These values are rewritten before every test, so session changes made in one test do not
        // carry into the next.
        session.setPortalUrl("http://portal.example:2082/player.php");
        session.setUsername("alice");
        session.setPassword("alice-pass");
        session.setServerUrl("http://portal.example:2082");
    }

    private static <T> boolean done(Resource<T> r) {
        return r.status != Resource.Status.LOADING;
    }

    private static <T> T success(Resource<T> r) {
        assertEquals(r.message, Resource.Status.SUCCESS, r.status);
        return r.data;
    }

    @Test
    public void macRequestThenLogin() throws Exception {
        LiveViewModel model = new LiveViewModel();
        model.requestMac("robolectric");
        // The MAC returned must equal the one PortalServer derives from the same device string.
        // Logging in with it must return the account stored in session() and the server's host.
        String mac = success(Await.value(model.getMacResult(), PortalCallsTest::done)).getMac();
        assertEquals(PortalServer.macFor("robolectric"), mac);

        model.login(new LoginBody(mac));
        LoginResponse login = success(Await.value(model.getLoginResult(), PortalCallsTest::done));
        assertEquals("alice", login.getUserInfo().getUsername());
        assertEquals("alice-pass", login.getUserInfo().getPassword());
        assertEquals("portal.example", login.getServerInfo().getUrl());
    }

    @Test
    public void unknownMacIsAnError() throws Exception {
        LiveViewModel model = new LiveViewModel();
        // A MAC that PortalServer does not know must end in ERROR status with a non-null message.
        model.login(new LoginBody("00:1A:79:00:00:00"));
        Resource<LoginResponse> login = Await.value(model.getLoginResult(), PortalCallsTest::done);
        assertEquals(Resource.Status.ERROR, login.status);
        assertNotNull(login.message);
    }

    @Test
    public void epgVodInfoAndSeriesInfo() throws Exception {
        LiveViewModel live = new LiveViewModel();
        live.requestEpg("101");
        Epg epg = success(Await.value(live.getEpg(), PortalCallsTest::done));
        assertTrue(epg.getEpgListings().size() > 0);
        String title = epg.getEpgListings().get(0).getTitle();
        assertTrue(title, title.matches("Morning Headlines|Weather|Daily News"));

        VodViewModel vod = new VodViewModel();
        vod.requestVodInfo("5001");
        VodInfo info = success(Await.value(vod.getVodInfoLiveData(), PortalCallsTest::done));
        assertEquals("Carl Director", info.getInfo().getDirector());
        assertEquals("dQw4w9WgXcQ", info.getInfo().getYoutubeTrailer());

        SeriesViewModel series = new SeriesViewModel();
        series.loadSeriesInfo("7001");
        SeriesInfo seriesInfo = success(Await.value(series.getSeriesInfoLiveData(), PortalCallsTest::done));
        assertEquals("Harbour Town", seriesInfo.getInfo().getName());
        // Episodes are grouped under the season number as a string key. Index 1 of season "1" is
        // its second episode, id 9002.
        assertEquals(9002, seriesInfo.getEpisodes().get("1").get(1).getId());
        assertEquals(Integer.valueOf(1), seriesInfo.getSeasons().get(0).getSeasonNumber());
    }

    @Test
    public void vpnServerListOverHttps() throws Exception {
        // the VPN manager stand-in answers over HTTPS only
        assertEquals(2, success(Await.value(new VpnViewModel().getServers(), PortalCallsTest::done)).getData().size());
    }

    @Test
    public void recordingOverHttpsThenDownload() throws Exception {
        LiveViewModel model = new LiveViewModel();
        String stream = "http://portal.example:2082/alice/alice-pass/101.ts";
        String url = "https://stream.example/process.php?activecode=alice&url=" + stream;
        // Appending action=1 starts a recording; that answer has status "success" and no URL yet.
        model.requestRecord(url + "&action=1");
        RecordResponse started = success(Await.value(model.getRecordResult(), PortalCallsTest::done));
        assertEquals("success", started.getStatus());
        assertNull(started.getUrl());

        model.requestRecord(url);
        // The LiveData still holds the start answer, whose URL is null. The predicate therefore
        // waits for a later answer that carries a URL, though null data also ends the wait.
        RecordResponse stopped = success(Await.value(model.getRecordResult(),
                r -> done(r) && (r.data == null || r.data.getUrl() != null)));

        model.downloadRecord(stopped.getUrl());
        // The download LiveData carries the ResponseBody itself rather than a Resource, so any
        // value ends the wait.
        ResponseBody body = Await.value(model.getDownloadResult(), b -> true);
        byte[] bytes = body.bytes();
        assertEquals(stopped.getFilesize().longValue(), bytes.length);
        assertEquals("RIFF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
    }
}
