// Stand-in for the plate-input library's LicensePlateView, written from this app's callers: eight
// character cells (the eighth, for new-energy plates, only after showLastView) and an on-screen
// keyboard built in code (province abbreviations first, then letters and digits, plus 删除).
package com.winterpei;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LicensePlateView extends LinearLayout {

    public interface InputListener {
        void inputComplete(String content);

        void deleteContent();
    }

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼临";
    private static final int PROVINCES_PER_ROW = 8;
    private static final String[] LETTER_ROWS = {"1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};
    private static final String DELETE_KEY = "删除";
    private static final int COMPLETE_LENGTH = 7;

    private final TextView[] cells = new TextView[8];
    private final StringBuilder content = new StringBuilder();
    private int maxLength = COMPLETE_LENGTH;
    private InputListener inputListener;
    private LinearLayout keyboard;
    private boolean provinceKeysShown;

    public LicensePlateView(Context context) {
        this(context, null);
    }

    public LicensePlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(18);
            cell.setTextColor(Color.BLACK);
            LayoutParams lp = new LayoutParams(0, dp(44), 1f);
            lp.setMargins(dp(2), dp(2), dp(2), dp(2));
            addView(cell, lp);
            cells[i] = cell;
        }
        // The new-energy cell: hidden until showLastView, then marked by its hint and colour.
        cells[7].setHint("新");
        cells[7].setVisibility(GONE);
        updateCells();
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    /** Adds the keyboard to the bottom of the given container and lays its content above it. */
    public void setKeyboardContainerLayout(RelativeLayout container) {
        keyboard = new LinearLayout(getContext());
        keyboard.setOrientation(VERTICAL);
        keyboard.setBackgroundColor(Color.rgb(0xD1, 0xD5, 0xDB));
        keyboard.setPadding(dp(2), dp(4), dp(2), dp(4));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        keyboard.setId(View.generateViewId());
        for (int i = 0; i < container.getChildCount(); i++) {
            ((RelativeLayout.LayoutParams) container.getChildAt(i).getLayoutParams())
                    .addRule(RelativeLayout.ABOVE, keyboard.getId());
        }
        container.addView(keyboard, lp);
        showKeys();
    }

    /** Makes the eighth (new-energy) cell available. */
    public void showLastView() {
        maxLength = cells.length;
        cells[7].setVisibility(VISIBLE);
        updateCells();
    }

    public String getEditContent() {
        return content.toString();
    }

    private void input(String key) {
        if (content.length() >= maxLength) {
            return;
        }
        content.append(key);
        updateCells();
        showKeys();
        if (content.length() >= COMPLETE_LENGTH && inputListener != null) {
            inputListener.inputComplete(content.toString());
        }
    }

    private void deleteLast() {
        if (content.length() == 0) {
            return;
        }
        content.deleteCharAt(content.length() - 1);
        updateCells();
        showKeys();
        if (inputListener != null) {
            inputListener.deleteContent();
        }
    }

    private void updateCells() {
        for (int i = 0; i < cells.length; i++) {
            cells[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(4));
            bg.setColor(i == 7 ? Color.rgb(0xE8, 0xF5, 0xE9) : Color.WHITE);
            if (i == content.length() && i < maxLength) {
                bg.setStroke(dp(2), Color.rgb(0x1E, 0x88, 0xE5));
            } else {
                bg.setStroke(dp(1), i == 7 ? Color.rgb(0x43, 0xA0, 0x47) : Color.GRAY);
            }
            cells[i].setBackground(bg);
        }
    }

    /** Province keys while nothing is entered, letters and digits after that. */
    private void showKeys() {
        if (keyboard == null) {
            return;
        }
        boolean wantProvinces = content.length() == 0;
        if (keyboard.getChildCount() > 0 && wantProvinces == provinceKeysShown) {
            return;
        }
        provinceKeysShown = wantProvinces;
        keyboard.removeAllViews();
        String[] rows;
        if (wantProvinces) {
            int count = (PROVINCES.length() + PROVINCES_PER_ROW - 1) / PROVINCES_PER_ROW;
            rows = new String[count];
            for (int r = 0; r < count; r++) {
                rows[r] = PROVINCES.substring(r * PROVINCES_PER_ROW,
                        Math.min(PROVINCES.length(), (r + 1) * PROVINCES_PER_ROW));
            }
        } else {
            rows = LETTER_ROWS;
        }
        for (int r = 0; r < rows.length; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int k = 0; k < rows[r].length(); k++) {
                addKey(row, String.valueOf(rows[r].charAt(k)));
            }
            if (r == rows.length - 1) {
                addKey(row, DELETE_KEY);
            }
            keyboard.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void addKey(LinearLayout row, final String key) {
        Button button = new Button(getContext());
        button.setText(key);
        button.setAllCaps(false);
        button.setTextSize(15);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setPadding(0, 0, 0, 0);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DELETE_KEY.equals(key)) {
                    deleteLast();
                } else {
                    input(key);
                }
            }
        });
        LayoutParams lp = new LayoutParams(0, dp(42), 1f);
        lp.setMargins(dp(2), dp(2), dp(2), dp(2));
        row.addView(button, lp);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
