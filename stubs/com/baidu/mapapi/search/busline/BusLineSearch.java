package com.baidu.mapapi.search.busline;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.search.core.BusNetwork;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu bus line search (no registry serves the SDK): looks the uid up in the
 * city's bus lines (BusNetwork) and answers on the main thread, as from the network.
 */
public class BusLineSearch {
    private static final String TAG = "BusLineSearch";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetBusLineSearchResultListener listener;
    private boolean destroyed;

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the Baidu SDK, which asks Baidu's online service, the result is built at once from
     * BusNetwork; only its delivery to the listener waits for the main looper.
     */
    public boolean searchBusLine(BusLineSearchOption option) {
        final BusLineResult result = new BusLineResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (BusNetwork.Line line : BusNetwork.lines()) {
            if (line.uid.equals(option.uid) && line.city.equals(option.city)) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
                result.stations = new ArrayList<>();
                for (String station : line.stations) {
                    result.stations.add(new BusLineResult.BusStation(station));
                }
                result.lineDirection = line.stations.get(0) + "-" + line.stations.get(line.stations.size() - 1);
            }
        }
        Log.d(TAG, "line " + option.uid + " in " + option.city + ": " + result.error + " " + result.lineDirection);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetBusLineResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        Log.d(TAG, "destroy");
    }
}
