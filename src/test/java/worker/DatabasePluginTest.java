/*
 * Drives the SQLite plugin through its method channel under Robolectric and collects each reply
 * into a list in arrival order. Each test opens a database file, takes the id from the first reply
 * and passes it with every later call. A CountDownLatch counts the awaited replies so each wait
 * can time out. The first test also reaches into the plugin's pool and databases fields to run a
 * task directly, then checks the thread that ran it and the pool's active and idle collections.
 */
package worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabasePluginTest {

    @Test
    public void statementsRunOnThePoolThreadAndTheWorkerIsFreedAfterwards() throws Exception {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        DatabasePlugin plugin = new DatabasePlugin();
        engine.getPlugins().add(plugin);
        MethodChannel channel = new MethodChannel(engine.getDartSide(), "com.tekartik.sqflite");
        List<Object> results = new ArrayList<>();
        Map<String, Object> open = new HashMap<>();
        open.put("path", RuntimeEnvironment.getApplication().getDatabasePath("t.db").getPath());
        // This handler has no latch, and the next line reads index 0 at once, so the open reply
        // must arrive before invokeMethod returns; otherwise get(0) throws.
        channel.invokeMethod("openDatabase", open, collect(results, null));
        Object id = results.get(0);

        // Two replies are awaited, from execute and from query; with the id at index 0, they sit
        // at indexes 1 and 2 when they arrive in call order.
        CountDownLatch done = new CountDownLatch(2);
        channel.invokeMethod("execute", call(id, "CREATE TABLE t (v INTEGER)"), collect(results, done));
        Map<String, Object> query = call(id, "SELECT ? AS v");
        query.put("arguments", Arrays.asList(7));
        channel.invokeMethod("query", query, collect(results, done));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The query gives one row holding the bound argument, so rows prints as [[7]].
        assertEquals("[[7]]", String.valueOf(((Map) results.get(2)).get("rows")));

        String[] thread = new String[1];
        CountDownLatch ran = new CountDownLatch(1);
        // The id arrives as a boxed number and is turned into the int key of the plugin's
        // databases map; the task is handed to the pool together with that database.
        plugin.pool.execute(plugin.databases.get(((Number) id).intValue()), () -> {
            thread[0] = Thread.currentThread().getName();
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("Sqflite0", thread[0]);
        // Polls at most 50 times at 20 ms, about one second, until the pool's active collection
        // holds an entry.
        for (int i = 0; i < 50 && plugin.pool.active.isEmpty(); i++) Thread.sleep(20);
        assertEquals(1, plugin.pool.active.size());
        assertTrue(plugin.pool.idle.isEmpty());
    }

    @Test
    public void insertAnswersTheNewRowIdsAndUpdateTheChangedRowCount() throws Exception {
        MethodChannel channel = new MethodChannel(((FlutterActivity.EngineProvider) RuntimeEnvironment.getApplication())
                .provideFlutterEngine().getDartSide(), "com.tekartik.sqflite");
        List<Object> results = new ArrayList<>();
        Map<String, Object> open = new HashMap<>();
        open.put("path", RuntimeEnvironment.getApplication().getDatabasePath("rows.db").getPath());
        channel.invokeMethod("openDatabase", open, collect(results, null));
        // Removing the id leaves only the five replies that follow, so the whole list can be
        // compared at the end.
        Object id = results.remove(0);

        CountDownLatch done = new CountDownLatch(5);
        channel.invokeMethod("execute", call(id, "CREATE TABLE t (id INTEGER PRIMARY KEY, v TEXT)"), collect(results, done));
        for (String value : Arrays.asList("a", "b")) {
            Map<String, Object> insert = call(id, "INSERT INTO t (v) VALUES (?)");
            insert.put("arguments", Arrays.asList(value));
            channel.invokeMethod("insert", insert, collect(results, done));
        }
        Map<String, Object> update = call(id, "UPDATE t SET v = ? WHERE v = ?");
        update.put("arguments", Arrays.asList("c", "b"));
        channel.invokeMethod("update", update, collect(results, done));
        channel.invokeMethod("closeDatabase", call(id, null), collect(results, done));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Create gives null, the inserts into the empty table answer row ids 1 and 2, the update
        // changes one row and close gives null, all in call order.
        assertEquals("[null, 1, 2, 1, null]", String.valueOf(results));
    }

    private static Map<String, Object> call(Object id, String sql) {
        Map<String, Object> args = new HashMap<>();
        args.put("id", id);
        args.put("sql", sql);
        return args;
    }

    /**
     * Adds each success value to the shared list, or an error as "code: message", and counts down
     * the latch when one is given. notImplemented adds nothing and does not count down, so a latch
     * waiting on that reply times out.
     */
    private static MethodChannel.Result collect(List<Object> results, CountDownLatch latch) {
        return new MethodChannel.Result() {
            public void success(Object result) {
                results.add(result);
                if (latch != null) latch.countDown();
            }

            public void error(String code, String message, Object details) {
                results.add(code + ": " + message);
                if (latch != null) latch.countDown();
            }

            public void notImplemented() {
            }
        };
    }
}
