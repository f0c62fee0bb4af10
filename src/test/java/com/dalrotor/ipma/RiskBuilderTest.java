/*
 * Exercises the risk builder fragment against the content server. Opened through a generated menu,
 * it uploads four day files whose features join municipality shapes with feed entries by DICO.
 * With the feeds on a closed port it logs four errors and stays resumed. Removed right after being
 * added, it still uploads, and its Volley dispatcher threads end. Fed an empty object, it uploads
 * nothing for it. Progress is seen only through the ShadowLog tags "upload result" and "error", so
 * each wait counts entries under one tag.
 */
package com.dalrotor.ipma;

import static com.dalrotor.ContentServerRule.idleUntil;
import static com.dalrotor.Views.row;
import static com.dalrotor.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.AppDriver;
import com.dalrotor.ContentServerRule;
import com.dalrotor.R;
import com.dalrotor.ipma.ui.GeoActivity;
import com.dalrotor.ipma.utils.ConstsKt;
import com.dalrotor.ipma.utils.RiskBuilder;
import com.dalrotor.ui.menu.MenuFragment;
import com.android.volley.NetworkDispatcher;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J26: the risk builder, on the content server's feeds and municipalities and its FTP side. */
@RunWith(RobolectricTestRunner.class)
public class RiskBuilderTest {
    /**
     * A fresh server per test; its before() also resets the feed host that anUnreachableFeedIsLeft
     * overrides.
     */
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** Opened from the sub-menu, it uploads each day's file: every municipality, merged with the feed's entry of its DICO. */
    @Test
    public void uploadsEachDayMergedByDicoFromTheMenu() throws Exception {
        File folder = server.ftp();
        // The menu is a JSON array of six items with ids 1 to 6: four profiles, a "More" menu, and
        // the ipma item. Every icon points at the server's news.png.
        StringBuilder menu = new StringBuilder("[");
        String[][] items = {{"profile", "P1"}, {"profile", "P2"}, {"profile", "P3"}, {"profile", "P4"}, {"menu", "More"}, {"ipma", "Risk builder"}};
        for (int i = 0; i < items.length; i++) {
            menu.append(i == 0 ? "" : ", ").append("{\"id\": ").append(i + 1).append(", \"type\": \"").append(items[i][0]).append("\", \"title\": \"")
                    .append(items[i][1]).append("\", \"icon\": \"").append(server.base()).append("/files/icons/news.png\"}");
        }
        // The configuration's menuLink is the {{menu}} placeholder, paired here with the built
        // menu array.
        AppDriver.serve("{\"menuLink\": \"{{menu}}\", \"menuType\": \"bottom\"}", menu + "]");
        AppDriver app = AppDriver.start();
        // The screen opened with 5 is a MenuFragment whose list must come to show the Risk builder
        // row.
        RecyclerView list = ((MenuFragment) app.open(5)).requireView().findViewById(R.id.menuListView);
        app.runUntil(() -> withText(list, "Risk builder") != null);
        // The click goes to the row holding the label, found by climbing until the parent is the
        // list.
        row(withText(list, "Risk builder")).performClick();
        app.runUntil(() -> ShadowLog.getLogsForTag("upload result").size() == 4);
        // The ipma item opens GeoActivity in the main holder.
        assertTrue(app.main().getSupportFragmentManager().findFragmentById(R.id.main_holder) instanceof GeoActivity);

        // For each day, the rcm values of the file's features are joined in file order. Today, for
        // example, must read "1 5 0": three features with rcm 1, 5 and 0.
        String[] days = {"today", "tomorrow", "twodays", "threedays"};
        String[] rcm = {"1 5 0", "2 4 0", "3 2 0", "4 1 0"};
        for (int day = 0; day < 4; day++) {
            JsonNode features = new ObjectMapper().readTree(new File(folder, "public_html/app/ipma/ipma_risk_" + days[day] + ".geojson")).get("features");
            StringBuilder found = new StringBuilder();
            for (JsonNode feature : features) found.append(found.length() == 0 ? "" : " ").append(feature.get("properties").get("rcm"));
            assertEquals(days[day], rcm[day], found.toString());
        }
        JsonNode today = new ObjectMapper().readTree(new File(folder, "public_html/app/ipma/ipma_risk_today.geojson")).get("features");
        JsonNode agueda = today.get(0).get("properties");
        // The first feature of today carries fields from both sides: dico, municipality and
        // district alongside temperatures, humidity and wind direction, joined by the shared DICO
        // 0101.
        assertEquals("0101 Águeda Aveiro 11.0 24.0 35.0 80.0 NW", String.join(" ", agueda.get("dico").asText(), agueda.get("concelho").asText(),
                agueda.get("distrito").asText(), agueda.get("tmin").asText(), agueda.get("tmax").asText(), agueda.get("hrMin").asText(),
                agueda.get("hrMax").asText(), agueda.get("ff_dir_id").asText()));
        assertEquals("Polygon", today.get(0).get("geometry").get("type").asText());
        // The third feature's dico is JSON null, while its rcm reads 0 in the check above.
        assertTrue(today.get(2).get("properties").get("dico").isNull());
    }

