/* Part of the server stand-in (see StubServer): two-level comment threads (articles and topics share the shapes). */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Common.*;

/**
 * A thread table holds rows {id, <owner field>, userId, content, createTime, parentId, replyTo, toUserId}:
 * parentId 0 is a top-level comment, otherwise the id of the top-level comment it hangs under.
 */
final class Threads {
    private Threads() {
    }

    static List<JsonObject> tops(Store db, String table, String ownerField, String ownerId) {
        return db.rows(table, x -> eq(x, ownerField, ownerId) && i(x, "parentId", 0) == 0);
    }

    static List<JsonObject> children(Store db, String table, String topId) {
        return db.rows(table, x -> eq(x, "parentId", topId));
    }

    static JsonObject top(Store db, String table, JsonObject x, String viewer) {
        String who = s(x, "userId");
        int replies = children(db, table, s(x, "id")).size();
        return obj("replayId", i(x, "id", 0), "auther", name(db, who), "autherLink", avatar(db, who),
                "relayName", name(db, who), "relayUserId", i(x, "userId", 0), "relayUserLink", avatar(db, who),
                "roleType", roleLabel(db, who), "relayContent", s(x, "content", ""), "relaytime", l(x, "createTime", 0),
                "delStatus", eq(x, "userId", viewer) ? 1 : 0, "replayCount", replies);
    }

    static JsonObject sub(Store db, JsonObject x, String viewer) {
        String who = s(x, "userId");
        String to = s(x, "toUserId");
        return obj("replayId", i(x, "id", 0), "parentId", i(x, "parentId", 0), "relayContent", s(x, "content", ""),
                "relayName", name(db, who), "relayUserId", i(x, "userId", 0), "relayUserLink", avatar(db, who),
                "relaytime", l(x, "createTime", 0), "roleType", roleLabel(db, who), "delStatus", eq(x, "userId", viewer) ? 1 : 0,
                "toRelayUser", name(db, to), "toRelayAutherLink", avatar(db, to));
    }

    /** The header of a reply page: the top-level comment with its reply count. */
    static JsonObject title(Store db, JsonObject top, int count, String subject) {
        String who = s(top, "userId");
        return obj("replayId", i(top, "id", 0), "relayContent", s(top, "content", ""), "relayName", name(db, who),
                "relayUserId", i(top, "userId", 0), "relayUserLink", avatar(db, who), "relaytime", l(top, "createTime", 0),
                "replyTotalCount", count, "roleType", roleLabel(db, who), "title", subject);
    }

    /** Adds a comment; with a target it becomes a reply under the target's top-level comment. */
    static JsonObject add(Store db, String table, String ownerField, JsonObject owner, JsonObject member, String text,
                          String targetId, String toUserId) {
        int parent = 0;
        int replyTo = 0;
        String to = toUserId;
        if (!absent(targetId)) {
            JsonObject target = db.byField(table, "id", targetId.trim());
            if (target == null || !eq(target, ownerField, s(owner, "id"))) return null;
            replyTo = i(target, "id", 0);
            parent = i(target, "parentId", 0) == 0 ? i(target, "id", 0) : i(target, "parentId", 0);
            if (absent(to)) to = s(target, "userId");
        }
        JsonObject row = obj("id", db.nextId(table), ownerField, i(owner, "id", 0), "userId", i(member, "id", 0),
                "content", text, "createTime", now(), "parentId", parent, "replyTo", replyTo, "toUserId", absent(to) ? "0" : to.trim());
        db.insert(table, row);
        return row;
    }

    /** Removes a comment and, for a top-level one, its replies. */
    static boolean remove(Store db, String table, String id) {
        if (absent(id)) return false;
        return db.delete(table, x -> eq(x, "id", id) || eq(x, "parentId", id));
    }

    /** A page of the replies under the top-level comment replayId, headed by it and its subject's title. */
    static JsonObject replies(Store db, String table, String ownerField, String subjectTable, StubServer.Request r, String noun) {
        JsonObject top = absent(r.get("replayId")) ? null : db.byField(table, "id", r.get("replayId"));
        if (top == null) return StubServer.status("FAIL", noun + "不存在");
        JsonObject subject = db.byField(subjectTable, "id", s(top, ownerField));
        List<JsonObject> all = oldestFirst(children(db, table, s(top, "id")), "createTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : page(all, r)) out.add(sub(db, x, r.get("userId")));
        return ok(obj("title", title(db, top, all.size(), s(subject, "title", "")), "cotent", out));
    }

    /** Deletes the user's own comment (with its replies); when the owner is named, the comment must be its. */
    static JsonObject delete(Store db, String table, String id, String ownerField, String ownerId, StubServer.Request r, String noun) {
        JsonObject x = absent(id) ? null : db.byField(table, "id", id);
        if (x == null || !opt(x, ownerField, ownerId)) return StubServer.status("FAIL", noun + "不存在");
        if (!absent(r.get("userId")) && !eq(x, "userId", r.get("userId"))) return StubServer.status("FAIL", "只能删除自己的" + noun);
        remove(db, table, id);
        return StubServer.status("SUCCESS", "删除成功");
    }
}
