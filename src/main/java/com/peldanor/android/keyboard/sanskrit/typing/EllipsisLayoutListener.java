package com.peldanor.android.keyboard.sanskrit.typing;

import android.view.View;
import android.widget.TextView;

/**
 * Class used to handle ellipsis for tooltips.
 * 
 */
class EllipsisLayoutListener implements View.OnLayoutChangeListener {
    final SuggestionStripView owner;

    /**
     * Class constructor specifying a {@link SuggestionStripView}.
     * 
     * @param owner Instance of {@link SuggestionStripView}.
     */
    EllipsisLayoutListener(SuggestionStripView owner) {
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        TextView textView = null;
        // Find the last visible suggestion key
        for (int i = 4; i >= 0; --i) {
            textView = (TextView) owner.findViewById(owner.getResources()
                    .getIdentifier("key_" + i, "id",
                            SuggestionStripView.packageName));
            if (textView != null && textView.getVisibility() == View.VISIBLE) {
                break;
            }
        }
        if (textView != null && textView.getLayout() != null
                && textView.getLayout().getEllipsisCount(1) > 0) {
            // Posted rather than run here, because changing the keys inside a layout callback
            // would relayout during the pass.
            owner.wordStrip.post(owner.undoRunnable);
        }
    }
}
