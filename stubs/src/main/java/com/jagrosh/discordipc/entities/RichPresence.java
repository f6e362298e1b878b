// Replacement for DiscordIPC's RichPresence: the activity object of a SET_ACTIVITY command.
package com.jagrosh.discordipc.entities;

import org.json.JSONArray;
import org.json.JSONObject;

public class RichPresence {
    private final JSONObject activity;

    private RichPresence(JSONObject activity) { this.activity = activity; }
    public JSONObject toJson() { return new JSONObject(activity.toString()); }

    public record Button(String label, String url) {
    }

    public static class Builder {
        private final JSONObject activity = new JSONObject();
        private final JSONObject assets = new JSONObject();
        private final JSONArray buttons = new JSONArray();

        public Builder setState(String state) {
            activity.put("state", state);
            return this;
        }

        public Builder setDetails(String details) {
            activity.put("details", details);
            return this;
        }

        public Builder addButton(Button button) {
            buttons.put(new JSONObject().put("label", button.label()).put("url", button.url()));
            return this;
        }

        public Builder setLargeImage(String key, String text) {
            assets.put("large_image", key).put("large_text", text);
            return this;
        }

        public Builder setSmallImage(String key, String text) {
            assets.put("small_image", key).put("small_text", text);
            return this;
        }

        public RichPresence build() {
            return new RichPresence(new JSONObject(activity.toString()).put("assets", assets).put("buttons", buttons));
        }
    }
}
