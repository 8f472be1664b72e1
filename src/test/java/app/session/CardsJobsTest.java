/*
 * Each test starts from one card, c1 in category offers, synced from a BackendStandIn that answers
 * v1/cards/get with CARDS. syncCards waits for the SDK instance to be ready, clears stored cards
 * and runs an APP_OPEN sync. It then waits until cards are stored and the sync task tag is gone.
 * Plugin calls go over the cards method channel through call, which pumps the main looper until a
 * reply arrives. Later checks poll recorded requests, stored cards or tracked events, because the
 * jobs run asynchronously.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import app.card.CardEntity;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.lifecycle.logs.CampaignMapper;

import backend.BackendStandIn;

import com.vperfumes.MainApplication;
import com.vperfumes.R;
import com.vperfumes.SandboxRunner;

import de.CardSyncer;

import execution.ExecutionType;

import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import plugin.PluginHandler;

import user.UserManager;

/** The cards jobs from the start: sync from v1/cards/get, and the cards plugin's fetch, shown and delete calls. */
@RunWith(SandboxRunner.class)
public class CardsJobsTest {
    /**
     * c1 may be shown once (max_times_to_show 1) and has expire_after_delivered 500000; every sync
     * interval is 60 and no card ids are deleted.
     */
    static final String CARDS = "{\"data\":{\"card_categories\":[\"offers\"],\"sync_intervals\":{\"app_open\":60,\"app_inbox\":60,\"pull_to_refresh\":60,\"user_activity\":60,\"immediate\":60},"
            + "\"deleted_card_ids\":[],\"show_all_tab\":true,\"cards\":[{\"id\":\"c1\",\"status\":\"show\",\"category\":\"offers\",\"updated_at\":5,"
            + "\"display_controls\":{\"expire_after_delivered\":500000,\"max_times_to_show\":1},\"user_activity\":{\"show_count\":{}},\"template_data\":{\"type\":\"basic\",\"containers\":[]}}]}}";

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private SdkInstance sdkInstance;
    private CardSyncer syncer;

