/*
 * Every value is fixed when the class is first loaded, so the system properties must be set before
 * then to have any effect. The host arrays are final references, while msgPort and filePort can
 * still be reassigned at runtime.
 */
package com.code.library;

import android.os.Environment;

/**
 * Server hosts, ports and local folders. The message server and file server hosts come from the
 * Java system properties "batlite.msg.hosts" and "batlite.file.hosts" (comma separated), by
 * default 127.0.0.1; each list is repeated to at least five entries because the reconnect
 * rotation tries the indices 0 to 4. Their ports come from "batlite.msg.port" and
 * "batlite.file.port", by default 103 and 80.
 */
public class MyConfig {

    public static final String[] msgIpList = hostList("batlite.msg.hosts");
    public static final String[] fileIpList = hostList("batlite.file.hosts");
    /**
     * Integer.getInteger falls back to the default when the property is missing or is not a
     * number.
     */
    public static int msgPort = Integer.getInteger("batlite.msg.port", 103);
    public static int filePort = Integer.getInteger("batlite.file.port", 80);

    private static final String BAT_ROOT_DIR =
            Environment.getExternalStorageDirectory().getPath() + "/batlite/";
    public static final String BAT_CACHE_DIR = BAT_ROOT_DIR + "cache/";
    public static final String BAT_DOWNLOAD_DIR = BAT_ROOT_DIR + "download/";
    public static final String BAT_DOCUMENTS_DIR = BAT_ROOT_DIR + "documents/";

    private static String[] hostList(String property) {
        String[] hosts = System.getProperty(property, "127.0.0.1").split(",");
        // Example: "a, b" gives a, b, a, b, a after trimming, while a list of seven hosts keeps
        // all seven.
        String[] list = new String[Math.max(5, hosts.length)];
        for (int i = 0; i < list.length; i++) {
            list[i] = hosts[i % hosts.length].trim();
        }
        return list;
    }
}
