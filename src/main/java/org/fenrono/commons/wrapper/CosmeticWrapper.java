/*
 * Holds a cosmetic type and value and renders them as JSON, with the type written by its constant
 * name.
 */
package org.fenrono.commons.wrapper;

import org.fenrono.commons.net.packets.cosmetics.RequestCosmeticsPacket;
import org.json.JSONObject;

public record CosmeticWrapper(RequestCosmeticsPacket.Type type, String value) {

    public JSONObject toJson() {
        return new JSONObject()
            .put("type", type.name())
            .put("value", value);
    }

}
