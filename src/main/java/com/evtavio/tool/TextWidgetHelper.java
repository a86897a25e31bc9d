package com.evtavio.tool;

import android.widget.TextView;

public class TextWidgetHelper {

    /**
     * Validate text widget is got content
     *
     * @param textView
     * @return true if got the content
     */
    public static boolean hasContent(TextView textView) {

        // Stays false for a null view or null text; otherwise StringHelper.isEmptyString decides.
        boolean hasContent = false;

        if (textView != null) {
            if (textView.getText() != null) {
                if (textView.getText().toString() != null) {
                    String content = textView.getText().toString();
                    hasContent = !StringHelper.isEmptyString(content);
                }
            }

        }

        return hasContent;
    }

}
