/*
 * Checks TraceParser, which reads a thread dump in the text form written for an ANR and returns a
 * pair: a JSON object for the main thread's error and a JSON array of the threads. DUMP holds four
 * threads: main, blocked on a lock; a daemon; a sleeping worker; and a terminated one.
 * BackgroundAnrTest feeds the same text in as an exit record's trace. The second test sets both
 * limits to 2 to show what gets cut and how each cut is counted.
 */
package com.instabug.bganr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class TraceParserTest {

    /**
     * Main has three at frames with a waiting-to-lock line among them, and the worker's last frame
     * name holds a $.
     */
    static final String DUMP = "----- pid 123 at 2024-01-01 10:00:00 -----\n"
            + "Cmd line: com.example\n\n"
            + "DALVIK THREADS (4):\n"
            + "\"main\" prio=5 tid=1 Blocked\n"
            + "  | group=\"main\" sCount=1\n"
            + "  at com.example.Worker.lock(Worker.java:42)\n"
            + "  - waiting to lock <0x1> held by thread 3\n"
            + "  at com.example.MainActivity.onClick(MainActivity.java:10)\n"
            + "  at android.os.Handler.dispatchMessage(Handler.java:99)\n\n"
            + "\"Signal Catcher\" daemon prio=10 tid=2 Runnable\n"
            + "  | group=\"system\"\n"
            + "  at dalvik.system.NativeStart.run(Native Method)\n\n"
            + "\"worker\" prio=5 tid=3 Sleeping\n"
            + "  | group=\"main\"\n"
            + "  at java.lang.Thread.sleep(Native Method)\n"
            + "  at com.example.Worker.run(Worker.java:20)\n"
            + "  at com.example.Worker.access$000(Worker.java:5)\n\n"
            + "\"gone\" prio=5 tid=4 TERMINATED\n"
            + "  | group=\"main\"\n\n"
            + "----- end 123 -----\n";

    /**
     * A fresh stream on each call, since parsing reads it to the end.
     */
    private static InputStream dump() {
        return new ByteArrayInputStream(DUMP.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void turnsADalvikThreadsDumpIntoTheMainThreadErrorAndTheThreads() throws Exception {
        // The last two arguments become the error's name and exception.
        Pair<?, ?> result = new TraceParser().parseTrace(dump(), "App not responding", "ANRError");
        JSONObject error = (JSONObject) result.getFirst();
        JSONArray threads = (JSONArray) result.getSecond();

        JSONObject thread = error.getJSONObject("thread");
        assertEquals("main", thread.getString("threadName"));
        // The tid, prio, state and group line of the main thread's header fill these fields.
        assertEquals(1, thread.getLong("threadId"));
        assertEquals(5, thread.getInt("threadPriority"));
        assertEquals("Blocked", thread.getString("threadState"));
        assertEquals("main", thread.getJSONObject("threadGroup").getString("name"));
        JSONObject details = error.getJSONObject("error");
        assertEquals("App not responding", details.getString("name"));
        assertEquals("ANRError", details.getString("exception"));
        // The location is the file and line of main's top frame, and the stack trace starts with
        // the exception name, followed by the frames.
        assertEquals("Worker.java:42", details.getString("location"));
        assertTrue(details.getString("stackTrace").startsWith("ANRError\n  at com.example.Worker.lock(Worker.java:42)\n"));
        // Nothing was cut; the TERMINATED thread is counted but not listed.
        assertEquals(0, error.getInt("droppedThreads"));
        assertEquals(1, error.getInt("terminatedThreads"));

        // Three live threads remain, in dump order with main first.
        assertEquals(3, threads.length());
        assertTrue(threads.getJSONObject(0).getJSONObject("thread").getBoolean("isMain"));
        assertFalse(threads.getJSONObject(1).getJSONObject("thread").getBoolean("isMain"));
        assertEquals("Signal Catcher", threads.getJSONObject(1).getJSONObject("thread").getString("threadName"));
        // Only at lines count as frames, so main's stack has 3 lines and no lock line; 751
        // confirms the total of 3 frames.
        assertEquals(3, threads.getJSONObject(0).getJSONObject("thread").getString("stackTrace").split("\n").length);
        // Frame text is kept as written, $ included, down to the last frame.
        assertTrue(threads.getJSONObject(2).getJSONObject("thread").getString("stackTrace")
                .contains("at com.example.Worker.access$000(Worker.java:5)"));
    }

    @Test
    public void keepsTheMainThreadWithinTheLimitsAndCountsWhatWasDropped() throws Exception {
        // With both limits at 2, one of the 3 live threads and one of main's 3 frames are dropped.
        Pair<?, ?> result = new TraceParser().parseTraceWithLimits(dump(), "m", "e", 2, 2);
        JSONObject error = (JSONObject) result.getFirst();
        JSONArray threads = (JSONArray) result.getSecond();

        assertEquals(2, threads.length());
        // Main stays first and keeps 2 of its 3 frames, and droppedFrames records the 1 frame cut.
        JSONObject main = threads.getJSONObject(0).getJSONObject("thread");
        assertEquals("main", main.getString("threadName"));
        assertEquals(2, main.getString("stackTrace").split("\n").length);
        assertEquals(1, main.getInt("droppedFrames"));
        // 1 of the 3 live threads is dropped, and the terminated thread is still counted apart.
        assertEquals(1, error.getInt("droppedThreads"));
        assertEquals(1, error.getInt("terminatedThreads"));

        // A thread block without the header lines that open a full dump yields an error object
        // with no error entry, and no threads.
        Pair<?, ?> noHeader = new TraceParser().parseTrace(
                new ByteArrayInputStream("\"main\" prio=5 tid=1 Blocked\n\n".getBytes(StandardCharsets.UTF_8)), "m", "e");
        assertFalse(((JSONObject) noHeader.getFirst()).has("error"));
        assertEquals(0, ((JSONArray) noHeader.getSecond()).length());
    }
}
