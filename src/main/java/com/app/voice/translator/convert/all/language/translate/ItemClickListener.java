/*
 * Callback a PromoViewHolder uses to report a tap or long press with its row position.
 */
package com.app.voice.translator.convert.all.language.translate;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position,  boolean isLongClick);
}
