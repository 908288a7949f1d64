/*
 * Shows a message passed in the launching intent. The serializable "msg" extra supplies the window
 * title and the HTML content, and the screen is built in code: a text view above a row of buttons.
 * Without that extra the activity finishes at once. The confirm button closes the screen through
 * CloseClickListener; the hidden second button is wired to more through MoreClickListener.
 */
package com.zaltetec.app.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltetec.api.base.data.MessageData;

public class MessgeActivity extends Activity {

    /**
     * A self-reference set in onCreate; CloseClickListener reads it to finish this screen.
     */
    MessgeActivity activity = null;
    private MessageData messageData = null;
    private LinearLayout rootLayout = null;
    private TextView messageText = null;
    private LinearLayout buttonLayout = null;
    private Button confirmButton = null;
    private Button moreButton = null;

    public void more() {

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        Bundle bundle = getIntent().getExtras();
        // A missing bundle or a missing msg extra both end in finish, and no views are built.
        if (bundle != null) {
            messageData = (MessageData) bundle.getSerializable("msg");
            if (messageData != null) {
                init();
            } else {
                this.activity.finish();
            }
        } else {
            this.activity.finish();
        }

    }

    /**
     * Must run after messageData is set, because it reads the title and content from it. Three
     * buttons with weight 1 split the row into equal thirds, and the invisible first button keeps
     * the confirm button in the middle third.
     */
    public void init() {
        activity.setTitle(messageData.getTitle());
        rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(rootLayout);

        messageText = new TextView(activity);
        // The content is parsed as HTML, so tags such as <b> are rendered rather than shown as
        // text.
        messageText.setText(Html.fromHtml(messageData.getContent()));
        rootLayout.addView(messageText);

        buttonLayout = new LinearLayout(activity);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Adds 10 pixels of padding above and below the button row.
        buttonLayout.setPadding(0, 10, 0, 10);

        Button button = new Button(activity);
        buttonLayout.addView(button);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        button.setLayoutParams(lp);
        // INVISIBLE, unlike GONE, keeps the button's third of the row.
        button.setVisibility(View.INVISIBLE);

        confirmButton = new Button(activity);
        confirmButton.setText("确定");
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        confirmButton.setLayoutParams(lp1);
        buttonLayout.addView(confirmButton);

        moreButton = new Button(activity);
        moreButton.setText("查看更多");
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        moreButton.setLayoutParams(lp2);
        buttonLayout.addView(moreButton);

        rootLayout.addView(buttonLayout);

        confirmButton.setOnClickListener(new CloseClickListener(this));
        // The more button is also hidden but keeps its share of the row, so the confirm button
        // stays centred.
        moreButton.setVisibility(View.INVISIBLE);
        moreButton.setOnClickListener(new MoreClickListener(this));
    }

}
