/*
 * Shows a bottom sheet with two options and a close control. Choosing an option reports its index,
 * 0 or 1, through a Callback and then dismisses the sheet, while close dismisses without calling
 * back.
 */
package com.milavia.mango.video.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cherry.hnqn.video.R;
import com.milavia.mango.video.databinding.SheetOptionsBinding;
import com.milavia.mango.video.callback.Callback;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SheetOptionsDialog extends BottomSheetDialog {

    private SheetOptionsBinding binding;

    public SheetOptionsDialog(@NonNull Context context, Callback<Integer> callback) {
        super(context, R.style.SheetDialog);

        binding = SheetOptionsBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        binding.close.setOnClickListener(this::onDismissClick);

        binding.firstOption.setOnClickListener(v -> onFirstOptionClick(callback, v));
        binding.secondOption.setOnClickListener(v -> onSecondOptionClick(callback, v));

        // The transparent default ColorDrawable lets the layout's own background show, and the
        // sheet spans the full width with a content-fitted height.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    /**
     * The callback may be null, in which case the tap only dismisses; here the callback runs
     * before dismiss, the reverse of the privacy dialogs.
     */
    private void onFirstOptionClick(Callback callback, View v) {
        if (callback != null) {
            callback.call(0);
        }
        dismiss();
    }

    /**
     * Same as the first option but reports index 1.
     */
    private void onSecondOptionClick(Callback callback, View v) {
        if (callback != null) {
            callback.call(1);
        }
        dismiss();
    }

}
