package com.torbedor.iReader.app.identity.oaid;

/**
 * Holder of the ad-id (OAID) updater type. The ad-id service itself is not part of this build.
 */
public class OAIDHelper {
    public interface OAIDUpdater {
    }
}
