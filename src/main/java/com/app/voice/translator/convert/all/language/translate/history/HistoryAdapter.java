/*
 * Binds each HistoryItem to a history_row view and wires its two speak buttons to one TextToSpeech
 * that the adapter owns. getView fills four text fields from the item and sets click listeners
 * that capture that item. Because the engine is made in the constructor, callers call release()
 * when the list is no longer needed.
 */
package com.app.voice.translator.convert.all.language.translate.history;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.voice.translator.convert.all.language.translate.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * History rows: the two language names and the two texts, each text with a speak control that
 * speaks it in its own language through the adapter's TextToSpeech.
 */
public class HistoryAdapter extends ArrayAdapter<HistoryItem> {
    private final TextToSpeech tts;

    public HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
        super(context, R.layout.history_row, items);
        // No init listener is passed, so the adapter is never told whether the engine started.
        tts = new TextToSpeech(context, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. A new row is inflated only when convertView is null,
        // with attachToRoot false so that the ListView adds it itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.history_row, parent, false);
        final HistoryItem item = getItem(position);
        ((TextView) row.findViewById(R.id.tv_source_language)).setText(item.getSourceLanguage());
        ((TextView) row.findViewById(R.id.tv_target_language)).setText(item.getTargetLanguage());
        ((TextView) row.findViewById(R.id.tv_source_text)).setText(item.getSourceText());
        ((TextView) row.findViewById(R.id.tv_translated_text)).setText(item.getTranslatedText());
        // Both listeners are replaced on every bind, so a reused row speaks the item it now shows
        // and not the one it showed before.
        row.findViewById(R.id.btn_speak_source).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speak(item.getSourceText(), item.getSourceCode());
            }
        });
        row.findViewById(R.id.btn_speak_translated).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speak(item.getTranslatedText(), item.getTargetCode());
            }
        });
        return row;
    }

    private void speak(String text, String languageCode) {
        // A code stored with underscores, such as "zh_CN", becomes "zh-CN" so that forLanguageTag
        // can parse it. A null code throws NullPointerException at the replace call.
        tts.setLanguage(Locale.forLanguageTag(languageCode.replace('_', '-')));
        // QUEUE_FLUSH drops whatever is still being spoken, so tapping a second speak button cuts
        // off the first.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Stops and shuts down the speech engine.
     */
    public void release() {
        tts.stop();
        tts.shutdown();
    }
}