    @Before
    public void syncCards() throws Exception {
        backend = BackendStandIn.start();
        backend.answer("v1/cards/get", CARDS);
        sdkInstance = CoreSdkStatus.getInstance(context.getString(R.string.sdk_app_id));
        long deadline = System.currentTimeMillis() + 10000;
        // Waits up to 10 seconds for the instance's manager to be ready before its handlers are
        // fetched.
        while (!core.SdkStatus.get(sdkInstance).mgr.isReady && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        syncer = SdkInstanceRegistry.getHandler(context, sdkInstance);
        // Clearing first makes the stored cards depend only on this sync, whatever earlier tests
        // left behind.
        syncer.clearData();
        SdkInstanceRegistry.getController(sdkInstance).syncCards$app_release(context, ExecutionType.APP_OPEN, null, null);
        deadline = System.currentTimeMillis() + 5000;
        // the sync job ends after the cards are stored; until then a new sync is refused
        while ((syncer.getAllCards().isEmpty() || sdkInstance.taskHandler.runningTags.contains("CARDS_SYNC_TASK"))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private Object call(String method, String data) throws Exception {
        // A capacity of one is enough for the single reply; a null success becomes an empty
        // string, so poll's null still means no reply came.
        BlockingQueue<Object> replies = new ArrayBlockingQueue<>(1);
        MethodChannel channel = new MethodChannel(((MainApplication) context).provideFlutterEngine().getDartSide(), "cards");
        // Arguments go as a JSON string with accountMeta.appId taken from the instance and data
        // parsed from the given text.
        String arguments = new JSONObject().put("accountMeta", new JSONObject().put("appId", sdkInstance.instanceMeta.instanceId)).put("data", new JSONObject(data)).toString();
        channel.invokeMethod(method, arguments, new MethodChannel.Result() {
            public void success(Object result) {
                replies.add(result == null ? "" : result);
            }

            public void error(String code, String message, Object details) {
                replies.add("error " + message);
            }

            public void notImplemented() {
                replies.add("not implemented");
            }
        });
        long deadline = System.currentTimeMillis() + 5000;
        // The main looper is idled in the loop so callbacks posted to it, including the reply, get
        // run; after 5 seconds poll returns null.
        while (replies.isEmpty() && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return replies.poll();
    }

    @Test
    public void initialisationRegistersTheCardsModuleAndSyncStoresWhatTheBackendSends() throws Exception {
        // Initialisation must have added CardsSyncListener.instance to CampaignMapper's listeners.
        assertTrue(CampaignMapper.listeners.contains(CardsSyncListener.instance));
        List cards = syncer.getAllCards();
        assertEquals(1, cards.size());
        assertEquals("c1", ((CardEntity) cards.get(0)).cardId);
        // The first stored entry is the category name offers, from card_categories in CARDS.
        assertEquals("offers", syncer.local.getStoredCards().get(0));
        // The recorded request's appId must equal the instance id, so the sync went out for this
        // instance.
        assertTrue(backend.received().stream().anyMatch(r -> r.path.endsWith("v1/cards/get") && sdkInstance.instanceMeta.instanceId.equals(r.appId)));
    }

    @Test
    public void identitySetSyncsTheCardsAgain() throws Exception {
        // Only requests after this count are examined, so the setup sync is not taken for a new
        // one.
        int before = backend.received().size();
        LinkedHashMap identities = new LinkedHashMap();
        identities.put("uid", "u1");
        UserManager.setUserIdentity(sdkInstance, identities);
        long deadline = System.currentTimeMillis() + 5000;
        // Waits for any new request, then checks that one of them is a cards sync.
        while (backend.received().size() == before && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(backend.received().stream().skip(before).anyMatch(r -> r.path.endsWith("v1/cards/get")));
    }

    @Test
    public void pluginFetchesACardAndAShownCardPastItsMaxCountIsNoLongerFetched() throws Exception {
        ((MainApplication) context).provideFlutterEngine().getPlugins().add(new PluginHandler());
        JSONObject fetched = new JSONObject((String) call("fetchCards", "{\"category\":\"offers\"}"));
        assertEquals("c1", fetched.getJSONObject("data").getJSONArray("cards").getJSONObject(0).getString("id"));
        // An empty string is call's form of a null success result.
        assertEquals("", call("cardShown", "{\"cardId\":\"c1\"}"));
        long deadline = System.currentTimeMillis() + 5000;
        // The show is recorded asynchronously; totalShowCount leaving 0 marks it as stored.
        while (syncer.local.getCardById("c1").campaignState.totalShowCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(1L, syncer.local.getCardById("c1").campaignState.localShowCount);
        // After one local show against max_times_to_show 1, c1 is no longer returned, and even an
        // empty category yields no cards.
        fetched = new JSONObject((String) call("fetchCards", "{\"category\":\"\"}"));
        assertEquals(0, fetched.getJSONObject("data").getJSONArray("cards").length());
    }

    @Test
    public void openingTheCardsDeliversTheNewCardAndItsClickIsStoredAndTracked() throws Exception {
        ((MainApplication) context).provideFlutterEngine().getPlugins().add(new PluginHandler());
        // A second card, new to this device, comes with the sync that opening the cards screen runs.
        backend.answer("v1/cards/get", CARDS.replace("\"cards\":[", "\"cards\":[{\"id\":\"c-new\",\"status\":\"show\",\"category\":\"offers\",\"updated_at\":6,"
                + "\"display_controls\":{\"expire_after_delivered\":500000},\"user_activity\":{\"show_count\":{}},\"template_data\":{\"type\":\"basic\",\"containers\":[]}},"));
        // Counts are taken before the fetch, so the waits below react only to events that come
        // after it.
        long delivered = tracked("MOE_CARD_DELIVERED");
        long clicked = tracked("MOE_CARD_CLICKED");
        try {
            call("fetchCards", "{\"category\":\"\"}");
            // The fetch runs the sync that brings c-new, and its delivery event must show up.
            await(() -> tracked("MOE_CARD_DELIVERED") > delivered);
            long unclicked = ((Number) call("getUnClickedCount", "{}")).longValue();
            assertEquals("", call("cardClicked", "{\"cardId\":\"c-new\"}"));
            await(() -> syncer.local.getCardById("c-new").campaignState.isClicked);
            // Clicking one unclicked card lowers the unclicked count by exactly one.
            assertEquals(unclicked - 1, ((Number) call("getUnClickedCount", "{}")).longValue());
            await(() -> tracked("MOE_CARD_CLICKED") > clicked);
        } finally {
            // the other tests see only c1
            call("deleteCard", "{\"cardId\":\"c-new\"}");
            // Deleting is asynchronous, so finally waits for c-new to leave storage before the
            // next test's setup runs.
            await(() -> ((List<CardEntity>) syncer.getAllCards()).stream().noneMatch(card -> card.cardId.equals("c-new")));
        }
    }

    /**
     * Polls every 20 ms for up to 15 seconds, then checks once more so a timeout fails with a
     * message.
     */
    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** How many times the event is stored or sent to the backend. */
    private long tracked(String eventName) {
        // Summing both sources counts an event whether it is still stored as a data point or
        // already sent in a v1/report/add body.
        return backend.received().stream().filter(r -> r.path.endsWith("v1/report/add") && r.body.contains(eventName)).count()
                + ((crash.StorageHelper) CoreSdkStatus.getRepository(context, sdkInstance).database).getDataPoints().stream()
                .filter(point -> ((bg.DataPointEntity) point).details.contains(eventName)).count();
    }

    @Test
    public void deletedCardIsHiddenAndQueuedForTheBackend() throws Exception {
        ((MainApplication) context).provideFlutterEngine().getPlugins().add(new PluginHandler());
        // The empty reply only means the call succeeded; hiding the card and the backend delete
        // follow asynchronously.
        assertEquals("", call("deleteCard", "{\"cardId\":\"c1\"}"));
        long deadline = System.currentTimeMillis() + 5000;
        while (!syncer.getAllCards().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(syncer.getAllCards().isEmpty());
        deadline = System.currentTimeMillis() + 5000;
        while (backend.received().stream().noneMatch(r -> r.path.endsWith("v1/cards/user/delete")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The delete request's body must list c1 under card_ids.
        assertTrue(backend.received().stream().anyMatch(r -> r.path.endsWith("v1/cards/user/delete") && r.body.contains("\"card_ids\":[\"c1\"]")));
    }
}
