/*
 * Builds styled TextViews through a fluent Builder: the setters only record values and return the
 * builder, and build() makes a new TextView from them each time it is called.
 */
package com.talriro.wymtc.chat.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/** Builds the small text views of the chat detail pages (e.g. a diagnosis label). */
public class ChatDetailBuilder {

    public static class Builder {

        private final Context context;
        private String text;
        /**
         * The text size in sp used when setTextSize is never called.
         */
        private int textSize = 14;
        /**
         * 0 means unset: build() then keeps the TextView's default colour, and 0 for the
         * background likewise keeps its default background.
         */
        private int textColorRes;
        private int backgroundRes;
        /**
         * Pixel values in left, top, right, bottom order, all 0 by default.
         */
        private int[] padding = new int[4];

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** In sp. */
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColor(int colorRes) {
            this.textColorRes = colorRes;
            return this;
        }

        public Builder setBackground(int drawableRes) {
            this.backgroundRes = drawableRes;
            return this;
        }

        public Builder setPadding(int left, int top, int right, int bottom) {
            this.padding = new int[]{left, top, right, bottom};
            return this;
        }

        public TextView build() {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (textColorRes != 0) {
                // The colour is resolved from its resource id at build time, through the builder's
                // context.
                view.setTextColor(context.getResources().getColor(textColorRes));
            }
            if (backgroundRes != 0) {
                view.setBackgroundResource(backgroundRes);
            }
            view.setPadding(padding[0], padding[1], padding[2], padding[3]);
            return view;
        }
    }
}
