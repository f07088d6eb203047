/*
 * Drives NetworkChangeReceiver directly with a connectivity broadcast while the shadow
 * ConnectivityManager reports either a connected Wi-Fi network or no active network. It records
 * each boolean the static listener receives. The listener is held statically, so tearDown calls
 * removeListener to keep it from reaching other tests.
 */
package com.code.batlite.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    @After
    public void tearDown() {
        NetworkChangeReceiver.removeListener();
    }

    @Test
    public void listenerHearsWhetherTheDeviceIsOnlineUntilRemoved() {
        List<Boolean> heard = new ArrayList<>();
        NetworkChangeReceiver.setmINetworkChange(heard::add);
        NetworkChangeReceiver receiver = new NetworkChangeReceiver();
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        // A CONNECTED Wi-Fi network must be reported as true. Setting the active network to null
        // must then give false, not an exception.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, intent);
        shadowOf(manager).setActiveNetworkInfo(null);
        receiver.onReceive(context, intent);
        NetworkChangeReceiver.removeListener();
        // After removeListener a broadcast must add nothing, so heard ends as exactly [true,
        // false].
        receiver.onReceive(context, intent);

        assertEquals(List.of(true, false), heard);
    }
}
