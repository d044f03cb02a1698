/*
 * A small working stand-in for the FancyAlertDialog library (com.shashank.sony.fancydialoglib),
 * which no registry serves here. It is written from the calls this app makes and has only the
 * members the app calls: the dialog is built in code (no XML resources, no R class) and shown
 * as a plain android.app.Dialog.
 */
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a coloured header (optional icon and the title), the message, and a row with
 * the negative and the positive button. The Animation setting is accepted but ignored.
 */
public class FancyAlertDialog {
    private final Dialog dialog;

    private FancyAlertDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public static class Builder {
        private static final int DEFAULT_COLOR = 0xFF3F51B5;
        private static final int LIGHT_GREY = 0xFFE0E0E0;
        private static final int DARK_TEXT = 0xFF212121;

        private final Activity activity;
        private String title;
        private String message;
        private String negativeBtnText = "Cancel";
        private String positiveBtnText = "OK";
        private int backgroundColor = DEFAULT_COLOR;
        private Integer positiveBtnColor;
        private boolean cancellable = true;
        private int iconRes;
        private Icon iconVisibility = Icon.Gone;
        private FancyAlertDialogListener positiveListener;
        private FancyAlertDialogListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** A colour int (not a resource id) for the header. */
        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeBtnText = text;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveBtnText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            this.positiveBtnColor = color;
            return this;
        }

        /** Accepted for the app's call; no animation is played. */
        public Builder setAnimation(Animation animation) {
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setIcon(int drawableRes, Icon visibility) {
            this.iconRes = drawableRes;
            this.iconVisibility = visibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /** Builds the dialog and shows it. */
        public FancyAlertDialog build() {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancellable);
            dialog.setContentView(createContent(dialog));
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                int width = activity.getResources().getDisplayMetrics().widthPixels * 85 / 100;
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return new FancyAlertDialog(dialog);
        }

        private View createContent(Dialog dialog) {
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            LinearLayout header = new LinearLayout(activity);
            header.setOrientation(LinearLayout.VERTICAL);
            header.setGravity(Gravity.CENTER);
            header.setBackgroundColor(backgroundColor);
            header.setPadding(dp(16), dp(16), dp(16), dp(16));
            if (iconVisibility == Icon.Visible && iconRes != 0) {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(iconRes);
                header.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
            }
            TextView titleView = textView(title, 20, textColorOn(backgroundColor));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            header.addView(titleView);
            root.addView(header);

            TextView messageView = textView(message, 16, 0xFF424242);
            messageView.setPadding(dp(24), dp(16), dp(24), dp(16));
            root.addView(messageView);

            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setPadding(dp(12), 0, dp(12), dp(16));
            int positiveColor = positiveBtnColor != null ? positiveBtnColor : backgroundColor;
            buttons.addView(button(dialog, negativeBtnText, LIGHT_GREY, negativeListener));
            buttons.addView(button(dialog, positiveBtnText, positiveColor, positiveListener));
            root.addView(buttons);
            return root;
        }

        private TextView textView(String text, int sizeSp, int color) {
            TextView view = new TextView(activity);
            view.setText(text);
            view.setTextSize(sizeSp);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER);
            view.setVisibility(text != null ? View.VISIBLE : View.GONE);
            return view;
        }

        private Button button(final Dialog dialog, String text, int color,
                final FancyAlertDialogListener listener) {
            Button button = new Button(activity);
            button.setText(text);
            button.setTextColor(textColorOn(color));
            button.setBackgroundColor(color);
            button.setPadding(dp(8), dp(8), dp(8), dp(8));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.OnClick();
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(dp(4), 0, dp(4), 0);
            button.setLayoutParams(params);
            return button;
        }

        /** White text, or dark text when the colour (blended over white) is light. */
        private static int textColorOn(int color) {
            int alpha = Color.alpha(color);
            int red = (Color.red(color) * alpha + 255 * (255 - alpha)) / 255;
            int green = (Color.green(color) * alpha + 255 * (255 - alpha)) / 255;
            int blue = (Color.blue(color) * alpha + 255 * (255 - alpha)) / 255;
            int luminance = (299 * red + 587 * green + 114 * blue) / 1000;
            return luminance > 160 ? DARK_TEXT : Color.WHITE;
        }

        private int dp(int value) {
            return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
