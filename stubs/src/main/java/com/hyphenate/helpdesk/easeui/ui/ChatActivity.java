// Stand-in for the Easemob kefu SDK (not served; a chat service): the chat page, the conversation's messages and a text box.
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.VisitorInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends Activity implements ChatManager.MessageListener {

    // The keys the app's intent builder writes (com.fenmevex.kefu.util.Config).
    public static final String EXTRA_SERVICE_IM_NUMBER = "extra_service_im_number";
    public static final String EXTRA_VISITOR_INFO = "extra_visitor_info";
    public static final String EXTRA_SHOW_NICK = "extra_show_nick";
    public static final String EXTRA_TITLE_NAME = "extra_title_name";

    private String imNumber;
    private VisitorInfo visitorInfo;
    private boolean showNick;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        imNumber = intent.getStringExtra(EXTRA_SERVICE_IM_NUMBER);
        String title = intent.getStringExtra(EXTRA_TITLE_NAME);
        setTitle(title != null ? title : imNumber);
        showNick = intent.getBooleanExtra(EXTRA_SHOW_NICK, false);
        String visitor = intent.getStringExtra(EXTRA_VISITOR_INFO);
        if (visitor != null) {
            try {
                visitorInfo = ContentFactory.createVisitorInfo(new JSONObject(visitor));
            } catch (JSONException ignored) {
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputRow = new LinearLayout(this);
        final EditText input = new EditText(this);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.isEmpty()) return;
            Message message = Message.createTxtSendMessage(text, imNumber);
            if (visitorInfo != null) message.addContent(visitorInfo);
            input.setText("");
            ChatClient.getInstance().chatManager().sendMessage(message);
        });
        inputRow.addView(send);
        root.addView(inputRow);
        setContentView(root);

        ChatClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    protected void onDestroy() {
        ChatClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }

    private void refresh() {
        adapter.clear();
        Conversation conversation = ChatClient.getInstance().chatManager().getConversation(imNumber);
        if (conversation != null) {
            for (Message message : conversation.getAllMessages()) {
                adapter.add(rowText(message));
            }
        }
    }

    private String rowText(Message message) {
        // In this stub, only text bodies are shown, so any other body gives an empty row. The kefu
        // chat UI draws each message type.
        String text = message.body() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.body()).getMessage() : "";
        if (!showNick) return text;
        String nick = message.from();
        if (message.direct() == Message.Direct.SEND && visitorInfo != null && visitorInfo.getNickName() != null) {
            nick = visitorInfo.getNickName();
        }
        return nick + ": " + text;
    }

    @Override
    public void onMessage(List<Message> msgs) {
        runOnUiThread(this::refresh);
    }

    @Override
    public void onCmdMessage(List<Message> msgs) {
    }

    @Override
    public void onMessageSent() {
        runOnUiThread(this::refresh);
    }

    @Override
    public void onMessageStatusUpdate() {
    }
}
