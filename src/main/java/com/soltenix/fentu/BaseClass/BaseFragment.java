package com.soltenix.fentu.BaseClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.soltenix.fentu.R;

/**
 * Base for fragments: keeps the host activity and offers the same start and log helpers as
 * BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Starts cls from activity with the slide-in transition. A null activity does nothing.
     */
    public void skipActivityforClass(Activity activity, Class<? extends Activity> cls, Bundle bundle) {
        if (activity != null) {
            Intent intent = new Intent(activity, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }

    public void showLog(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }
}
