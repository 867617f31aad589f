// Stand-in for Meiqia's chat page: it opens the chat service, shows who is chatting (the client
// info it was given) and reports its life cycle to the callback set on MQConfig.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.meiqia.core.MQManager;
import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;
import com.meiqia.meiqiasdk.util.MQConfig;

/**
 * Unlike Meiqia's own chat page, which runs a live conversation with a message list and input box,
 * this stub's page holds no messages and takes no typing.
 */
public class MQConversationActivity extends Activity {
    private MQActivityLifecycleCallback cb() {
        return MQConfig.getActivityLifecycleCallback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MQManager.getInstance(this).openMeiqiaService();
        TextView view = new TextView(this);
        view.setText(String.valueOf(getIntent().getSerializableExtra("clientInfo")));
        setContentView(view);
        if (cb() != null) cb().onActivityCreated(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (cb() != null) cb().onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cb() != null) cb().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cb() != null) cb().onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cb() != null) cb().onActivityStopped(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cb() != null) cb().onActivitySaveInstanceState(this, outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cb() != null) cb().onActivityDestroyed(this);
    }
}
