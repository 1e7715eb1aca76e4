/* Stand-in for JPush 3.x (cn.jiguang.sdk:jpush, not on Maven Central; a push service host): alias result callback. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
