/*
 * Shared state between the progress dialog's views and a worker thread that drives it. cancelled
 * and progress are volatile so that a write on one thread is seen on the other.
 */
package app.ui3;

import android.os.Handler;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;

import miuix.androidbasewidget.widget.ProgressBar;
import miuix.appcompat.app.p_2;

public final class ProgressDialogHolder {
        public p_2 dialog;
        public ProgressBar progressBar;
        public TextView messageView;
        public String progressFormat;
        public ExecutorService executor;
        public Handler handler;

        public volatile boolean cancelled;

        public volatile int progress;

        public final void setProgress(int newProgress) {
            // Equal or lower values are ignored, so the displayed progress never moves backwards.
            if (progress >= newProgress) {
                return;
            }
            progress = newProgress;
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
            if (messageView != null) {
                // The number and a percent sign form one string argument; for example, 42 is
                // inserted as "42%".
                messageView.setText(String.format(progressFormat, newProgress + "%"));
            }
        }
    }
