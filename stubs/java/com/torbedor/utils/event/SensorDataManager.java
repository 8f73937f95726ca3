// Stand-in for the analytics SDK (Sensors Data), which is not served: written from its callers in this project.
package com.torbedor.utils.event;

import com.torbedor.utils.LOG;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Events are queued with their time; sendSensorDataNow logs the queue and clears it, as there is
 * no analytics server here.
 */
public class SensorDataManager {
    public static final String TAG = "SensorDataManager";

    public static class Event {
        public final String name;
        public final JSONObject properties;
        public final long time;

        public Event(String name, JSONObject properties, long time) {
            this.name = name;
            this.properties = properties;
            this.time = time;
        }
    }

    public static final List<Event> sQueue = new ArrayList<>();

    public static void trackEvent(String name, JSONObject properties) {
        synchronized (sQueue) {
            sQueue.add(new Event(name, properties, System.currentTimeMillis()));
        }
    }

    public static void sendSensorDataNow() {
        synchronized (sQueue) {
            for (Event event : sQueue) {
                LOG.D(TAG, "send " + event.name + " " + event.properties + " at " + event.time);
            }
            sQueue.clear();
        }
    }
}
