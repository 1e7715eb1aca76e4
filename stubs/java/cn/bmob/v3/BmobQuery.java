/* Stand-in for the Bmob Android SDK (cn.bmob.v3, a hosted backend whose SDK needs an Android-only native
 * library): equality queries over the in-memory user table BmobUser.store, answered on the main thread. */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BmobQuery<T> {
    private final Map<String, Object> where = new LinkedHashMap<>();

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        final List<T> found = new ArrayList<>();
        for (BmobUser user : BmobUser.store.values()) {
            boolean match = true;
            for (Map.Entry<String, Object> e : where.entrySet()) {
                Object value = user.getValue(e.getKey());
                match &= value != null && String.valueOf(value).equals(String.valueOf(e.getValue()));
            }
            if (match) {
                found.add((T) user);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.done(found, null);
            }
        });
    }
}
