// Stand-in for the CometChat Pro SDK's com.cometchat.pro.helpers.CometChatHelper: turns the "message" JSON
// of a push payload into a BaseMessage, or a Call when its category is "call". The JSON it reads:
// {"id":1, "category":"message"|"call", "receiverType":"user"|"group",
//  "sender":{"uid","name","avatar","status"},
//  "receiver":{"uid","name","avatar","status"} or {"guid","name","icon","membersCount","description","type","owner","password"},
//  "sessionId":"...", "status":"initiated"}   (the last two for calls)
package com.cometchat.pro.helpers;

import com.cometchat.pro.core.Call;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.Group;
import com.cometchat.pro.models.User;

import org.json.JSONException;
import org.json.JSONObject;

public class CometChatHelper {

    public static BaseMessage processMessage(JSONObject json) throws JSONException {
        String category = json.getString("category");
        String receiverType = json.getString("receiverType");
        User sender = user(json.getJSONObject("sender"));
        JSONObject r = json.optJSONObject("receiver");
        Object receiver = null;
        if (r != null) {
            receiver = "group".equals(receiverType)
                    ? new Group(r.optString("guid"), r.optString("name"), r.optString("icon"), r.optInt("membersCount"),
                    r.optString("description"), r.optString("type"), r.optString("owner"), r.optString("password"))
                    : user(r);
        }
        int id = json.optInt("id");
        if ("call".equals(category)) {
            return new Call(id, receiverType, sender, receiver, json.getString("sessionId"), json.optString("status", "initiated"));
        }
        return new BaseMessage(id, category, receiverType, sender, receiver);
    }

    private static User user(JSONObject u) {
        return new User(u.optString("uid"), u.optString("name"), u.optString("avatar", null), u.optString("status"));
    }
}
