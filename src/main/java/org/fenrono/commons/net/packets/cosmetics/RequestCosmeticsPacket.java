/*
 * Cosmetics query: the request is a bare UUID, and its Response carries a top-level JSON array of
 * objects, each with a type and a value. Reading maps each type string to the Type enum through
 * Type.of. Writing hands each entry to CosmeticWrapper.toJson.
 */
package org.fenrono.commons.net.packets.cosmetics;

import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import org.fenrono.commons.net.AbstractPacket;
import org.fenrono.commons.net.AbstractPayloadPacket;
import org.fenrono.commons.wrapper.CosmeticWrapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class RequestCosmeticsPacket extends AbstractPacket<RequestCosmeticsPacket>
{
    @Override
    public String getChannel()
    {
        return "request_cosmetics";
    }

    public static class Response extends AbstractPayloadPacket<Response>
    {
        private List<CosmeticWrapper> cosmetics;

        public Response(UUID uuid, List<CosmeticWrapper> cosmetics)
        {
            this.uuid = uuid;
            this.cosmetics = cosmetics;
        }

        public Response() {}

        @Override
        public String getChannel()
        {
            return "request_cosmetics_response";
        }

        @Override
        protected Response deserialize()
        {
            // Elements are read directly so nested objects stay JSONObjects
            JSONArray array = new JSONArray(payload);
            // Entries that are not objects, or that lack either key, are skipped instead of
            // failing the read; for example [{"type":"cape","value":"x"}, 5, {"type":"cape"}]
            // yields one wrapper with Type CAPE. A key that is present but holds a non-string
            // value still throws JSONException.
            cosmetics = IntStream.range(0, array.length())
                    .mapToObj(array::opt)
                    .filter(o -> o instanceof JSONObject)
                    .map(o -> (JSONObject) o)
                    .filter(json -> json.has("type") && json.has("value"))
                    .map(json -> new CosmeticWrapper(
                            Type.of(json.getString("type")),
                            json.getString("value")
                    ))
                    .toList();
            return this;
        }

        @Override
        protected String serialize()
        {
            JSONArray json = new JSONArray();
            for(CosmeticWrapper cosmetic : cosmetics)
                json.put(cosmetic.toJson());
            return json.toString();
        }

        public List<CosmeticWrapper> getCosmetics()
        {
            return cosmetics;
        }
    }

    public enum Type
    {
        CAPE,
        UNKNOWN;

        public static Type of(String string)
        {
            try
            {
                // Upper-cases the input first, so "cape" and "Cape" both map to CAPE.
                return Type.valueOf(string.toUpperCase());
            }
            catch(Exception e)
            {
                // Null input (NullPointerException) and an unmatched name
                // (IllegalArgumentException) both fall back to UNKNOWN.
                return UNKNOWN;
            }
        }
    }
}
