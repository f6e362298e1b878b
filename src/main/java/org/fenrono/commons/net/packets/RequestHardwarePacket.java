/*
 * Hardware query: the request holds just a UUID, and its Response sends os, serial_id, cpu and a
 * list of mac strings as one JSON object. The getters expose the fields after deserialize fills
 * them from payload.
 */
package org.fenrono.commons.net.packets;

import java.util.List;
import java.util.UUID;

import org.fenrono.commons.net.AbstractPacket;
import org.fenrono.commons.net.AbstractPayloadPacket;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestHardwarePacket extends AbstractPacket<RequestHardwarePacket>
{
    @Override
    public String getChannel()
    {
        return "request_hardware";
    }

    public static class Response extends AbstractPayloadPacket<Response>
    {
        private String os;
        private String serialId;
        private String cpu;
        private List<String> mac;

        public Response(UUID uuid, String os, String serialId, String cpu, List<String> mac)
        {
            this.uuid = uuid;
            this.os = os;
            this.serialId = serialId;
            this.cpu = cpu;
            this.mac = mac;
        }

        public Response() {}

        @Override
        public String getChannel()
        {
            return "request_hardware_response";
        }

        @Override
        public Response deserialize()
        {
            // Parsed outside the try, so a payload that is not a JSON object still throws instead
            // of returning null.
            final var json = new JSONObject(getPayload());
            try
            {
                os = json.getString("os");
                serialId = json.getString("serial_id");
                cpu = json.getString("cpu");
                // JSONArray.toList gives plain Java values; a non-string element fails the cast
                // with ClassCastException rather than JSONException, and Stream.toList makes the
                // result unmodifiable.
                mac = json.getJSONArray("mac").toList().stream().map(obj -> (String) obj).toList();
                return this;
            }
            catch (JSONException e)
            {
                // Any missing or mistyped key yields null, which fromBytes passes straight back to
                // its caller.
                return null;
            }
        }

        @Override
        public String serialize()
        {
            // Keys match those read in deserialize; JSONObject.put with a null value leaves the
            // key out, so deserialize would then return null.
            return new JSONObject()
                    .put("os", os)
                    .put("serial_id", serialId)
                    .put("cpu", cpu)
                    .put("mac", mac)
                    .toString();
        }

        public String getOs()
        {
            return os;
        }

        public String getSerialId()
        {
            return serialId;
        }

        public String getCpu()
        {
            return cpu;
        }

        public List<String> getMac()
        {
            return mac;
        }
    }
}
