// Stand-in for the CometChat UI kit's screen.CometChatCallActivity (incoming/outgoing call screen). It shows
// the extras it was started with; callActivity is the open instance, so others can close it.
package screen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CometChatCallActivity extends Activity {

    public static CometChatCallActivity callActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callActivity = this;
        TextView text = new TextView(this);
        Bundle extras = getIntent().getExtras();
        StringBuilder sb = new StringBuilder("Call");
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        text.setText(sb);
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        if (callActivity == this) {
            callActivity = null;
        }
        super.onDestroy();
    }
}
