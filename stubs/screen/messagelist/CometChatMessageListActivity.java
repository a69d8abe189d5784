// Stand-in for the CometChat UI kit's screen.messagelist.CometChatMessageListActivity (the chat screen a
// message notification opens). It shows the extras it was started with (type, uid/guid, name, ...).
package screen.messagelist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CometChatMessageListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Bundle extras = getIntent().getExtras();
        StringBuilder sb = new StringBuilder("Chat");
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        text.setText(sb);
        setContentView(text);
    }
}
