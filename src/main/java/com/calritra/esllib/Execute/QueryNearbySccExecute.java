/*
 * Searches for nearby entries within a distance of a latitude/longitude point, sent as strings,
 * using command 76 with response 77. The reply is parsed and passed to onSuccess, or to onFail
 * when parsing throws.
 */
package com.calritra.esllib.Execute;

import app.group.Scc30.querysccnearby;
import app.group.Scc30.querysccnearbyAck;

public abstract class QueryNearbySccExecute extends Execute {

    public QueryNearbySccExecute(int distance,String latitude,String longitude){
        querysccnearby nearby = querysccnearby.newBuilder()
                .setDistance(distance)
                .setLatitude(latitude)
                .setLongitude(longitude)
                .build();
        byte[] bytes = createRequestBody((short)76,nearby);
        execute((short)77,bytes);
    }

    @Override
    public void executeComplete(byte[] result) {
        try {
            querysccnearbyAck  nearbyAck = querysccnearbyAck.parseFrom(result);
            // The result code is not checked, so negative results also reach onSuccess.
            if (nearbyAck == null){
                onFail();
                return;
            }
            onSuccess(nearbyAck);
        }catch (Exception e){
            e.printStackTrace();
            onFail();
        }
    }
    public abstract void onSuccess(querysccnearbyAck nearbyAck);
}
