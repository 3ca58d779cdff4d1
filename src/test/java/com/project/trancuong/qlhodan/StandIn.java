package com.project.trancuong.qlhodan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpsServer;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import hodanserver.HodanServer;

/** Runs the stand-in server on this machine, serving the households that a test writes. */
class StandIn {
    static final String HEADER = "ID\tTEN_HO\tNGAY_BB\tBB_LINK\tQDDINHCHI_LINK\tQDXUPHAT_LINK\tQDCUONGCHE_LINK\tTOADO_X\tTOADO_Y\tID_KHUCUM";
    static Path data;
    static HttpsServer server;

    static void start() throws Exception {
        data = Files.createTempFile("hodan", ".tsv");
        serve();
        server = HodanServer.start(data, System.getProperty("javax.net.ssl.trustStore"),
                System.getProperty("javax.net.ssl.trustStorePassword"), 443);
    }

    static void stop() {
        server.stop(0);
    }

    /** Each row: the ten fields, tab-separated, in the order of the header. */
    static void serve(String... rows) throws Exception {
        Files.write(data, (HEADER + "\n" + String.join("\n", rows) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Starts MainActivity online and waits until it lists that many rows or shows an error. */
    static MainActivity startMain(int rows) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitList(activity, rows);
        return activity;
    }

    /** Volley answers on the main looper, which stays paused until the test idles it. */
    static void awaitList(MainActivity activity, int rows) throws Exception {
        for (int i = 0; i < 200 && activity.textView.length() == 0 && activity.listView.getAdapter().getCount() != rows; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
