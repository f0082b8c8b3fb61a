package com.example.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the send-code button: while running the button shows the seconds left and takes
 * no clicks; at the end it reads "重新获取" and is enabled again.
 */
public class VerificationCountDownTimer extends CountDownTimer {

    private final TextView textView;

    public VerificationCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    /**
     * Starts the countdown when start is true.
     */
    public void timerStart(boolean start) {
        if (start) {
            textView.setEnabled(false);
            start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setEnabled(true);
    }
}
