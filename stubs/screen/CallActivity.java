// Stand-in for the CometChat UI kit's screen.CallActivity (the screen of an accepted call). It shows the
// call's extras: sessionId, uid and name of the caller.
package screen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Call with " + getIntent().getStringExtra("name")
                + "\nuid: " + getIntent().getStringExtra("uid")
                + "\nsession: " + getIntent().getStringExtra("sessionId"));
        setContentView(text);
    }
}
