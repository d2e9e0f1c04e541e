/*
 * Forwards clicks on views inside a BottomSheetDialog to static handlers on FourFragment, passing
 * along the dialog, the SharedPreferences and the key. The handler gets everything it needs to act
 * on that stored value without looking it up again. The mode given at construction picks which of
 * the two handlers runs.
 */
package com.dradadex.app.fragment;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 底部弹窗点击监听器
 * 统一处理弹窗中的点击事件
 */
public final class FourSheetClickListener implements View.OnClickListener {
    /**
     * 0 selects the password-removal handler; any other value selects the change handler.
     */
    public final int mode;
    public final FourFragment fourFragment;
    public final BottomSheetDialog dialog;
    public final SharedPreferences preferences;
    public final String prefKey;

    public FourSheetClickListener(
            final FourFragment fourFragment,
            final BottomSheetDialog dialog,
            final SharedPreferences preferences,
            final String prefKey,
            final int mode
    ) {
        this.mode = mode;
        this.fourFragment = fourFragment;
        this.dialog = dialog;
        this.preferences = preferences;
        this.prefKey = prefKey;
    }

    /**
     * 点击事件分发
     */
    @Override
    public final void onClick(final View view) {
        // 根据模式调用不同的处理方法
        if (this.mode == 0) {
            // Returning here keeps a mode-0 click from also reaching the change handler below.
            FourFragment.onRemovePasswordClick(this.fourFragment, this.dialog, this.preferences, this.prefKey, view);
            return;
        }
        FourFragment.onChangePasswordClick(this.fourFragment, this.dialog, this.preferences,
                this.prefKey, view);
    }
}
