/*
 * A Builder collects permission names for an activity. build drops those already granted.
 * requestPermissions asks the system only for the rest, using request code 111, which arrives in
 * the activity's permission result callback.
 */
package cn.ixvinix.zgpx.tools;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * 建造者模式 主要是为了简化调用方法调用
 */

public class PermissionRequest {
    private ArrayList<String> permissions;
    private Activity activity;

    private PermissionRequest(Activity activity, ArrayList<String> permissions) {
        this.activity = activity;
        this.permissions = permissions;
        // Granted ones go to a separate list because removing inside the for-each loop would throw
        // ConcurrentModificationException.
        ArrayList<String> perm = new ArrayList<>();
        for (String permission : this.permissions) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                perm.add(permission);
            }
        }
        // This list is the Builder's own list passed by reference, so the Builder's list is
        // trimmed as well; removeAll also drops duplicates of a granted name.
        this.permissions.removeAll(perm);//移除已经获取的权限
    }

    public void requestPermissions() {
        // With nothing left to ask for, no request is made and the activity gets no result
        // callback.
        if (permissions.size() > 0) {
            String[] perms = new String[permissions.size()];
            permissions.toArray(perms);
            android.support.v4.app.ActivityCompat.requestPermissions(activity, perms, 111);
        }
    }

    public static class Builder {
        private final ArrayList<String> permissions;
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
            permissions = new ArrayList<>();
        }

        public Builder addPermission(String permission) {
            permissions.add(permission);
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(activity, permissions);
        }
    }

}