    /** With the feeds out of reach the builder stays up and tries no merge. */
    @Test
    public void anUnreachableFeedIsLeft() throws Exception {
        // Binding port 0 takes a free port, and closing it at once leaves nothing listening there,
        // so every feed request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            ConstsKt.setRiskFeeds("localhost:" + closed.getLocalPort());
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GeoActivity builder = GeoActivity.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, builder).commitNow();
        // One error entry per day's feed request; all four must arrive before the fragment's state
        // is checked.
        idleUntil(() -> ShadowLog.getLogsForTag("error").size() == 4);
        assertTrue(builder.isResumed());
    }

    /** Left before its feeds answer, it still uploads the four days, and each request's queue stops once answered. */
    @Test
    public void aBuilderLeftEarlyStillUploadsAndStopsItsQueues() throws Exception {
        server.ftp();
        // Volley NetworkDispatcher threads are counted before the builder starts, as the baseline
        // for the final wait.
        long dispatchers = dispatchers();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GeoActivity builder = GeoActivity.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, builder).commitNow();
        // Removing the fragment right after adding it leaves its feed requests in flight with the
        // fragment gone.
        host.getSupportFragmentManager().beginTransaction().remove(builder).commitNow();
        idleUntil(() -> ShadowLog.getLogsForTag("upload result").size() == 4);
        // Other dispatchers may already be running, so the wait is for no more than the baseline,
        // not for zero.
        idleUntil(() -> dispatchers() <= dispatchers);
    }

    /** A feed without its municipalities' data is not merged: no file without risk data is uploaded. */
    @Test
    public void aFeedWithoutItsLocalDataUploadsNothing() throws Exception {
        File folder = server.ftp();
        // The raw feed is fetched over HTTP so the same text can be passed straight to parseJson.
        String feed = new String(new URL(server.base() + "/ipma/ipma0.php").openStream().readAllBytes(), StandardCharsets.UTF_8);
        new RiskBuilder().parseJson(RuntimeEnvironment.getApplication(), "{}", "ipma_risk_empty");
        new RiskBuilder().parseJson(RuntimeEnvironment.getApplication(), feed, "ipma_risk_today");
        // Only once today's file exists does the absence of the empty one below carry weight: both
        // parses were started before this wait.
        idleUntil(() -> new File(folder, "public_html/app/ipma/ipma_risk_today.geojson").exists());
        assertFalse(new File(folder, "public_html/app/ipma/ipma_risk_empty.geojson").exists());
    }

    private static long dispatchers() {
        // getAllStackTraces covers every live thread, so dispatchers from any request queue are
        // counted.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }
}
